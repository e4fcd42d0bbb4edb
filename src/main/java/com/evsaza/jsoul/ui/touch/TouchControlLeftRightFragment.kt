/*
 * Shows and edits the four touch-key bindings of the earbud chosen by type, and sends changes to
 * the device over RCSP. initViews reads type and the DeviceInfo from the arguments and resolves
 * the Bluetooth device. initData fills keyViews and sets up the reset action. updateDevice, which
 * needs keyViews already filled, binds each view to the device's current function and opens
 * TouchControlSwitchPop on click. A pick rebinds the view, sends the setting, and decides again
 * whether the reset text is shown.
 */
package com.evsaza.jsoul.ui.touch

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.view.View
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
import com.evsaza.jsoul.databinding.TouchcontrolLeftOrRightFragmentBinding
import com.evsaza.jsoul.widget.TouchControlView

class TouchControlLeftRightFragment  :  BaseKeyControlFragment <TouchcontrolLeftOrRightFragmentBinding>() {

    private lateinit var mDeviceInfo: DeviceInfo
    private var remoteDevice: BluetoothDevice? = null
    /**
     * Maps an action number from 1 to 4 to its key view. It is filled in initData and read by
     * updateDevice and updateResetVisibility.
     */
    private val keyViews = mutableMapOf<Int, TouchControlView>()

    companion object {
        fun newInstance(type: Int, deviceInfo: DeviceInfo): TouchControlLeftRightFragment {
            val fragment = TouchControlLeftRightFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putParcelable("data", deviceInfo)
            fragment.arguments = args
            return fragment
        }
    }

    override fun lazyLoadData() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // type is also the key number that updateDevice matches against keySettings, and it is
        // passed to the picker as side.
        type = requireArguments().getInt("type")
        // Without DeviceInfo in the arguments the method returns here, leaving remoteDevice null
        // and the content visibility unchanged.
        val fragDeviceInfo = arguments?.getParcelable<DeviceInfo>("data")
            ?: return
        mDeviceInfo = fragDeviceInfo
        remoteDevice= BluetoothUtil.getRemoteDevice(fragDeviceInfo.edrAddress)
        if (type == 1) {
            handleAction(mDeviceInfo.leftDeviceQuantity)
        }
        if (type == 2) {
            handleAction(mDeviceInfo.rightDeviceQuantity)
        }
    }

    override fun initData() {
        super.initData()
        keyViews[1] = binding.touchControl1
        keyViews[2] = binding.touchControl2
        keyViews[3] = binding.touchControl3
        keyViews[4] = binding.touchControl4
        binding.resetText.setNoRepeatClick(onClick = {
            // Custom command that resets all key settings on the device
            val command = CommandBuilder.buildCustomCmd(byteArrayOf(0x02, 0x07, 0x01))

            RCSPController.getInstance().sendRcspCommand(remoteDevice, command, object :
                RcspCommandCallback {
                override fun onCommandResponse(device: BluetoothDevice, response: CommandBase<*, *>?) {
                    LogUtils.v("undoChanges onCommandResponse:${response?.status}")
                    // Only a non-null response with status 0 triggers resetCallback. Any other
                    // result is wrapped in a BaseError and sent to this object's onErrCode, which
                    // only logs it.
                    if (response != null && response.status == 0) {
                        LogUtils.v("重置按键设置成功")
                        resetCallback?.onTouchAction()
                    } else {
                        val error = BaseError(
                            12296,
                            "Device response an bad status : ${response?.status}")
                        error.opCode = 0xff
                        onErrCode(device, error)
                    }
                }

                override fun onErrCode(device: BluetoothDevice, error: BaseError) {
                    LogUtils.v("undoChanges error:${error.message}")
                }

            })
        })
    }

    override fun updateDevice(deviceData: DeviceInfo) {
        // Ignore updates that arrive after the fragment was detached
        if (!isAdded) return
        val pid = deviceData.pid
        val keySettings = deviceData.keySettings ?: return
        // Settings for the other key number are skipped. An action with no entry in keyViews binds
        // nothing, so only actions 1 to 4 reach a view.
        keySettings.forEach { ks ->
            if (ks.keyNum == type) {
                val direction = ks.action
                val key = ks.keyNum
                keyViews.get(direction)?.let { view ->
                    val functionData =
                        TouchKeyMapper.findFunctionByCode(ks.function)
                    view.bindFunction(direction, key, functionData, pid)
                    // The listener is replaced on each update. It opens the picker with the view's
                    // current function rather than ks.function, so a pick made since the last
                    // update is the one highlighted.
                    view.setNoRepeatClick {
                        val currentChecked = view.getCurFunctionData()
                        // On a pick, the view is rebound before the setting is sent, so the screen
                        // shows the new function without waiting for the device's reply.
                        TouchControlSwitchPop.show(
                            context = hostContext,
                            pid = pid,
                            direction = direction,
                            side = key,
                            functionData = currentChecked,
                            onSelected = { selected ->
                                view.bindFunction(direction, key, selected, pid)
                                sendKeySetting(direction, key, selected.functionCode)
                            }
                        )
                    }
                }
            }
        }
        updateResetVisibility()
    }

    override fun handleAction(quantity: Int) {
        // INVISIBLE, unlike GONE, keeps the container's space when quantity is zero or negative.
        if (quantity > 0) binding.contentContainer.visibility = View.VISIBLE
        else binding.contentContainer.visibility = View.INVISIBLE
    }

    private fun updateResetVisibility() {
        // The return leaves the whole method. The first view that is not available shows the reset
        // text, and the text ends GONE only when all views are available. If keyViews is empty,
        // the visibility is left as it was.
        keyViews.forEach { entry ->
            if (!entry.value.isAvailable()) {
                binding.resetText.visibility = View.VISIBLE
                return
            }
            binding.resetText.visibility = View.GONE
        }
    }

    private fun sendKeySetting(action: Int, keyId: Int, functionCode: Int) {
        LogUtils.v("发送按键指令:actionId:${action},keyId:${keyId},functionCode:${functionCode}")
        // toByte keeps only the low 8 bits, so keyId, action and functionCode are each sent as one
        // byte in that order. For example, a functionCode of 0x105 goes out as 0x05.
        val targetInfo = byteArrayOf(keyId.toByte(), action.toByte(), functionCode.toByte())
        val resultCallback = RcspSettingCallback()
        RCSPController.getInstance().modifyDeviceSettingsInfo(
            remoteDevice, 2, targetInfo, resultCallback
        )
        // Visibility is worked out right after sending, from the view the picker already rebound,
        // without waiting for the callback.
        updateResetVisibility()
    }

    class RcspSettingCallback: OnRcspActionCallback<Int> {
        /**
         * Only a response of 0 is logged as success. Other responses are ignored and errors are
         * only logged, and the view is not reverted in either case.
         */
        override fun onSuccess(device: BluetoothDevice?, response: Int?) {
            if (response != null && response == 0) { //当前设置成功
                LogUtils.v("设置按键成功")
            }
        }
        override fun onError(device: BluetoothDevice?, error: BaseError?) {
            LogUtils.v("Setting key error:${error?.message}")
        }

    }

}
