/*
 * Shows a switch that mirrors and sets one on/off device setting through RCSP custom commands. On
 * attach, the switch is tinted and shown as off, and a query is sent; a matching reply sets the
 * switch from the byte at index 2. User toggles go through checkedChangeListener, which sends a
 * set command. Every programmatic change goes through setIsCheckOnlyUI, so reflecting device state
 * never sends a command back.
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
import com.evsaza.jsoul.databinding.WidgetLightSensationViewBinding
import com.evsaza.jsoul.ext.applySwitchTints
import com.evsaza.jsoul.utils.CustomCmdChecker

class AutoSensorsViewJL @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    var binding: WidgetLightSensationViewBinding =
        WidgetLightSensationViewBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.widget_light_sensation_view, this, true)
        )
    private var deviceInfo: DeviceInfo? = null
    val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
        setInEarDetectionCMD(isChecked)
    }

    fun setDeviceInfo(deviceInfo: DeviceInfo?) {
        this.deviceInfo = deviceInfo
    }

    private fun uncheckSwitchUi() {
        setIsCheckOnlyUI(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.scEnable.applySwitchTints(context)
        // The switch reads off until a reply arrives, and stays off if the query fails.
        uncheckSwitchUi()
        getInEarDetectionStatusCMD()
    }

    private fun getInEarDetectionStatusCMD() {
        val remoteDevice = CustomCmdChecker.resolveRemoteDevice(deviceInfo)
        val getCMD: CommandBase<*, *> = CommandBuilder.buildCustomCmd(byteArrayOf(1, 9))
        RCSPController.getInstance().sendRcspCommand(remoteDevice, getCMD, object : RcspCommandCallback {
            override fun onCommandResponse(device: BluetoothDevice, cmd: CommandBase<*, *>) {
                // 处理响应，获取当前入耳设置状态
                val responseByteList = (cmd as CustomCmd).getResponse().data.toList()
                LogUtils.e("responseByteList:$responseByteList")
                // Only a response accepted by CustomCmdChecker is read; the switch turns on when
                // index 2 equals 0x01 and off for any other value.
                if (CustomCmdChecker.isCustomResponseMatch(cmd, 9, 3)) {
                    // 从响应中获取入耳检测状态
                    setIsCheckOnlyUI(responseByteList[2] == 0x01.toByte())
                }
            }

            override fun onErrCode(device: BluetoothDevice, error: BaseError) {
                //处理错误回调
                LogUtils.i("getInEarDetectionStatusCMD error:" + error.message)
            }
        })
    }

    private fun setInEarDetectionCMD(enable: Boolean) {
        val remoteDevice = CustomCmdChecker.resolveRemoteDevice(deviceInfo)
        // Without a resolved device nothing is sent, although the switch keeps the user's new
        // position.
        if (remoteDevice == null) {
            return
        }
        val enableByte: Byte = if (enable) 0x01 else 0x00
        // The last payload byte is 0x01 to enable and 0x00 to disable; InEarDetectionCallback only
        // logs the reply, so a failure does not reset the switch.
        val setCMD: CommandBase<*, *> = CommandBuilder.buildCustomCmd(byteArrayOf(2, 8, enableByte))

        //发送自定义的命令
        RCSPController.getInstance().sendRcspCommand(remoteDevice, setCMD, InEarDetectionCallback())
    }

    /**
     * The listener is removed before setChecked and restored after it, so the change never calls
     * setInEarDetectionCMD.
     */
    private fun setIsCheckOnlyUI(checked: Boolean) {
        binding.scEnable.setOnCheckedChangeListener(null)
        binding.scEnable.setChecked(checked)
        binding.scEnable.setOnCheckedChangeListener(checkedChangeListener)
    }

    companion object {
        fun create(context: Context, deviceInfo: DeviceInfo): AutoSensorsViewJL {
            val autoSensorsViewJL = AutoSensorsViewJL(context)
            autoSensorsViewJL.setDeviceInfo(deviceInfo)
            return autoSensorsViewJL
        }
    }
}
