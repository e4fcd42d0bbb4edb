/*
 * Keeps a Jieli earbud's battery levels current in two ways: through events from the shared
 * RCSPController and through a direct settings request. Events are filtered by this device's EDR
 * address. An advertising-info notify command is decoded into left, right and case levels, which
 * are written into mDeviceInfo and passed to updateBattery. A sync request from the device
 * triggers the same settings query that queryDeviceInfo uses. register attaches the listener, and
 * unregister cancels any pending decode and then detaches it.
 */
package com.evsaza.jsoul.platform.common

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.bean.command.tws.NotifyAdvInfoCmd
import com.jieli.bluetooth.bean.response.ADVInfoResponse
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback
import com.jieli.bluetooth.utils.BluetoothUtil
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.platform.jieli.BleMessageConverter
import com.evsaza.jsoul.utils.DeviceTypeChecker
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 杰里的回调处理类
 */
class JieliDeviceCallback(
    private val mDeviceInfo: DeviceInfo,
    private val lifecycleOwner: LifecycleOwner?,
    private val bluetoothAdapter: BluetoothAdapter?,
    private val updateBattery: (address: String, left: Int, right: Int, box: Int, pid: String) -> Unit
) : DeviceCallback {

    /**
     * Holds the delayed decode for the latest 0xC2 notify; it is replaced on each new notify and
     * cancelled on unregister.
     */
    private var queryJob: Job? = null

    /**
     * The controller is a shared singleton, so events may concern other devices; both handlers
     * below drop those by comparing EDR addresses.
     */
    private val eventCallback = object : BTRcspEventCallback() {


        @SuppressLint("MissingPermission")
        override fun onDeviceCommand(
            device: BluetoothDevice?,
            command: CommandBase<*, *>?
        ) {


            super.onDeviceCommand(device, command)
            val matchAddress = mDeviceInfo.edrAddress

            // DeviceTypeChecker.isEqual decides the match, and a null device address is passed to
            // it as is.
            if (!DeviceTypeChecker.isEqual(matchAddress, device?.address)) {
                return
            }
            val id = command?.id
            val type = command?.type
            LogUtils.v(" onDeviceCommand：id：$id,type:$type")
            // Only id 0xC2 is acted on, and the decode below casts such a command to
            // NotifyAdvInfoCmd.
            if (command != null && command.id == 0xC2) {
                // Cancelling the previous job first lets a burst of notifies collapse into one
                // update. For example, with two notifies 10 ms apart, the first job is still in
                // its 30 ms delay when it is cancelled, so only the second reports.
                queryJob?.cancel()
                // With no lifecycle owner nothing is launched and the notify is ignored.
                queryJob = lifecycleOwner?.lifecycleScope?.launch {
                    delay(30)


                    LogUtils.v("监听到设备广播信息")

                    val deviceName = mDeviceInfo.deviceName
                    val edrAddress = mDeviceInfo.edrAddress

                    LogUtils.v("当前使用的耳机是:$deviceName,$edrAddress\n广播信息更新的是:${device?.address}")
                    // Decoding takes two steps: the notify parameter becomes a scan message, then
                    // that message becomes a response carrying the left, right and charging-case
                    // levels.
                    val scanInfo = BleMessageConverter.convertBleScanMsgFromNotifyADVInfo(
                        (command as NotifyAdvInfoCmd).param
                    )
                    val response = BleMessageConverter.convertADVInfoFromBleScanMessage(scanInfo)

                    // 更新本地数据
                    mDeviceInfo.leftDeviceQuantity = response.leftDeviceQuantity
                    mDeviceInfo.rightDeviceQuantity = response.rightDeviceQuantity
                    mDeviceInfo.boxBattery = response.chargingBinQuantity

                    // Passes the values just stored, so mDeviceInfo and the listener see the same
                    // levels, together with the notifying device's address.
                    updateBattery(
                        device?.address ?: "",
                        mDeviceInfo.leftDeviceQuantity,
                        mDeviceInfo.rightDeviceQuantity,
                        mDeviceInfo.boxBattery,
                        mDeviceInfo.pid
                    )
                }
            }
        }

        // Handles operations the device asks the app to perform; only op 4 leads to any action
        // here.
        override fun onDeviceRequestOp(device: BluetoothDevice?, op: Int) {
            super.onDeviceRequestOp(device, op)
            if (!DeviceTypeChecker.isEqual(mDeviceInfo.edrAddress, device?.address)) {
                return
            }
            // 4: ADV_REQUEST_OP_SYNC_DEVICE_INFO
            if (op == 4) {
                LogUtils.v("ADV_REQUEST_OP_SYNC_DEVICE_INFO")
                //如果需要同步设备信息，则获取设备信息
                val remoteDevice = BluetoothUtil.getRemoteDevice(mDeviceInfo.edrAddress) ?: return
                // Sends the same settings query as queryDeviceInfo, with the same argument 3. It
                // resolves the device through BluetoothUtil rather than the adapter and leaves
                // mDeviceInfo unchanged.
                RCSPController.getInstance().getDeviceSettingsInfo(remoteDevice,
                    3,
                    object : OnRcspActionCallback<ADVInfoResponse> {
                        override fun onSuccess(
                            bluetoothDevice: BluetoothDevice?,
                            response: ADVInfoResponse?
                        ) {

                            // These locals only feed the log line; the update below reads the
                            // response again and maps each missing level to 0.
                            val leftQuantity = response?.leftDeviceQuantity
                            val rightQuantity = response?.rightDeviceQuantity
                            val chargingBinQuantity = response?.chargingBinQuantity
                            LogUtils.v("获取电量成功:left:$leftQuantity,right:$rightQuantity,box:$chargingBinQuantity")
                            // A null address on the resolved device falls back to an empty string.
                            updateBattery(
                                remoteDevice.address ?: "",
                                response?.leftDeviceQuantity ?: 0,
                                response?.rightDeviceQuantity ?: 0,
                                response?.chargingBinQuantity ?: 0,
                                mDeviceInfo.pid
                            )
                        }

                        // A failure is only logged; no retry and no battery update follow.
                        override fun onError(bluetoothDevice: BluetoothDevice?, error: BaseError?) {
                            LogUtils.v("获取电量失败:${error?.message}")
                        }
                    })
            }
        }
    }


    /**
     * Requests battery levels directly. Unlike the notify path, the results go only to
     * updateBattery and the mDeviceInfo level fields stay unchanged.
     */
    override fun queryDeviceInfo() {

        // Android's getRemoteDevice throws IllegalArgumentException for a malformed address, so
        // edrAddress must be a valid MAC. A null adapter skips the request.
        var device: BluetoothDevice?
        device = bluetoothAdapter?.getRemoteDevice(mDeviceInfo.edrAddress)
        if (device == null) {
            return
        }


        RCSPController.getInstance().getDeviceSettingsInfo(
            device,
            3,
            object : OnRcspActionCallback<ADVInfoResponse> {
                override fun onSuccess(bluetoothDevice: BluetoothDevice?, response: ADVInfoResponse?) {

                    val leftQuantity = response?.leftDeviceQuantity
                    val rightQuantity = response?.rightDeviceQuantity
                    val chargingBinQuantity = response?.chargingBinQuantity
                    LogUtils.v("获取电量成功:left:$leftQuantity,right:$rightQuantity,box:$chargingBinQuantity")
                    // Reports mDeviceInfo.edrAddress rather than the callback's device, with an
                    // empty string when it is null.
                    updateBattery(
                        mDeviceInfo.edrAddress ?: "",
                        response?.leftDeviceQuantity ?: 0,
                        response?.rightDeviceQuantity ?: 0,
                        response?.chargingBinQuantity ?: 0,
                        mDeviceInfo.pid
                    )
                }

                // Only logged, so a failed query leaves the last reported levels in place.
                override fun onError(bluetoothDevice: BluetoothDevice?, error: BaseError?) {
                    LogUtils.v("获取电量失败:${error?.message}")
                }
            })
    }


    /**
     * Device events reach eventCallback only after this call adds it to the controller.
     */
    override fun register() {
        RCSPController.getInstance().addBTRcspEventCallback(eventCallback)
    }

    override fun unregister() {
        // Cancelling first means a notify still waiting out its 30 ms delay cannot report after
        // unregister.
        queryJob?.cancel()
        RCSPController.getInstance().removeBTRcspEventCallback(eventCallback)
    }
}
