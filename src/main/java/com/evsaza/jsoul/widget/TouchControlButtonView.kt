/*
 * A switch row that reads and writes an on/off setting on a connected Bluetooth device using
 * custom RCSP commands. On each attach the switch is forced off, a two-byte query is sent, and the
 * switch is set from the third byte of a three-byte reply. When the user flips the switch,
 * checkListener sends a three-byte set command. setFunctionEnableUI unhooks that listener while it
 * changes the switch, so a state applied from a reply is not sent back to the device. Tapping the
 * content area calls onEnabled only while the switch is on. setDevice, or create, must run before
 * attachment because mDevice is read at that point.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import cn.jsoul.jsoul.R
import cn.zennelia.base.common.setNoRepeatClick

import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.bean.command.custom.CustomCmd
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback
import com.jieli.bluetooth.utils.BluetoothUtil
import com.jieli.bluetooth.utils.CommandBuilder
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.TouchControlViewBinding
import com.evsaza.jsoul.ext.applySwitchTints

import net.cachapa.expandablelayout.ExpandableLayout

class TouchControlButtonView(
    context: Context, attrs: AttributeSet?,
    private val onEnabled: (() -> Unit)?
) : BaseView(context, attrs) {

    private val binding = TouchControlViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.touch_control_view, this, true)
    )

    /**
     * Reading this before setDevice throws UninitializedPropertyAccessException, which is what
     * onAttachedToWindow would hit.
     */
    private lateinit var mDevice: DeviceInfo

    override fun getExpandButton(): View? = null
    override fun getResetButton(): View? = null
    override fun getExpandableLayout(): ExpandableLayout? = null

    fun setDevice(deviceWrapper: DeviceInfo) {
        this.mDevice = deviceWrapper
    }

    /**
     * Kept as one field so that setFunctionEnableUI can detach this exact listener and attach it
     * again.
     */
    private val checkListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            setSpatialAudioEnableCMD(isChecked)
        }

    private fun setFunctionEnableUI(checked: Boolean) {
        // Without this detach, the isChecked assignment would fire checkListener and send a set
        // command that repeats the state just read from the device.
        binding.scEnable.setOnCheckedChangeListener(null)
        binding.scEnable.isChecked = checked
        binding.scEnable.setOnCheckedChangeListener(checkListener)
    }

    /*
     * 空间音频开关CMD
     */
    private fun setSpatialAudioEnableCMD(enable: Boolean) {
        LogUtils.v("Start setSpatialAudioEnableCMD: $enable")
        // If no remote device is found for the address, nothing is sent and the switch stays where
        // the user left it.
        val bluetoothDevice = BluetoothUtil.getRemoteDevice(mDevice.edrAddress) ?: return

        // Only the last byte varies: 0x01 when enabling and 0x00 when disabling.
        val customCmd = CommandBuilder.buildCustomCmd(byteArrayOf(0x02, 0x05, if (enable) 0x01 else 0x00))

        // The callback only logs the outcome; the switch is not changed by the result.
        RCSPController.getInstance().sendRcspCommand(bluetoothDevice, customCmd, SetSpatialAudioCallback())
    }

    class SetSpatialAudioCallback : RcspCommandCallback {
        override fun onCommandResponse(device: BluetoothDevice, cmd: CommandBase<*, *>?) {
            LogUtils.v("setSpatialAudioEnableCMD onCommandResponse:" + cmd?.status)
            // Status 0 counts as success. A null command or any other status is wrapped in a
            // BaseError and passed to onErrCode, so both failure paths end in the same log line.
            if (cmd != null && cmd.status == 0) {
                LogUtils.v("setSpatialAudioEnableCMD success")
            } else {
                val error = BaseError(12296, "Device response an bad status : " + cmd?.status)
                error.setOpCode(255)
                onErrCode(device, error)
            }
        }

        override fun onErrCode(device: BluetoothDevice, error: BaseError) {
            LogUtils.v("setSpatialAudioEnableCMD error:" + error.message)
        }
    }


    companion object {
        /**
         * Builds the view with null attrs and sets the device in the same step, which meets the
         * precondition of onAttachedToWindow.
         */
        fun create(
            context: Context,
            device: DeviceInfo,
            onEnabled: (() -> Unit)?
        ) =
            TouchControlButtonView(context, null, onEnabled).also { it.setDevice(device) }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.scEnable.applySwitchTints(context)
        // The switch stays off until a valid reply arrives. Because this runs on every attach,
        // reattaching the view queries the device again.
        setFunctionEnableUI(false)
        querySpatialAudioEnable(mDevice)
        binding.contentLayout.setNoRepeatClick {
            // Taps are forwarded only while the switch is on; when it is off they are ignored.
            if (binding.scEnable.isChecked) {
                onEnabled?.invoke()
            }
        }
    }

    private fun querySpatialAudioEnable(deviceInfo: DeviceInfo?) {
        if (deviceInfo == null) return
        val device = BluetoothUtil.getRemoteDevice(deviceInfo.edrAddress) ?: return

        // A two-byte query, answered through the anonymous callback below.
        val customCmd = CommandBuilder.buildCustomCmd(byteArrayOf(0x01, 0x06))

        RCSPController.getInstance().sendRcspCommand(device, customCmd, object : RcspCommandCallback {
            override fun onCommandResponse(device: BluetoothDevice, cmd: CommandBase<*, *>?) {
                LogUtils.v("getSpatialAudioEnableCMD onCommandResponse:" + cmd?.status)
                if (cmd != null && cmd.status == 0) {
                    LogUtils.v("getSpatialAudioEnableCMD success")
                    // This cast assumes the reply is a CustomCmd; any other type throws
                    // ClassCastException.
                    val customCmd = cmd as CustomCmd
                    val responseByteArray = customCmd.response.data
                    val responseByteList = responseByteArray.toList()
                    LogUtils.v("getSpatialAudioEnableCMD:responseByteList:$responseByteList")
                    // Only a reply of exactly three bytes is used. For example, [a, b, 1] turns
                    // the switch on and [a, b, 0] turns it off, while a reply of two or four bytes
                    // leaves the switch untouched.
                    if (responseByteList.size == 3) {
                        val enable = responseByteList[2].toByte() == 0x01.toByte()
                        // Applied through setFunctionEnableUI so that this update does not trigger
                        // a set command.
                        this@TouchControlButtonView.setFunctionEnableUI(enable)
                    }
                } else {
                    val error = BaseError(12296, "Device response an bad status : " + cmd?.status)
                    error.setOpCode(255)
                    onErrCode(device, error)
                }
            }

            override fun onErrCode(device: BluetoothDevice, error: BaseError) {
                LogUtils.v("getSpatialAudioEnableCMD error:" + error.message)
            }
        })
    }

}
