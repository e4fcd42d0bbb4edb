/*
 * Lists guide videos in a two-column grid. initContent builds a fixed list of VideoItem entries
 * and hands it to the private Adapter. Each entry carries a raw video resource id or a web URL,
 * with the other left as 0 or empty, plus a title and a cover resource. A tap sends local videos
 * to GuideVideoPlayFragment and URL entries to WebViewActivity, and the adapter hides the play
 * icon on items that have neither.
 */
package com.evsaza.jsoul.ui.mine.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.widget.CommonItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evsaza.jsoul.databinding.GuideVideoActivityBinding
import com.evsaza.jsoul.databinding.GuideVideoItemBinding
import com.evsaza.jsoul.ext.loadImageOverride
import com.evsaza.jsoul.ui.web.WebViewActivity
import com.dylanc.viewbinding.brvah.getBinding as bind

class GuideVideoActivity : BaseActivity<GuideVideoActivityBinding>() {
    companion object GuideVideoLauncher {
        fun start(context: Context) {
            val intent = Intent(context, GuideVideoActivity::class.java)
            intent.putExtra(
                "params", ""
            )
            context.startActivity(intent)
        }
    }

    /**
     * Created lazily on first access in initContent, so the same instance is attached to the
     * RecyclerView and later given the data and click listener.
     */
    private val adapter: Adapter by lazy { Adapter() }

    override fun initContent(savedInstanceState: Bundle?) {
        // Two spans per row, so entries fill the grid left to right in the order they are added
        // below.
        binding.rvVideo.layoutManager = GridLayoutManager(
            this, 2
        )
        binding.rvVideo.adapter = adapter
        // The order of the adds is the display order: the first two entries form the first row,
        // the next two the second, and so on.
        val dataList = ArrayList<VideoItem>()
        // Local entries leave the URL empty and set videoResId, so the click handler opens them in
        // the in-app player.
        dataList.add(
            VideoItem(
                "",
                R.raw.video_guide_obuds_connect,
                "${getString(R.string.jsoul_obuds)} ${getString(R.string.connection_tutorial)}",
                R.raw.cover_4_guide_obuds_connect
            )
        )
        dataList.add(
            VideoItem(
                "",
                R.raw.video_guide_obuds_features,
                "${getString(R.string.jsoul_obuds)} ${getString(R.string.function_introduction)}",
                R.raw.cover_4_guide_obuds_feature
            )
        )
        // Web entries pass 0 as the resource id so the click handler skips the local branch and
        // opens the URL.
        dataList.add(
            VideoItem(
                "https://guide.example/s/video-01",
                0,
                getString(R.string.jsoul_airbuds),
                R.raw.cover_4_guide_airbuds_connect_20240629
            )
        )
        dataList.add(
            VideoItem(
                "https://guide.example/s/video-02",
                0,
                getString(R.string.jsoul_mate_air),
                R.raw.cover_4_guide_mateair_connect
            )
        )
        dataList.add(
            VideoItem(
                "https://guide.example/s/video-03",
                0,
                getString(R.string.jsoul_mate_pro),
                R.raw.cover_4_guide_matepro_connect
            )
        )
        dataList.add(
            VideoItem(
                "https://guide.example/s/video-04",
                0,
                getString(R.string.jsoul_mate_sport_pro),
                R.raw.cover_4_guide_matesportpro_connect
            )
        )

        // This entry's title joins fixed text with a localized string, unlike the other titles,
        // which come only from string resources.
        dataList.add(
            VideoItem(
                "",
                R.raw.ai_video_guide_4_all,
                "Sonivo APP AI ${getString(R.string.ai_use_video_guide)}",
                R.raw.cover_4_guide_ai_use_new
            )
        )
        dataList.add(
            VideoItem(
                "https://guide.example/s/video-05",
                0,
                getString(R.string.jsoul_mate_air_se),
                R.raw.cover_4_guide_mateairse_connect
            )
        )
        dataList.add(
            VideoItem(
                "https://guide.example/s/video-06",
                0,
                getString(R.string.jsoul_mate_tune_520a),
                R.raw.cover_4_guide_matetune520a_connect
            )
        )
        dataList.add(
            VideoItem(
                "https://guide.example/s/video-07",
                0,
                getString(R.string.jsoul_mate_clip_pro),
                R.raw.cover_4_guide_mateclippro_connect
            )
        )
        dataList.add(
            VideoItem(
                "https://guide.example/s/video-08",
                0,
                getString(R.string.jsoul_mate_freeclip),
                R.raw.cover_4_guide_matefreeclip_connect
            )
        )
        dataList.add(
            VideoItem(
                "https://guide.example/s/video-09",
                0,
                getString(R.string.jsoul_mate_pro_waga),
                R.raw.cover_4_guide_matepro_waga_connect
            )
        )
        dataList.add(
            VideoItem(
                "https://guide.example/s/video-10",
                0,
                getString(R.string.jsoul_mate_love_520a),
                R.raw.cover_4_guide_matelove520a
            )
        )
        // Dimension resources are converted to pixels for the current screen density before being
        // passed to the decoration.
        val topMargin: Int = resources.getDimensionPixelSize(R.dimen.dp_20)
        val bottomMargin: Int = resources.getDimensionPixelSize(R.dimen.dp_20)
        val columnMargin: Int = resources.getDimensionPixelSize(R.dimen.dp_10)
        // Arguments are passed in the order column spacing, top, bottom: dp_10 between columns and
        // dp_20 above and below.
        val itemDecoration = CommonItemDecoration(columnMargin, topMargin, bottomMargin)
        binding.rvVideo.addItemDecoration(itemDecoration)
        adapter.setNewInstance(dataList)
        // The lambda's adapter parameter shadows the adapter field, and getItem returns the tapped
        // VideoItem.
        adapter.setOnItemClickListener { adapter, view, position ->
            val videoItem = adapter.getItem(position) as VideoItem
            // A non-zero resource id wins even when a URL is also set; the first entry, with
            // video_guide_obuds_connect and an empty URL, opens the local player.
            if (videoItem.videoResId != 0) {
                GuideVideoPlayFragment.start(this, videoItem)
                return@setOnItemClickListener
            }
            // An item with id 0 and an empty URL does nothing on tap, which matches the hidden
            // play icon in Adapter.convert.
            if (videoItem.videoUrl.isNotEmpty()) {
                WebViewActivity.start(this, "", videoItem.videoUrl)
            }
        }
    }

    /**
     * Binds each VideoItem to the guide_video_item layout: title, cover image and play icon.
     */
    private class Adapter :
        BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.guide_video_item) {

        override fun convert(holder: BaseViewHolder, item: VideoItem) {
            val binding = holder.bind(GuideVideoItemBinding::bind)
            binding.tvTitle.text = item.title
            binding.rivCover.loadImageOverride(context, item.coverResId)
            // The icon is shown exactly when the click handler would open something, so the two
            // checks must change together.
            if (item.videoResId == 0 && item.videoUrl.isEmpty()) {
                binding.ivPlay.visibility = View.GONE
            } else {
                binding.ivPlay.visibility = View.VISIBLE
            }
        }
    }
}
