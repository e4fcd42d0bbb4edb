/*
 * Lists product guides as cards, each with a title, a cover image and an optional button that
 * opens the guide. initContent builds a fixed list of PDFItem entries, adds spacing decoration to
 * the RecyclerView and hands the list to PdfAdapter. While binding each card, the adapter uses the
 * item's url and videoResId to decide whether the button shows. It also decides whether the button
 * opens a web page through WebViewActivity or the raw resource through GuidePDFViewActivity.
 */
package com.evsaza.jsoul.ui.mine.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.widget.CommonItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evsaza.jsoul.databinding.GuidePdfActivityBinding
import com.evsaza.jsoul.databinding.GuidePdfItemBinding
import com.evsaza.jsoul.ext.loadImageOverride
import com.evsaza.jsoul.ui.web.WebViewActivity
import com.dylanc.viewbinding.brvah.getBinding as bind

class GuidePDFActivity : BaseActivity<GuidePdfActivityBinding>() {

    /**
     * Lazy, so the adapter is built when initContent first touches it. It is attached to rvPdf
     * before its data is set at the end of initContent.
     */
    private val mAdapter by lazy {
        PdfAdapter()
    }

    override fun initContent(bundle: Bundle?) {
        binding.rvPdf.layoutManager = LinearLayoutManager(this)
        binding.rvPdf.adapter = mAdapter

        // Added after the product name in every title. Most titles join the two with a newline so
        // the card shows two lines. The WAGA entry joins them with a space instead.
        val guide = getString(R.string.guide)

        // Each entry takes one of two forms: a non-empty url with videoResId 0, or an empty url
        // with a nonzero raw resource. That choice decides what the card's button opens.
        val mList = ArrayList<PDFItem>()
        mList.add(
            PDFItem(
                "https://mp.weixin.qq.com/s/J-BYYBMptZhD9XQfCm3Xhw",
                0,
                "${getString(R.string.jsoul_airbuds)}\n$guide", R.raw.cover_4_guide_airbuds_features_20240629
            )
        )
        // The only entry with no url. Its second argument is a raw resource, so its button opens
        // GuidePDFViewActivity instead of a web page.
        mList.add(
            PDFItem(
                "",
                R.raw.pdf_js03_obuds,
                "${getString(R.string.jsoul_obuds)}\n$guide", R.raw.cover_4_guide_obuds_feature
            )
        )

        mList.add(
            PDFItem(
                "https://mp.weixin.qq.com/s/fDljooN2e5qx9BgwAGQfqw",
                0,
                "${getString(R.string.jsoul_mate_air)}\n$guide", R.raw.cover_4_guide_mateair_connect
            )
        )
        mList.add(
            PDFItem(
                "https://mp.weixin.qq.com/s/wzOK6IbnR8f4hhGX8IM8gA",
                0,
                "${getString(R.string.jsoul_mate_sport_pro)}\n$guide", R.raw.cover_4_guide_matesportpro_connect
            )
        )

        mList.add(
            PDFItem(
                "https://mp.weixin.qq.com/s/SL_tFpe0Y3S-Mw-egugx0Q",
                0,
                "${getString(R.string.jsoul_mate_air_se)}\n$guide", R.raw.cover_4_guide_mateairse_connect
            )
        )
        mList.add(
            PDFItem(
                "https://mp.weixin.qq.com/s/YLsE23vZPqClEptFktG_iw",
                0,
                "${getString(R.string.jsoul_mate_clip_pro)}\n$guide", R.raw.cover_4_guide_mateclippro_connect
            )
        )
        mList.add(
            PDFItem(
                "https://mp.weixin.qq.com/s/xYvDmpNUih8ddtdMAOguJg",
                0,
                "${getString(R.string.jsoul_mate_freeclip)}\n$guide", R.raw.cover_4_guide_matefreeclip_connect
            )
        )
        mList.add(
            PDFItem(
                "https://mp.weixin.qq.com/s/Ndm98ba5499kCGInYQxgzA",
                0,
                "${getString(R.string.jsoul_mate_pro)}\n$guide", R.raw.cover_4_guide_matepro_connect
            )
        )
        mList.add(
            PDFItem(
                "https://mp.weixin.qq.com/s/q2NOdlGa3L0vckq1DumTbg",
                0,
                "${getString(R.string.jsoul_mate_pro_waga)} $guide", R.raw.cover_4_guide_matepro_waga_connect
            )
        )

        mList.add(
            PDFItem(
                "https://mp.weixin.qq.com/s/ztbp8A6CjuHH818kRH6fng",
                0,
                "${getString(R.string.jsoul_mate_tune_520a)}\n$guide", R.raw.cover_4_guide_matetune520a_connect
            )
        )

        mList.add(
            PDFItem(
                "https://mp.weixin.qq.com/s/oAw87kK7XHorCGb0kyi3Dg",
                0,
                "${getString(R.string.jsoul_mate_love_520a)}\n$guide", R.raw.cover_4_guide_matelove520a
            )
        )

        // Dimension resources are turned into pixels here, so the decoration gets sizes that fit
        // the device's density.
        val space20 = resources.getDimensionPixelSize(R.dimen.dp_20)

        val space13 = resources.getDimensionPixelSize(R.dimen.dp_13)
        val space10 = resources.getDimensionPixelSize(R.dimen.dp_10)

        val decoration = CommonItemDecoration(space10, space13, space20)
        binding.rvPdf.addItemDecoration(decoration)

        // Called last, after the decoration is added, so the cards are first bound from the
        // complete list.
        mAdapter.setNewInstance(mList)
    }

    class PdfAdapter : BaseQuickAdapter<PDFItem, BaseViewHolder>(R.layout.guide_pdf_item) {
        override fun convert(holder: BaseViewHolder, item: PDFItem) {
            val binding = holder.bind(GuidePdfItemBinding::bind)
            binding.tvDeviceName.text = item.title
            binding.rivCover.loadImageOverride(context, item.coverResId)
            // Hides the button when the item has nothing to open. For example, url "" with
            // videoResId 0 shows only the title and cover. Both states are set explicitly because
            // recycled holders keep the previous item's visibility.
            if (item.videoResId == 0 && item.url.isEmpty()) {
                binding.mbCheck.visibility = View.GONE
            } else {
                binding.mbCheck.visibility = View.VISIBLE
            }

            // A nonzero raw resource opens the in-app viewer and passes it the whole item. If an
            // item had both a url and a resource, the url listener below is registered second.
            if (item.videoResId != 0) {
                binding.mbCheck.setNoRepeatClick {
                    GuidePDFViewActivity.start(context, item)
                }
            }
            if (item.url.isNotEmpty()) {
                binding.mbCheck.setNoRepeatClick {
                    WebViewActivity.start(context, "", item.url)
                }
            }
        }
    }

    companion object {
        /**
         * Starts the screen with an empty "params" extra. initContent does not read its bundle, so
         * the list is the same on every launch.
         */
        fun start(context: Context) {
            val starter = Intent(context, GuidePDFActivity::class.java)
                .putExtra("params", "")
            context.startActivity(starter)
        }
    }

}
