/*
 * Binds GuideInfo entries to one of three row layouts. getItemViewType works out the type from
 * whether the entry has an image resource and from its position, and ignores the entry's own
 * itemType field. convert then binds the view binding that matches that type.
 */
package com.evsaza.jsoul.ui.mine.guide

import com.dylanc.viewbinding.brvah.getBinding
import cn.jsoul.jsoul.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evsaza.jsoul.databinding.GuideCommonItemImageOnLeftBinding
import com.evsaza.jsoul.databinding.GuideCommonItemImageOnRightBinding
import com.evsaza.jsoul.databinding.GuideCommonItemOnlyTextBinding
import com.evsaza.jsoul.ext.loadImageOverride

class GuideCommonAdapter(data: MutableList<GuideInfo>?) :
    BaseMultiItemQuickAdapter<GuideInfo, BaseViewHolder>(data) {
    init {
        // These are the same type numbers that getItemViewType returns, and each one is registered
        // to its layout here.
        addItemType(0, R.layout.guide_common_item_image_on_left)
        addItemType(1, R.layout.guide_common_item_image_on_right)
        addItemType(2, R.layout.guide_common_item_only_text)
    }
    override fun convert(holder: BaseViewHolder, item: GuideInfo) {
        when (getItemViewType(holder.bindingAdapterPosition)) {
            0 -> {
                holder.getBinding(GuideCommonItemImageOnLeftBinding::bind).apply {
                    // resId is non-null here, because types 0 and 1 are chosen only for entries
                    // that have an image.
                    ivGuideImage.loadImageOverride(context, item.resId)
                    tvGuideContent.text = item.content
                }
            }
            1 -> {
                holder.getBinding(GuideCommonItemImageOnRightBinding::bind).apply {
                    ivGuideImage.loadImageOverride(context, item.resId)
                    tvGuideContent.text = item.content
                }
            }
            2 -> {
                holder.getBinding(GuideCommonItemOnlyTextBinding::bind).apply {
                    tvGuideContent.text = item.content
                }
            }
        }
    }

    // Text-only entries use type 2; entries with an image alternate between left and right layouts.
    override fun getItemViewType(position: Int): Int {
        return if (data[position].resId == null) {
            2
        } else {
            // Parity uses the absolute position, so text rows do not reset the alternation: image,
            // image, text, image at positions 0 to 3 give types 0, 1, 2, 1.
            when (position % 2) {
                0 -> 0
                1 -> 1
                else -> super.getItemViewType(position)
            }
        }
    }

    companion object
}
