/*
 * Shows DeviceInfo items as list rows and supports an edit mode for checking rows. Each row shows
 * a formatted name, an ear image and a connection status. Selection lives in each item's `checked`
 * field. Tapping a row or its select view flips that field, redraws the list and reports the
 * checked items to the SelectionListener. Leaving edit mode clears every flag. Removal matches
 * devices by `edrAddress`, not by object identity.
 */
package com.evsaza.jsoul.ui.mine.devicemanager

import android.view.View

import cn.jsoul.jsoul.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.DeviceManagerItemBinding
import com.evsaza.jsoul.ext.loadImageOverride
import com.evsaza.jsoul.utils.BleChecker
import com.evsaza.jsoul.utils.EarImageResolver
import com.evsaza.jsoul.utils.NameFormatter

import com.dylanc.viewbinding.brvah.getBinding

class DeviceManagerAdapter : BaseQuickAdapter<DeviceInfo, BaseViewHolder>(R.layout.device_manager_item) {

    /**
     * The flag is true when the number of checked items equals `data.size`, so with an empty list
     * an empty selection also counts as all selected.
     */
    interface SelectionListener {
        fun onSelectionChanged(selectedItems: List<DeviceInfo>, isAllSelected: Boolean)
    }

    private var editMode: Boolean = false
    private var selectionCallback: SelectionListener? = null

    // Getter and setter for editMode
    fun getEditMode(): Boolean = editMode

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode

        // Only leaving edit mode clears selection. Entering it keeps any `checked` flags already
        // on the items, and the listener still gets an empty list with false.
        if (!editMode) {
            // 离开编辑模式时，重置所有选择状态
            data.forEach { it.checked = false }
            selectionCallback?.onSelectionChanged(ArrayList(), false)
        }

        // 更新视图
        notifyDataSetChanged()
    }

    fun setSelectionListener(callback: SelectionListener) {
        selectionCallback = callback
    }


    /**
     * Listeners are set again on every bind because holders are recycled. Each click lambda
     * captures the item bound at that moment.
     */
    override fun convert(holder: BaseViewHolder, item: DeviceInfo) {
        val binding = holder.getBinding(DeviceManagerItemBinding::bind)
        binding.tvName.text = NameFormatter.formatDisplayName(item.deviceName ?: "", false)

        // Load image
        binding.ifvPhoto.loadImageOverride(context, EarImageResolver.getEarImage(item.pid))
        // Set connection status
        val connectStatus = if (BleChecker.isConnected(item)) 2 else 0
        binding.connectStatusView.setStatus(connectStatus)

        if(editMode){
            binding.selectView.visibility = View.VISIBLE
            // `notifyDataSetChanged` rebinds every row, which refreshes the checkbox images and
            // the select-all state shown elsewhere.
            binding.rootLayout.setOnClickListener {
                // 切换当前项选择状态
                item.checked = item.checked != true
                // 通知数据变化
                notifyDataSetChanged()

                // 更新选择列表
                val selectedItems = getCheckedItems()

                // 通知回调
                selectionCallback?.onSelectionChanged(selectedItems, selectedItems.size == data.size)
            }
        }else{
            // This clears the row listener a recycled holder may still carry from edit mode, so
            // taps outside edit mode do nothing.
            binding.rootLayout.setOnClickListener(null)
            binding.selectView.visibility = View.GONE
        }

        // This listener is attached in both modes, but outside edit mode the view is GONE and
        // cannot be tapped. `!= true` turns null or false into true, and true into false.
        binding.selectView.setOnClickListener {
            // 切换当前项选择状态
            item.checked = item.checked != true
            // 通知数据变化
            notifyDataSetChanged()

            // 更新选择列表
            val selectedItems = getCheckedItems()

            // 通知回调
            selectionCallback?.onSelectionChanged(selectedItems, selectedItems.size == data.size)

        }

        // A null `checked` shows the unchecked image.
        if(item.checked == true){
            binding.selectView.setImageResource(R.drawable.ic_checked)
        }else{
            binding.selectView.setImageResource(R.drawable.ic_checkbox_normal)
        }

    }

    // 获取选中的设备
    fun getCheckedItems(): List<DeviceInfo> {
        // Items whose `checked` is null count as unchecked.
        return data.filter { it.checked == true }
    }

    // 删除指定设备
    fun removeItem(device: DeviceInfo?) {
        if (device == null) return

        // Only the first item with a matching address is removed. Its position is found first so
        // that `notifyItemRemoved` can animate just that row.
        val target = data.firstOrNull { it.edrAddress == device.edrAddress }
        if (target != null) {
            val index = data.indexOf(target)
            data.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    // 批量删除设备
    fun removeList(devices: List<DeviceInfo>?) {
        // A null or empty list returns without redrawing.
        if (devices.isNullOrEmpty()) return

        // A set of addresses makes each lookup cheap. Every item sharing an address is removed,
        // duplicates included. Because the removed positions can be scattered, the whole list is
        // redrawn.
        val removeAddresses = devices.map { it -> it.edrAddress }.toSet()
        data.removeAll { removeAddresses.contains(it.edrAddress) }
        notifyDataSetChanged()
    }
}
