/*
 * Grid adapter for EarbudsType items. Each item shows its formatted name, an image looked up by
 * pid, and a check mark while it is checked. setCheckedByName keeps at most one checked item, and
 * hasCheckedItem reports whether any item is checked.
 */
package com.evsaza.jsoul.ui.add

import android.view.View

import cn.jsoul.jsoul.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evsaza.jsoul.databinding.AddDeviceDetailListItemBinding
import com.evsaza.jsoul.ext.loadImageOverride
import com.evsaza.jsoul.ui.home.EarbudsType
import com.evsaza.jsoul.utils.EarImageResolver
import com.evsaza.jsoul.utils.NameFormatter

import com.dylanc.viewbinding.brvah.getBinding as bind

class AddDeviceDetailAdapter : BaseQuickAdapter<EarbudsType, BaseViewHolder>(R.layout.add_device_detail_list_item) {

    fun setCheckedByName(name: String, checked: Boolean) {
        // Clears every item first, so after the call only items with this name can be checked;
        // unchecking a name leaves none checked.
        data.forEach { item ->
            item.isChecked = false
            if (item.name == name) {
                item.isChecked = checked
            }
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: EarbudsType) {
        val binding = holder.bind(AddDeviceDetailListItemBinding::bind)
        binding.tvName.text = NameFormatter.formatDisplayName(item.name, false)
        binding.ifvPhoto.loadImageOverride(context, EarImageResolver.getEarImage(item.pid))
        // Comparing with true treats any other value as unchecked, so the mark is hidden.
        if (item.isChecked == true) {
            binding.ivChecked.visibility = View.VISIBLE
        } else {
            binding.ivChecked.visibility = View.GONE
        }
    }

    fun hasCheckedItem(): Boolean {
         return data.any { it.isChecked == true }
    }
}
