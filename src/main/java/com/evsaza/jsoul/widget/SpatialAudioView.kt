/*
 * A settings row with one switch that reads and writes an on/off flag on a device through RCSP
 * custom commands. When the row is attached to the window, it registers a device event callback
 * and shows the tip text for certain PIDs. It then starts the switch off and sends a query whose
 * reply sets the switch. When the user toggles the switch, a set command goes out with the new
 * state. Commands pushed by the matching device also set the switch. Every update the code makes
 * goes through setFunctionEnableUI, so it never echoes back to the device as a new command.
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
import com.evsaza.jsoul.databinding.SpatialaudioViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.utils.DeviceTypeChecker
import com.evsaza.jsoul.utils.CustomCmdChecker
import net.cachapa.expandablelayout.ExpandableLayout

class SpatialAudioView(context: Context, attrs: AttributeSet? = null) :
    BaseView(context, attrs) {
    /**
     * Assigned by setDeviceInfo, which must run before onAttachedToWindow or any command;
     * otherwise reading this lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var mDevice: DeviceInfo

    /**
     * These three BaseView hooks all return null, so this row supplies no reset button, expand
     * button or expandable section.
     */
    override fun getResetButton(): View? {
        return null
    }

    override fun getExpandButton(): View? {
        return null
    }

    override fun getExpandableLayout(): ExpandableLayout? {
        return null
    }

    /**
     * The layout is inflated with attachToRoot true, so its root becomes a child of this view and
     * bind() runs on that inflated hierarchy.
     */
    private val binding =
        SpatialaudioViewBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.spatialaudio_view, this, true)
        )

    companion object {
        fun create(context: Context, device: DeviceInfo): SpatialAudioView {
            // The device is set immediately after construction, so mDevice is ready before the
            // view can be attached.
            val view = SpatialAudioView(context)
            view.setDeviceInfo(device)
            return view
        }
    }

    fun setDeviceInfo(deviceWrapper: DeviceInfo) {
        this.mDevice = deviceWrapper
    }

    /**
     * Forwards each user toggle directly to the device as a set command.
     */
    private val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        setSpatialAudioEnableCMD(isChecked)
    }

    private fun setFunctionEnableUI(enable: Boolean) {
        // The listener is detached while isChecked changes and then reattached. For example, a
        // device reply of "on" checks the switch without calling setSpatialAudioEnableCMD(true)
        // again.
        binding.scEnable.setOnCheckedChangeListener(null)
        binding.scEnable.isChecked = enable
        binding.scEnable.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    private fun setSpatialAudioEnableCMD(enable: Boolean) {
        LogUtils.i("Start setSpatialAudioEnableCMD: $enable")
        val device =
            BluetoothUtil.getRemoteDevice(mDevice.edrAddress) ?: return
        val opCode: Byte = 2
        // The payload is opCode 2, then 11, then 1 for on or 0 for off; for example, enable=true
        // sends [2, 11, 1].
        val args = byteArrayOf(opCode, 11, (if (enable) 1 else 0).toByte())
        val cmd = CommandBuilder.buildCustomCmd(args)
        // SetStatusCallback only logs the outcome, so a failed send leaves the switch in the
        // toggled state.
        RCSPController.getInstance().sendRcspCommand(device, cmd, SetStatusCallback())
    }

    fun getDeviceEnableStatus(device: DeviceInfo?) {
        device ?: return
        val btDevice = BluetoothUtil.getRemoteDevice(device.edrAddress) ?: return
        val opCode: Byte = 1
        val acturePid: Byte = 12
        val cmd = CommandBuilder.buildCustomCmd(byteArrayOf(opCode, acturePid))
        RCSPController.getInstance().sendRcspCommand(btDevice, cmd, object : RcspCommandCallback {
            override fun onCommandResponse(device: BluetoothDevice, response: CommandBase<*, *>?) {
                LogUtils.i("getSpatialAudioEnableCMD onCommandResponse:${response?.status}")
                // Only status 0 counts as success. A null response or any other status is wrapped
                // in a BaseError and passed to onErrCode, which only logs it.
                if (response != null && response.status == 0) {
                    LogUtils.i("getSpatialAudioEnableCMD success")
                    val cmd = response as CustomCmd
                    val responseCmd = cmd.response
                    val dataList = responseCmd.data.toList()
                    LogUtils.i("getSpatialAudioEnableCMD:responseByteList:$dataList")
                    // Only a three-byte reply is used. Its third byte equal to 1 checks the switch
                    // and any other value unchecks it, and replies of other lengths change
                    // nothing.
                    if (dataList.size == 3) {
                        val current =
                            dataList[2].toInt() == 1
                        setFunctionEnableUI(current)
                    }
                } else {
                    val error = BaseError(
                        12296,
                        "Device response an bad status : ${response?.status}"
                    )
                    error.opCode = 0xff
                    onErrCode(device, error)
                }
            }

            override fun onErrCode(device: BluetoothDevice, error: BaseError) {
                LogUtils.i("getSpatialAudioEnableCMD error:${error.message}")
            }
        })
    }

    /**
     * Device-initiated commands are applied only when they come from this row's EDR address and
     * CustomCmdChecker matches them with 4 and 3. Their param data's third byte is read the same
     * way as the query reply.
     */
    private val statusCallback = object : BTRcspEventCallback() {
        override fun onDeviceCommand(device: BluetoothDevice?, command: CommandBase<*, *>?) {
            super.onDeviceCommand(device, command)
            if (command != null) {
                if (DeviceTypeChecker.isEqual(mDevice.edrAddress, device?.address) &&
                    CustomCmdChecker.isCustomCmdMatch(command, 4, 3)
                ) {
                    val param = (command as CustomCmd).param
                    val isEnable = param.data[2].toInt() == 1
                    setFunctionEnableUI(isEnable)
                }
            }
        }
    }

    /**
     * Shows tip text only for the PID strings "70", "49" and "32". onAttachedToWindow ignores the
     * returned Boolean.
     */
    private fun updateVisibilityByPid(pid: String): Boolean {
        // 根据 PID 判断显示
        return when (pid) {
            "70", "49", "32" ->{
                binding.tipText.visibility = VISIBLE
                true
            }
            else -> {
                binding.tipText.visibility = GONE
                false
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered here and removed in onDetachedFromWindow, so device pushes reach this row
        // only while it is attached.
        RCSPController.getInstance().addBTRcspEventCallback(statusCallback)
        // 根据 PID 判断显示
        updateVisibilityByPid(mDevice.pid)
        binding.scEnable.applySwitchTints(context)
        // The switch shows off until the query reply arrives. This call also installs the toggle
        // listener for the first time.
        setFunctionEnableUI(false)
        getDeviceEnableStatus(mDevice)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RCSPController.getInstance().removeBTRcspEventCallback(statusCallback)
    }

    /**
     * The callback for set commands only logs success or the error; it never touches the switch.
     */
    class SetStatusCallback : RcspCommandCallback {
        override fun onCommandResponse(device: BluetoothDevice, response: CommandBase<*, *>?) {
            LogUtils.i("setSpatialAudioEnableCMD onCommandResponse:${response?.status}")
            if (response != null && response.status == 0) {
                LogUtils.i("setSpatialAudioEnableCMD success")
            } else {
                val error = BaseError(
                    12296,
                    "Device response an bad status : ${response?.status}"
                )
                error.opCode = 0xff
                onErrCode(device, error)
            }
        }

        override fun onErrCode(device: BluetoothDevice, error: BaseError) {
            LogUtils.i("setSpatialAudioEnableCMD error:${error.message}")
        }
    }
}
