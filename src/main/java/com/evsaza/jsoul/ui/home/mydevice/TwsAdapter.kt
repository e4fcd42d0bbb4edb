/*
 * Binds DeviceInfo items into TWS cards that show each device and its connection state. A full
 * bind gives the card its data and a click handler. A partial bind, keyed by
 * Payload.ConnectStatusChange, only updates the status view. The update and remove methods find
 * rows by edrAddress, change data, then send the matching notify call.
 */
package com.evsaza.jsoul.ui.home.mydevice

import androidx.lifecycle.LifecycleOwner
import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.MydeviceTwsItemBinding
import com.dylanc.viewbinding.brvah.getBinding as viewBinding

class TwsAdapter(private val lifecycleOwner: LifecycleOwner) : BaseQuickAdapter<DeviceInfo, BaseViewHolder>(R.layout.mydevice_tws_item) {
    /**
     * While this is null, card clicks do nothing.
     */
    var mOnItemClickNoRepeatListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onConnectClick(deviceInfo: DeviceInfo)
    }

    // Payloads for partial item refreshes
    sealed class Payload {
        object ConnectStatusChange : Payload()
    }

    override fun convert(holder: BaseViewHolder, item: DeviceInfo) {
        val binding = holder.viewBinding(MydeviceTwsItemBinding::bind)
        LogUtils.i("全量刷新00000")

        binding.twsView.setNoRepeatClick {
            LogUtils.i("点击item进行连接:当前状态：${item?.connectStatus}")
            // A status of 1 blocks a new connect request. Any other value, including null, calls
            // onConnectClick with the item captured at bind time.
            if (item?.connectStatus != 1) {
                mOnItemClickNoRepeatListener?.onConnectClick(item)
            }else {
                LogUtils.i("当前已经正在连接中")
            }
        }

        binding.twsView.bindData(item!!)
    }

    override fun convert(holder: BaseViewHolder, item: DeviceInfo, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val binding = holder.viewBinding(MydeviceTwsItemBinding::bind)
        payloads.forEach {
            if (it is Payload.ConnectStatusChange) {
                LogUtils.i("局部刷新")
                // Payloads of any other type are ignored here. A null status is shown as 0.
                binding.twsView.updateConnectStatus(item.connectStatus ?: 0)
            }
        }
    }

    fun removeDevice(deviceInfo: DeviceInfo) {

        // Only the first item with a matching edrAddress is removed, and only that row is
        // notified.
        data.find { it.edrAddress == deviceInfo.edrAddress }?.let {
            val position = data.indexOf(it)
            data.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * A null or empty list does nothing. Otherwise every row whose address is in the set is
     * removed. A full refresh follows because the removed positions may be scattered.
     */
    fun removeDevices(deviceInfos: List<DeviceInfo>?) {
       // deviceInfos.map { it.edrAddress } 将提取出的地址存入 macSet
        deviceInfos?.takeIf { it.isNotEmpty() }?.map { it.edrAddress }?.toSet()?.let { macSet ->
        // Remove all items matching set
        data.removeAll { it.edrAddress in macSet }
        notifyDataSetChanged()
    }
    }

    fun updateConnectStatus(mac: String, status: Int) {
        LogUtils.i("updateConnectStatusUI:$mac , status:$status")
        data.find { it.edrAddress == mac }?.let {
            val position = data.indexOf(it)
            // The status is written into the item before notifying, so the partial bind reads the
            // new value.
            data[position].connectStatus = status
            // Passing the payload sends the rebind to the three-argument convert. This leaves the
            // click handler and the rest of the card as they were.
            notifyItemChanged(position, Payload.ConnectStatusChange)
        }
    }
}
