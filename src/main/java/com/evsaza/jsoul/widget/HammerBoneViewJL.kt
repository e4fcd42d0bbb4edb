/*
 * Shows a switch for one on/off device setting and keeps it in step with the device over RCSP
 * custom commands. When the view is attached, the switch is tinted and reset to off, and then a
 * query (0x01, 0x40) is sent. A matching response sets the switch from its byte 2. When the user
 * toggles the switch, a set command (0x02, 0x3F, 0 or 1) is sent. Every update made from code goes
 * through setIsCheckOnlyUI, so it never causes a set command to be sent back.
 */
package com.evsaza.jsoul.widget

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton

import androidx.constraintlayout.widget.ConstraintLayout

import cn.jsoul.jsoul.R

import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.bean.command.custom.CustomCmd
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback
import com.jieli.bluetooth.utils.CommandBuilder
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.WidgetHammerboneViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.utils.CustomCmdChecker

class HammerBoneViewJL(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Inflates the layout and attaches it to this view, then binds the inflated root.
     */
    private val binding = WidgetHammerboneViewBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.widget_hammerbone_view, this, true
        )
    )

    /**
     * Stays null until setDevice is called; create sets it straight after construction.
     */
    private var device: DeviceInfo? = null

    private val checkedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        setStatusCMD(isChecked)
    }

    /**
     * Removes the listener around the assignment so that a state coming from the device is not
     * sent back as a set command, then restores it.
     */
    private fun setIsCheckOnlyUI(isChecked: Boolean) {
        binding.scEnable.setOnCheckedChangeListener(null)
        binding.scEnable.isChecked = isChecked
        binding.scEnable.setOnCheckedChangeListener(checkedListener)
    }

    private fun resetCheck() {
        setIsCheckOnlyUI(false)
    }

    private fun getStatusCMD() {
        val remoteDevice = CustomCmdChecker.resolveRemoteDevice(device)
        val cmdBase = CommandBuilder.buildCustomCmd(byteArrayOf(0x01, 0x40))
        RCSPController.getInstance()
            .sendRcspCommand(remoteDevice, cmdBase, object : RcspCommandCallback {
                override fun onCommandResponse(
                    device: BluetoothDevice,
                    cmd: CommandBase<*, *>
                ) {
                    val responseByteList = (cmd as CustomCmd).response.data.asList()
                    LogUtils.e("responseByteList:$responseByteList")
                    if (!CustomCmdChecker.isCustomResponseMatch(cmd, 0x40, 0x03)) return
                    // Byte 2 of the response data holds the state: 0x01 means on and any other
                    // value means off. For example, data [x, x, 0x01] checks the switch.
                    val isChecked = responseByteList[2] == 1.toByte()
                    setIsCheckOnlyUI(isChecked)
                }

                override fun onErrCode(device: BluetoothDevice, error: BaseError) {
                    LogUtils.i("getStatusCMD error:${error.message}")
                }
            })
    }

    private fun setStatusCMD(isChecked: Boolean) {
        // If no remote device resolves, nothing is sent and the switch keeps the state the user
        // gave it.
        val remoteDevice = CustomCmdChecker.resolveRemoteDevice(device) ?: return
        // For example, turning the switch on sends [0x02, 0x3F, 0x01] and turning it off sends
        // [0x02, 0x3F, 0x00].
        val cmdBase = CommandBuilder.buildCustomCmd(byteArrayOf(0x02, 0x3F, if (isChecked) 0x01 else 0x00))
        RCSPController.getInstance().sendRcspCommand(
            remoteDevice,
            cmdBase,
            InEarDetectionCallback(),
        )
    }

    fun setDevice(device: DeviceInfo?) {
        this.device = device
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.scEnable.applySwitchTints(context)
        // Starts from off, so the switch stays off if the query fails or its response does not
        // match.
        resetCheck()
        getStatusCMD()
    }

    companion object {
        fun create(context: Context, device: DeviceInfo) =
            HammerBoneViewJL(context).apply {
                setDevice(device)
            }
    }

}
