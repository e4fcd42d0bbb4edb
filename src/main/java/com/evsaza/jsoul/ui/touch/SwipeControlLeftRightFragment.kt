/*
 * Fragment that binds four TouchControlView widgets to a device's touch-key settings and sends
 * changes over RCSP. initData registers the widgets by action code 5–8. updateDevice binds them
 * from keySettings entries whose keyNum is 5. A click opens SwipeControlSwitchPop, and the chosen
 * function is rebound locally and sent through sendKeyCommand. initViews must run first, because
 * it sets mDeviceInfo and remoteDevice, which later commands and handleAction read.
 */
package com.evsaza.jsoul.ui.touch

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import androidx.core.view.isVisible
import cn.zennelia.base.common.setNoRepeatClick
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.bluetooth.RcspCommandCallback
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback
import com.jieli.bluetooth.utils.BluetoothUtil
import com.jieli.bluetooth.utils.CommandBuilder
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.databinding.SwipecontrolLeftOrRightFragmentBinding
import com.evsaza.jsoul.widget.TouchControlView
import java.util.LinkedHashMap

class SwipeControlLeftRightFragment : BaseKeyControlFragment<SwipecontrolLeftOrRightFragmentBinding>() {

    private var remoteDevice: BluetoothDevice? = null
    /**
     * Keyed by action code. Insertion order fixes the order in which updateResetVisibility checks
     * the views.
     */
    private val touchViews = LinkedHashMap<Int, TouchControlView>()
    /**
     * Assigned only in initViews. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDeviceInfo: DeviceInfo

    companion object {
        fun newInstance(type: Int, deviceInfo: DeviceInfo): SwipeControlLeftRightFragment {
            val bundle = Bundle().apply {
                putInt("type", type)
                putParcelable("data", deviceInfo)
            }
            return SwipeControlLeftRightFragment().apply { arguments = bundle }
        }
    }


    override fun lazyLoadData() {

    }

    override fun updateDevice(device: DeviceInfo) {
        // Skips updates that arrive while the fragment is detached, since binding access would
        // fail.
        if (!isAdded) return

        val currentPid = device.pid

        device.keySettings?.forEach {
            // Only keyNum 5 entries bind. An action without a registered view, such as 9, finds
            // null and is ignored.
            if (it.keyNum == 5) {
                val action = it.action
                val keyNum = it.keyNum
                val touchView = touchViews[action]
                touchView?.let { view ->
                    view.bindFunction(
                        keyAction = action,
                        position = keyNum,
                        func = TouchKeyMapper.findFunctionByCode(it.function),
                        pid = currentPid)

                    // Each update replaces the click listener, so the popup always receives the
                    // latest pid and the current function.
                    view.setNoRepeatClick {
                        SwipeControlSwitchPop.show(
                            hostContext,
                            currentPid,
                            action,
                            keyNum,
                            view.getCurFunctionData(),
                        ) { newFunctionData: FunctionData ->
                            view.bindFunction(action, keyNum, newFunctionData, currentPid)
                            // The view is rebound before the device answers. SetKeyCallback only
                            // logs, so a failed write leaves the new function shown.
                            sendKeyCommand(action, keyNum, newFunctionData.functionCode)
                        }
                    }
                }
            }
        } ?: return

        updateResetVisibility()
    }

    override fun handleAction(quantity: Int) {
        val currentPid = mDeviceInfo.pid
        if (currentPid == "32") {
        }
    }


    /**
     * Shows the reset text as soon as any view reports not available. It is hidden only after each
     * view passes, and with an empty map it stays as it was.
     */
    private fun updateResetVisibility() {
        for (entry in touchViews.entries) {
            val view = entry.value
            if (!view.isAvailable()) {
                binding.resetText.isVisible = true
                return
            }
            binding.resetText.isVisible = false
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // requireArguments throws if the fragment was not created through newInstance or given
        // arguments.
        type = requireArguments().getInt("type")
        // Without device data this returns early, leaving mDeviceInfo and remoteDevice unset.
        val deviceInfo = arguments?.getParcelable<DeviceInfo>("data") ?: return
        mDeviceInfo = deviceInfo
        remoteDevice = BluetoothUtil.getRemoteDevice(deviceInfo.edrAddress)
    }

    override fun initData() {
        super.initData()

        // 将按钮添加到 Map 中
        touchViews[5] = binding.touchControl1
        // These map keys match the action values that updateDevice looks up.
        touchViews[6] = binding.touchControl2
        touchViews[7] = binding.touchControl3
        touchViews[8] = binding.touchControl4

        binding.resetText.setNoRepeatClick {
            onResetClick()
        }
    }
    private fun onResetClick() {
        // The payload is a fixed three-byte custom command sent to remoteDevice.
        val command = CommandBuilder.buildCustomCmd(byteArrayOf(2, 7, 1))
        RCSPController.getInstance().sendRcspCommand(remoteDevice, command,
            object: RcspCommandCallback {
                // A null response is ignored, and neither branch runs.
                override fun onCommandResponse(device: BluetoothDevice, base: CommandBase<*, *>?) {
                    base?.apply {
                        LogUtils.v("undoChanges onCommandResponse:$status")
                        if (status != 0) { // 0:成功
                            // A non-zero status is wrapped as a BaseError and routed to onErrCode,
                            // which only logs. resetCallback therefore fires only on status 0.
                            val baseError = BaseError(12296, "Device response an bad status : $status")
                            baseError.opCode = 255
                            onErrCode(device, baseError)
                        } else {
                            LogUtils.v("重置按键设置成功")
                            resetCallback?.onTouchAction()
                        }
                    }
                }

                override fun onErrCode(device: BluetoothDevice, error: BaseError) {
                    LogUtils.v("undoChanges error:${error.message}")
                }
            })
    }

    private fun sendKeyCommand(action: Int, keyId: Int, functionCode: Int) {
        LogUtils.v("发送按键指令:actionId:$action,keyId:$keyId,functionCode:$functionCode")
        // The byte order is key, then action, then code, unlike the parameter order. toByte keeps
        // the low eight bits, so action 6, key 5 and code 3 give [5, 6, 3].
        val params = byteArrayOf(keyId.toByte(), action.toByte(), functionCode.toByte())
        // The outcome reaches SetKeyCallback asynchronously.
        RCSPController.getInstance().modifyDeviceSettingsInfo(remoteDevice, 2, params, SetKeyCallback())

        // Runs right after the request is queued, not after the device replies.
        updateResetVisibility()
    }

    /**
     * A nested, not inner, class, so it holds no fragment reference. It only logs.
     */
    class SetKeyCallback : OnRcspActionCallback<Int> {
        override fun onSuccess(device: BluetoothDevice?, result: Int?) {
            // Only a result of 0 is logged as success. Other or null results log nothing.
            if (result != null && result == 0) {
                LogUtils.v( "设置按键成功")
            }
        }

        override fun onError(device: BluetoothDevice?, error: BaseError?) {
            LogUtils.v("Setting key error:${error?.message}")
        }

    }

}
