/*
 * Turns a long press on a view into a rename popup, then sends the typed name to the device. It
 * uses the RCSPController path or the BluetrumManager request path, depending on the type
 * DeviceTypeResolver returns. Each path hands this renamer to its result callback, which reads
 * context, lifecycleOwner and deviceInfo from it.
 */
package com.evsaza.jsoul.utils

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import cn.jsoul.jsoul.R
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.utils.BluetoothUtil
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.platform.ConnectFlagStore
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.BluetoothNameRequest
import com.evsaza.jsoul.ui.ControlActivity
import com.evsaza.jsoul.widget.RenamePopup
import toast.ToastHelper
import devicetype.DeviceTypeResolver

/**
 * 设备重命名处理器：长按绑定的 View 时弹出重命名输入框，并把新名称下发给设备。
 * 仅在 ControlActivity 中生效，[dismissPopup] 用于关闭弹窗。
 */
class DeviceNameRenamer(
    internal val context: Context,
    internal val lifecycleOwner: LifecycleOwner?,
    internal val deviceInfo: DeviceInfo
) {

    /**
     * Only the latest popup shown is kept here, so dismissPopup closes that one.
     */
    private var popup: RenamePopup? = null

    fun attachLongClickListener(target: View): Boolean {
        // When context is not a ControlActivity, no listener is set and the method returns false.
        if (context !is ControlActivity) return false
        target.setOnLongClickListener {
            handleRename()
            // Returning true consumes the long press, so no click event follows it.
            true
        }
        return true
    }

    fun dismissPopup() {
        popup?.dismiss()
        popup = null
    }

    private fun handleRename() {
        // Types other than 1 and 7 match no branch, so no popup is shown.
        when (DeviceTypeResolver.resolveType(deviceInfo.pid, deviceInfo.vid)) {
            1 -> {
                popup = RenamePopup.show(context, "the Journey to your Soul") { newName ->
                    val remoteDevice = BluetoothUtil.getRemoteDevice(deviceInfo.edrAddress)
                    // If the EDR address gives no remote device, the entered name is dropped
                    // without feedback.
                    if (remoteDevice != null) {
                        RCSPController.getInstance().configDeviceName(
                            remoteDevice,
                            newName,
                            RenameResultCallback(this)
                        )
                    }
                }
            }

            7 -> {
                popup = RenamePopup.show(context, "the Journey to your Soul") { newName ->
                    if (ConnectFlagStore.getFlag(deviceInfo.edrAddress)) {
                        val request = BluetoothNameRequest(newName)
                        BluetrumManager.deviceCommManager.sendRequest(
                            request,
                            RenameRequestCallback(this, newName)
                        )
                    } else {
                        ToastHelper.show(context.getString(R.string.not_both_earbuds_tip))
                    }
                }
            }
        }
    }

    companion object
}
