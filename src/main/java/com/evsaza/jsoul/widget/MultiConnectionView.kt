/*
 * Binds one switch to a device setting that is read and written with custom commands through
 * RCSPController. create must set mDevice before the view is attached, because onAttachedToWindow
 * reads it. On attach it subscribes to device events, shows the tip for certain pids, starts the
 * switch off and queries the current state. A matching reply or a command pushed by the device
 * then sets the switch without firing its listener. A user toggle sends the new value while a
 * progress bar replaces the switch until a response or error arrives.
 */
package com.evsaza.jsoul.widget

import android.annotation.SuppressLint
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
import com.evsaza.jsoul.databinding.MultiConnectionViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.utils.CustomCmdChecker
import com.evsaza.jsoul.utils.DeviceTypeChecker
import net.cachapa.expandablelayout.ExpandableLayout

@SuppressLint("ViewConstructor")
class MultiConnectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseView(context, attrs) {

    lateinit var mDevice: DeviceInfo
    val binding = MultiConnectionViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.multi_connection_view, this, true)
    )

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private fun setFunctionEnableUI(pairDeviceEnable: Boolean) {
        //先移除监听器，再设置选中状态
        binding.scEnable.setOnCheckedChangeListener(null)
        // Detaching the listener first keeps this programmatic change from reaching
        // setMultiEnableCMD and sending a command.
        binding.scEnable.isChecked = pairDeviceEnable
        binding.scEnable.setOnCheckedChangeListener(checkedChangeListener) // 重新设置监听器
    }

    private fun setMultiEnableCMD(isEnable: Boolean) {
        LogUtils.i("Start setMultiEnableCMD: $isEnable")
        // With no remote device for the address, it returns before the loading state, so the
        // switch stays visible and keeps the user's new value.
        val device = BluetoothUtil.getRemoteDevice(mDevice.edrAddress)
        device ?: return
        showLoadingState()
        val cmd =
            CommandBuilder.buildCustomCmd(byteArrayOf(2, 19, if (isEnable) 1.toByte() else 0.toByte()))
        RCSPController.getInstance().sendRcspCommand(device, cmd, object : RcspCommandCallback {
            override fun onCommandResponse(device: BluetoothDevice, responseCmd: CommandBase<*, *>?) {
                // A null response or a non-zero status only skips the success log.
                if (responseCmd?.status == 0) {
                    LogUtils.i("setMultiEnableCMD success")
                }
                // Any response, like an error in onErrCode, restores the switch. It keeps the
                // user's value and is not re-read from the device.
                showSwitchState()
            }

            override fun onErrCode(device: BluetoothDevice, error: BaseError) {
                LogUtils.i("setMultiEnableCMD error:${error.message}")
                showSwitchState()
            }
        })
    }

    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { btn, isChecked ->
        setMultiEnableCMD(isChecked)
    }

    fun showSwitchState() {
        binding.pbLoading.visibility = GONE
        binding.scEnable.visibility = VISIBLE
    }

    fun showLoadingState() {
        // Hiding the switch during a request keeps it from being toggled again before the reply.
        binding.pbLoading.visibility = VISIBLE
        binding.scEnable.visibility = GONE
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        RCSPController.getInstance().addBTRcspEventCallback(eventCallback)
        binding.scEnable.applySwitchTints(context)
        updatePidVisibility(mDevice.pid)
        // The switch starts off with its listener attached, and it stays off when the query below
        // gets no matching reply, because errors are only logged.
        setFunctionEnableUI(false)
        queryLadcEnable(mDevice)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RCSPController.getInstance().removeBTRcspEventCallback(eventCallback)
    }

    /**
     * 更新PID控制的显示/隐藏
     * @param pid 产品ID
     * @return 是否显示
     */
    private fun updatePidVisibility(pid: String): Boolean {
        // Pids are compared as exact strings: "49" shows the tip, while "50" or "049" hides it.
        val show = when (pid) {
            "32", "49", "57", "70" -> true
            else -> false
        }

        if (show) {
            binding.mtvTip.visibility = VISIBLE
        } else {
            binding.mtvTip.visibility = GONE
        }
        return show
    }

    override fun getExpandableLayout(): ExpandableLayout? {
        return null
    }

    override fun getResetButton(): View? {
        return null
    }

    override fun getExpandButton(): View? {
        return null
    }

    /**
     * 查询Ladc状态
     * @param deviceInfo 当前设备
     */
    private fun queryLadcEnable(deviceInfo: DeviceInfo?) {
        deviceInfo ?: return
        val device = BluetoothUtil.getRemoteDevice(deviceInfo.edrAddress)
        device ?: return
        // The payload is 1, 20; the reply is accepted only if CustomCmdChecker matches it against
        // 20 and 3.
        val cmd = CommandBuilder.buildCustomCmd(byteArrayOf(1, 20))
        RCSPController.getInstance().sendRcspCommand(device, cmd, object : RcspCommandCallback {
            override fun onCommandResponse(device: BluetoothDevice, responseCmd: CommandBase<*, *>?) {
                // A null response or a non-zero status leaves the switch unchanged.
                responseCmd ?: return
                if (responseCmd.status == 0) {
                    val cmd = responseCmd as CustomCmd
                    val responseByteList = cmd.response.data.toList()
                    LogUtils.i("getLADCEnableCMD success :responseByteList:$responseByteList")
                    if (CustomCmdChecker.isCustomResponseMatch(responseCmd, 20, 3)) {
                        // Index 2 is read only after the match passes; 1 turns the switch on, and
                        // any other value, such as 0, turns it off.
                        val state = responseByteList[2].toInt()
                        setFunctionEnableUI(state == 1)
                        // In the query path, only this matching reply calls showSwitchState.
                        showSwitchState()
                    }
                }
            }

            override fun onErrCode(device: BluetoothDevice, error: BaseError) {
                LogUtils.i("getLADCEnableCMD error:${error.message}")
            }
        })
    }

    private val eventCallback = object : BTRcspEventCallback() {
        override fun onDeviceCommand(device: BluetoothDevice?, command: CommandBase<*, *>?) {
            super.onDeviceCommand(device, command)
            command ?: return
            // Events for any other address are dropped, so only mDevice changes this switch.
            if (!DeviceTypeChecker.isEqual(mDevice.edrAddress, device?.address)) return
            // Only commands accepted with 8 and 3 reach the cast and the read of data[2].
            if (!CustomCmdChecker.isCustomCmdMatch(command, 8, 3)) return
            val customCmd = command as CustomCmd
            val customParam = customCmd.param
            // 1 at index 2 means on and any other value means off; the update goes through
            // setFunctionEnableUI, so nothing is sent back.
            val newState = (customParam.data[2].toInt() == 1)
            setFunctionEnableUI(newState)
        }
    }

    companion object {
        /**
         * Sets mDevice, which onAttachedToWindow reads; the bare constructor leaves it unset, and
         * attaching such a view would throw on the lateinit access.
         */
        fun create(context: Context, deviceInfo: DeviceInfo): MultiConnectionView {
            return MultiConnectionView(context).apply {
                this.mDevice = deviceInfo
            }
        }
    }
}
