/*
 * An expandable panel that shows and sets a device's night-light mode through RCSP custom
 * commands. The mode field holds 0, 1 or 2, and -1 means unknown. The switch and the red and white
 * buttons write the mode, send a set command and redraw at once. A query command reads the mode
 * back and redraws from the reply. setDevice, or create, must run before the view is attached,
 * because attaching resets the UI to off and immediately queries through mDevice. An RCSP event
 * callback is registered only while the view is attached.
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
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import com.jieli.bluetooth.utils.BluetoothUtil
import com.jieli.bluetooth.utils.CommandBuilder
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.NightLightViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.utils.CustomCmdChecker
import com.evsaza.jsoul.utils.DeviceTypeChecker

import net.cachapa.expandablelayout.ExpandableLayout

class NightLightView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseView(context, attrs) {
    /**
     * Inflated into this view at construction, so all child views exist before any listener is
     * wired.
     */
    private val binding = NightLightViewBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.night_light_view, this, true)
    )
    /**
     * lateinit: attaching or sending any command before setDevice throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDevice: DeviceInfo

    // 0=关闭，1=红，2=白
    private var nightLightMode = -1

    companion object {
        /**
         * Sets the device right after construction, so the lateinit is ready before the caller
         * attaches the view.
         */
        fun create(context: Context, device: DeviceInfo): NightLightView {
            val view = NightLightView(context)
            view.setDevice(device)
            return view
        }
    }

    /**
     * Called from onAttachedToWindow, so it runs again each time the view is reattached.
     */
    private fun initView() {
        binding.scEnable.applySwitchTints(context)
        binding.redButton.setNoRepeatClick {
            // A tap on the colour already selected returns early, so no duplicate set command is
            // sent.
            if (nightLightMode == 1) {
                return@setNoRepeatClick
            }
            nightLightMode = 1
            setNightLightStatusCMD(nightLightMode)
            setFunctionEnableUI(nightLightMode)
        }
        binding.whiteButton.setNoRepeatClick {
            if (nightLightMode == 2) {
                return@setNoRepeatClick
            }
            nightLightMode = 2
            setNightLightStatusCMD(nightLightMode)
            setFunctionEnableUI(nightLightMode)
        }
    }

    /**
     * The switch listener is removed while isChecked is set, so a change made in code does not
     * fire switchListener and send another set command. A status outside 0 to 2, such as -1, still
     * checks the switch but leaves the icons and the expand button as they were. For example,
     * status 2 clears the red icon, shows the white one and enables expand.
     */
    private fun setFunctionEnableUI(status: Int) {
        nightLightMode = status
        binding.scEnable.setOnCheckedChangeListener(null)
        binding.scEnable.isChecked = status != 0
        binding.scEnable.setOnCheckedChangeListener(switchListener)
        when (status) {
            0 -> {
                binding.whiteButton.setIconResource(0)
                binding.redButton.setIconResource(0)
                binding.mbExpand.isEnabled = false
            }

            1 -> {
                binding.whiteButton.setIconResource(0)
                binding.redButton.setIconResource(R.drawable.ic_night_light_select_4red)
                binding.mbExpand.isEnabled = true
            }

            2 -> {
                binding.redButton.setIconResource(0)
                binding.whiteButton.setIconResource(R.drawable.ic_night_light_select_4white)
                binding.mbExpand.isEnabled = true
            }
        }
    }

    private fun setNightLightStatusCMD(status: Int) {
        LogUtils.v("Start setNightLightStatusCMD: $status")
        // An address with no remote device returns quietly, after the caller has already changed
        // the mode and the UI.
        val bTDevice: BluetoothDevice =
            BluetoothUtil.getRemoteDevice(mDevice.edrAddress) ?: return
        //发送设置命令
        val cmd = CommandBuilder.buildCustomCmd(byteArrayOf(0x2, 0x2c, status.toByte()))
        RCSPController.getInstance()
            .sendRcspCommand(bTDevice, cmd, object : RcspCommandCallback {
                override fun onCommandResponse(
                    device: BluetoothDevice,
                    cmd: CommandBase<*, *>?,
                ) {
                    // Callers have already updated the UI; a refused command reads the mode back.
                    if (cmd != null && cmd.getStatus() == 0) {
                        LogUtils.v("setNightLightStatusCMD success")
                    } else {
                        nightLightMode = -1
                        queryNightLightStatus(mDevice)
                    }
                }

                override fun onErrCode(
                    device: BluetoothDevice, error: BaseError,
                ) {
                    LogUtils.v("setNightLightStatusCMD error:" + error.message)
                    // The mode is unknown after a failed set; clear it and read it back from the device.
                    nightLightMode = -1
                    queryNightLightStatus(mDevice)
                }
            })
    }

    /**
     * Gives BaseView the expand button and the layout; setFunctionEnableUI enables that button
     * only for modes 1 and 2.
     */
    override fun getExpandButton(): View {
        return binding.mbExpand
    }

    override fun getExpandableLayout(): ExpandableLayout {
        return binding.expandableLayout
    }

    override fun getResetButton(): View? {
        return null
    }

    fun setDevice(deviceWrapper: DeviceInfo) {
        mDevice = deviceWrapper
    }

    /**
     * A null device or an address with no remote device returns with nothing changed. Replies with
     * a non-zero status, or that fail the CustomCmdChecker match, leave the UI as it is; errors
     * are only logged.
     */
    fun queryNightLightStatus(deviceInfo: DeviceInfo?) {
        if (deviceInfo == null) {
            return
        }
        val bTDevice: BluetoothDevice =
            BluetoothUtil.getRemoteDevice(deviceInfo.edrAddress) ?: return
        //发送查询命令
        val cmd = CommandBuilder.buildCustomCmd(byteArrayOf(0x1, 0x2d))
        RCSPController.getInstance()
            .sendRcspCommand(bTDevice, cmd, object : RcspCommandCallback {
                override fun onCommandResponse(device: BluetoothDevice, cmd: CommandBase<*, *>?) {
                    if (cmd != null && cmd.status == 0) {
                        val customCmd = cmd as CustomCmd
                        val responseByteList: List<Byte> =
                            customCmd.response.data.toList()
                        LogUtils.v("getNightLightStatusCMD success :responseByteList:$responseByteList")
                        if (CustomCmdChecker.isCustomResponseMatch(
                                customCmd, 0x2d, 0x3
                            )
                        ) {
                            // toInt keeps the byte's sign, so a value above 127 arrives negative
                            // and, like any value outside 0 to 2, only turns the switch on.
                            val status = responseByteList[2].toInt()
                            setFunctionEnableUI(status)
                        }
                    }
                }

                override fun onErrCode(
                    device: BluetoothDevice, error: BaseError,
                ) {
                    LogUtils.v("getNightLightStatusCMD error:" + error.message)
                }
            })
    }

    /**
     * Order matters: register for events, wire the buttons, draw off as the default, then query so
     * a reply overwrites that default. setFunctionEnableUI(0) also installs switchListener for the
     * first time.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        RCSPController.getInstance().addBTRcspEventCallback(rcspEventCallback)
        initView()
        setFunctionEnableUI(0)
        queryNightLightStatus(mDevice)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the same instance added on attach, so a detached view gets no device events.
        RCSPController.getInstance().removeBTRcspEventCallback(rcspEventCallback)
    }

    /**
     * Turning on always chooses red, mode 1, and expands; turning off collapses first, then sends
     * mode 0. From white, switching off and on again ends at red.
     */
    private val switchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            nightLightMode = 1
            setNightLightStatusCMD(nightLightMode)
            setFunctionEnableUI(nightLightMode)
            getExpandableLayout().expand(true)
        } else {
            getExpandableLayout().collapse(true)
            nightLightMode = 0
            setNightLightStatusCMD(nightLightMode)
            setFunctionEnableUI(nightLightMode)
        }
    }

    /**
     * Receives commands sent by the device while attached; null commands are dropped, and the
     * sender is compared with mDevice by EDR address.
     */
    private val rcspEventCallback: BTRcspEventCallback = object : BTRcspEventCallback() {

        override fun onDeviceCommand(device: BluetoothDevice?, cmd: CommandBase<*, *>?) {
            super.onDeviceCommand(device, cmd)
            if (cmd == null) return

            if (DeviceTypeChecker.isEqual(this@NightLightView.mDevice.edrAddress, device?.address)) {

            }
        }
    }
}
