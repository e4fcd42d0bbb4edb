/*
 * Shows a fixed list of help entries, each a title and its detail text, in the layout's
 * recyclerView, which createRecyclerView hands to BaseListActivity. start launches the screen with
 * a pid extra. initContent builds the seven HelpData entries from string resources and passes them
 * to setDataAuto. HelpAdapter then binds each entry into the help_item layout, and
 * getItemDecoration supplies the spacing between rows.
 */
package com.evsaza.jsoul.ui.mine.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseListActivity
import cn.zennelia.base.widget.CommonItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evsaza.jsoul.databinding.HelpActivityBinding
import com.evsaza.jsoul.databinding.HelpItemBinding
import com.dylanc.viewbinding.brvah.getBinding

class HelpActivity : BaseListActivity<HelpActivityBinding, HelpData>() {

    companion object {
        /**
         * pid defaults to an empty string; a null pid is also accepted and put into the Intent as
         * a null extra.
         */
        fun start(context: Context, pid: String? = "") {
            val intent = Intent(context, HelpActivity::class.java)
            intent.putExtra("pid", pid)
            context.startActivity(intent)
        }
    }

    override fun initContent(bundle: Bundle?) {
        super.initContent(bundle)
        intent.getStringExtra("pid")
        setDataAuto(buildHelpItems())
    }

    override fun createAdapter(): BaseQuickAdapter<HelpData, BaseViewHolder> {
        return HelpAdapter()
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // getDimensionPixelOffset turns the dp resources into whole pixels, so the spacing scales
        // with screen density.
        val dp20 = resources.getDimensionPixelOffset(R.dimen.dp_20)
        val dp13 = resources.getDimensionPixelOffset(R.dimen.dp_13)
        return CommonItemDecoration(0, dp13, 0, dp20, 0, dp20)
    }

    override fun createRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    /**
     * Entries keep a fixed order, 1 to 7, and each title and detail is read from string resources
     * so it follows the device locale; adding an entry needs a new string pair and another block
     * here.
     */
    fun buildHelpItems():List<HelpData> {
        val result:MutableList<HelpData>  = mutableListOf()
        val title1 = getString(R.string.use_help_item_1_title)
        val content1 = getString(R.string.use_help_item_1_detail)
        result.add(HelpData(title1, content1))
        val title2 = getString(R.string.use_help_item_2_title)
        val content2 = getString(R.string.use_help_item_2_detail)
        result.add(HelpData(title2, content2))
        val title3 = getString(R.string.use_help_item_3_title)
        val content3 = getString(R.string.use_help_item_3_detail)
        result.add(HelpData(title3, content3))
        val title4 = getString(R.string.use_help_item_4_title)
        val content4 = getString(R.string.use_help_item_4_detail)
        result.add(HelpData(title4, content4))
        val title5 = getString(R.string.use_help_item_5_title)
        val content5 = getString(R.string.use_help_item_5_detail)
        result.add(HelpData(title5, content5))
        val title6 = getString(R.string.use_help_item_6_title)
        val content6 = getString(R.string.use_help_item_6_detail)
        result.add(HelpData(title6, content6))
        val title7 = getString(R.string.use_help_item_7_title)
        val content7 = getString(R.string.use_help_item_7_detail)
        result.add(HelpData(title7, content7))

        return result
    }

    class HelpAdapter : BaseQuickAdapter<HelpData, BaseViewHolder>(R.layout.help_item) {

        override fun convert(holder: BaseViewHolder, item: HelpData) {
            // Binds the help_item views to the holder, so tvTitle and tvContent can be set
            // directly from the item.
            val binding = holder.getBinding(HelpItemBinding::bind)
            binding.tvTitle.text = item.title
            binding.tvContent.text = item.content
        }
    }
}
