/*
 * Switch panel that reads and sets a find-device flag over RCSP custom commands for the device
 * given by setDevice. On attach it registers an event callback, shows the switch off, then queries
 * the device. A matching reply moves the switch to the reported state without sending anything
 * back. Turning the switch by hand sends a set command to the device's EDR address, and the
 * callback is removed on detach.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import cn.jsoul.jsoul.R
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.bean.command.custom.CustomCmd
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import com.jieli.bluetooth.utils.BluetoothUtil
import com.jieli.bluetooth.utils.CommandBuilder
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.FindViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.utils.DeviceTypeChecker
import com.evsaza.jsoul.utils.CustomCmdChecker
import net.cachapa.expandablelayout.ExpandableLayout

class FindView(
    context: Context, attr: AttributeSet? = null
) : BaseView(context, attr) {

    override fun getExpandableLayout(): ExpandableLayout? = null

    override fun getExpandButton(): View? = null

    override fun getResetButton(): View? = null

    /**
     * Read in onAttachedToWindow, so create or setDevice must run before the view is attached.
     */
    private lateinit var mDevice: DeviceInfo

    val binding = FindViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.find_view, this, true)
    )

    companion object {

        fun create(context: Context, deviceInfo: DeviceInfo): FindView {
            val view = FindView(context)
            view.setDevice(deviceInfo)
            return view
        }
    }

    private val eventCallback = object : BTRcspEventCallback() {

        override fun onDeviceCommand(device: BluetoothDevice?, cmd: CommandBase<*, *>?) {
            super.onDeviceCommand(device, cmd)
            if (cmd == null) return
            if (!DeviceTypeChecker.isEqual(mDevice.edrAddress, device?.address)) {
                return
            }
        }
    }


    /**
     * Sends the set command on every change made while it is attached; setFunctionEnableUI
     * detaches it during programmatic updates.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        setRingtoneCMD(isChecked)
    }


    fun setDevice(deviceWrapper: DeviceInfo) {
        mDevice = deviceWrapper
    }

    /**
     * Detaching the listener first keeps a state read from the device from being sent back to it
     * as a set command.
     */
    private fun setFunctionEnableUI(isEnable: Boolean) {
        binding.scEnable.setOnCheckedChangeListener(null)
        binding.scEnable.isChecked = isEnable
        binding.scEnable.setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * 设置寻回状态
     */
    private fun setRingtoneCMD(isEnable: Boolean) {
        LogUtils.v("Start setRingtoneCMD: $isEnable")
        // No command is sent when no remote device can be obtained for the stored address.
        val bluetoothDevice: BluetoothDevice? = BluetoothUtil.getRemoteDevice(mDevice.edrAddress)
        if (bluetoothDevice == null) return
        val opCode = 0x2A.toByte()
        val flag = (if (isEnable) 1 else 0).toByte()
        // The payload is a leading byte, opcode 0x2A and a flag byte, for example 02 2A 01 to
        // enable and 02 2A 00 to disable.
        val data = byteArrayOf(0x02.toByte(), opCode, flag)
        val cmd = CommandBuilder.buildCustomCmd(data)
        RCSPController.getInstance().sendRcspCommand(bluetoothDevice, cmd, SetRingtoneCallback())
    }

    /**
     * Only logs the outcome. The switch keeps the value the user chose whether the device accepts
     * or rejects it.
     */
    private class SetRingtoneCallback : RcspCommandCallback {
        override fun onCommandResponse(device: BluetoothDevice, cmd: CommandBase<*, *>?) {
            if (cmd != null && cmd.status == 0x0) {
                LogUtils.v("setRingtoneCMD success")
            }
        }

        override fun onErrCode(device: BluetoothDevice, error: BaseError) {
            LogUtils.v("setRingtoneCMD error:" + error.message)
        }
    }


    /**
     * 查询寻回状态
     */
    fun queryRingtoneState(deviceInfo: DeviceInfo?) {
        // A null or unresolvable device means no query is sent and the switch stays as it was.
        if (deviceInfo == null) return

        val bluetoothDevice: BluetoothDevice? = BluetoothUtil.getRemoteDevice(deviceInfo.edrAddress)
        if (bluetoothDevice == null) return
        val opCode = 0x2B.toByte()
        // The query payload is a leading byte followed by opcode 0x2B, with no flag.
        val data = byteArrayOf(0x01.toByte(), opCode)
        val cmd = CommandBuilder.buildCustomCmd(data)
        RCSPController.getInstance().sendRcspCommand(bluetoothDevice, cmd, object : RcspCommandCallback {
            override fun onCommandResponse(device: BluetoothDevice, response: CommandBase<*, *>?) {
                if (response != null && response.status == 0x0) {
                    val responseByteList = (response as CustomCmd).response.data.toList()
                    LogUtils.v("getRingtoneCMD success :responseByteList:$responseByteList")
                    // The reply must pass isCustomResponseMatch for 0x2B and 3 before its third
                    // byte is read. A value of 0x01 there turns the switch on, and any other value
                    // turns it off.
                    if (CustomCmdChecker.isCustomResponseMatch(response, 0x2B, 3)) {
                        val isEnable = responseByteList[2] == 0x01.toByte()
                        setFunctionEnableUI(isEnable)
                    }
                }
            }

            override fun onErrCode(device: BluetoothDevice, error: BaseError) {
                LogUtils.v("getRingtoneCMD error:" + error.message)
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        RCSPController.getInstance().addBTRcspEventCallback(eventCallback)
        binding.scEnable.applySwitchTints(context)

        //默认关闭
        setFunctionEnableUI(false)

        // Runs after the switch is forced off, so the device's reply, if one arrives, overrides
        // that default.
        queryRingtoneState(mDevice)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RCSPController.getInstance().removeBTRcspEventCallback(eventCallback)
    }
}
