/*
 * Shows an LDAC on/off switch that is kept in step with one device from three sources. When the
 * view is attached, it sends a query (0x01, 0x29). While it is attached, it listens for commands
 * the device pushes (matched on 0x07, 0x03). When the user toggles the switch, it sends a set
 * command (0x02, 0x28, 0 or 1). Both incoming paths read the state from byte 2 and apply it
 * through setFunctionEnableUI, which never sends anything back. mDevice must be set before the
 * view is attached.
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
import com.evsaza.jsoul.databinding.LadcViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.ui.HelpPopup
import com.evsaza.jsoul.utils.CustomCmdChecker
import com.evsaza.jsoul.utils.DeviceTypeChecker

import com.dylanc.longan.getString as stringOf

import net.cachapa.expandablelayout.ExpandableLayout

class LDACView(
    context: Context,
    attrs: AttributeSet? = null
) : BaseView(context, attrs) {
    private val binding = LadcViewBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.ladc_view,
            this, true
        )
    )
    /**
     * lateinit, so it must be set through setDevice or create before onAttachedToWindow runs;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mDevice: DeviceInfo
    /**
     * Returns null for all three, so this view supplies no expand, expandable-layout or reset
     * control.
     */
    override fun getExpandButton(): View? = null
    override fun getExpandableLayout(): ExpandableLayout? = null
    override fun getResetButton(): View? = null

    /**
     * Every user toggle sends a set command. Only turning the switch on also opens a help popup,
     * titled with the LDAC and tips strings joined by a space.
     */
    private val checkedListener = CompoundButton.OnCheckedChangeListener { btn, isChecked ->
        setLADCEnableCMD(isChecked)
        if (isChecked) {
            val tipTitle = "${stringOf(R.string.ldac)} ${stringOf(R.string.tips)}"
            HelpPopup.show(context, tipTitle, stringOf(R.string.ldac_tip))
        }
    }

    /**
     * Gets commands pushed by any connected device. The edrAddress check drops those from devices
     * other than mDevice.
     */
    private val callback = object : BTRcspEventCallback() {
        override fun onDeviceCommand(device: BluetoothDevice?, command: CommandBase<*, *>?) {
            super.onDeviceCommand(device, command)
            if (command != null && DeviceTypeChecker.isEqual(mDevice.edrAddress, device?.address)
                && CustomCmdChecker.isCustomCmdMatch(command, 0x07, 0x03)
            ) {
                // Reads the command's param rather than its response, because the device started
                // this command. Byte 2 equal to 0x01 means enabled.
                val responseByteList = (command as CustomCmd).param.data.toList()
                val isChecked = responseByteList[2] == 1.toByte()
                setFunctionEnableUI(isChecked)
            }
        }
    }

    /**
     * Removes the listener while setting the switch so that device-driven updates do not send a
     * set command back.
     */
    private fun setFunctionEnableUI(isChecked: Boolean) {
        binding.scEnable.setOnCheckedChangeListener(null)
        binding.scEnable.isChecked = isChecked
        binding.scEnable.setOnCheckedChangeListener(checkedListener)
    }

    private fun setLADCEnableCMD(isChecked: Boolean) {
        LogUtils.i("Start setLADCEnableCMD: $isChecked")
        // Sends nothing if the address resolves to no remote device.
        val remoteDevice = BluetoothUtil.getRemoteDevice(mDevice.edrAddress) ?: return
        // For example, turning the switch on sends [0x02, 0x28, 0x01].
        val cmd = CommandBuilder.buildCustomCmd(byteArrayOf(0x02, 0x28, if (isChecked) 0x01 else 0x00))
        RCSPController.getInstance().sendRcspCommand(
            remoteDevice,
            cmd,
            SetEnableCallback(),
        )
    }

    fun setDevice(deviceWrapper: DeviceInfo) {
        this.mDevice = deviceWrapper
    }

    /**
     * A null device, or one whose address resolves to nothing, returns without querying and leaves
     * the switch as it is.
     */
    fun queryLadcEnable(curDev: DeviceInfo?) {
        if (curDev == null) return
        val remoteDevice = BluetoothUtil.getRemoteDevice(curDev.edrAddress) ?: return
        val cmdBase = CommandBuilder.buildCustomCmd(
            byteArrayOf(0x01, 0x29)
        )
        RCSPController.getInstance().sendRcspCommand(
            remoteDevice,
            cmdBase,
            object : RcspCommandCallback {
                override fun onCommandResponse(
                    device: BluetoothDevice,
                    command: CommandBase<*, *>?
                ) {
                    // Only a non-null response with status 0 is parsed; any other response is
                    // ignored without logging.
                    if (command != null && command.status == 0) {
                        val responseByteList = (command as CustomCmd).response.data.toList()
                        LogUtils.i("getLADCEnableCMD success :responseByteList:$responseByteList")
                        if (!CustomCmdChecker.isCustomResponseMatch(command, 0x29, 0x03)) return
                        val isChecked = responseByteList[2] == 1.toByte()
                        setFunctionEnableUI(isChecked)
                    }
                }

                override fun onErrCode(device: BluetoothDevice, error: BaseError) {
                    LogUtils.i("getLADCEnableCMD error:${error.message}")
                }
            })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered here and removed in onDetachedFromWindow, so pushed commands update the
        // switch only while the view is attached.
        RCSPController.getInstance().addBTRcspEventCallback(callback)
        binding.scEnable.applySwitchTints(context)
        // Shows off until a query response or a pushed command says otherwise.
        setFunctionEnableUI(false)
        queryLadcEnable(mDevice)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RCSPController.getInstance().removeBTRcspEventCallback(callback)
    }

    companion object {
        fun create(context: Context, device: DeviceInfo) =
            LDACView(context).apply {
                setDevice(device)
            }
    }
}
