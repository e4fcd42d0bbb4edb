/*
 * A view that runs a firmware update over the device's communication channel. It fetches the
 * available version, starts downloading the file when install is allowed, then either loads the
 * file right away or first asks the device to enter OTA mode and waits for a TWS state
 * notification. Callbacks are registered on attach and removed in releaseViews. OtaManager sends
 * its traffic through sendRequest and reports permission, start, progress, error and finish
 * through the listener methods, which update the UI and reset state. The flags otaModePending and
 * otaRunning link the notification handler to the install flow.
 */
package com.evsaza.jsoul.widget.ota

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import cn.jsoul.jsoul.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.google.android.material.button.MaterialButton
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.data.OtaVersion
import com.evsaza.jsoul.databinding.WidgetFirmwareUpgradeBinding
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.CommonRequest
import com.evsaza.jsoul.platform.bluetrum.models.ABEarbuds
import com.evsaza.jsoul.platform.bluetrum.sdk.DeviceCommManager
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.BTCustomCmd
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.Request
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.BooleanPayloadHandler
import com.evsaza.jsoul.platform.bluetrum.sdk.ota.OtaManager
import com.evsaza.jsoul.platform.bluetrum.sdk.ota.cmd.notification.OtaStateNotificationCallable
import com.evsaza.jsoul.platform.bluetrum.sdk.ota.cmd.response.OtaInfoResponseCallable
import com.evsaza.jsoul.platform.bluetrum.utils.FileUtils
import toast.ToastHelper

/**
 * 固件升级页面
 *
 */
class OtaViewBT constructor(context: Context, attrs: AttributeSet? = null) :
    BaseFirmwareUpdateView(context, attrs), OtaManager.RequestDelegate, OtaManager.EventListener{
    val binding: WidgetFirmwareUpgradeBinding = WidgetFirmwareUpgradeBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.widget_firmware_upgrade, this, true))

    /**
     * Fixed location that isInstallAllowed downloads into and loadFirmware reads from, so both
     * must use this same path.
     */
    private val firmwarePath: String = PathUtils.getExternalAppFilesPath() + "/download/bluetrum_upgrade.fot"

    var deviceCommManager: DeviceCommManager? = null

    var otaManager: OtaManager? = null

    private var otaVersion: OtaVersion? = null

    /**
     * Starts true, so startInstall loads the firmware directly until a notification 14 reports
     * false.
     */
    private var twsConnected: Boolean = true

    /**
     * 正在等待进入OTA模式标记
     */
    private var otaModePending = false

    /**
     * Set in onOtaStart; a false TWS notification while this is set is taken as the end of the
     * update.
     */
    private var otaRunning = false

    override fun getClickContainer(): FrameLayout {
        return binding.flForClick
    }

    override fun getClickUpdateButton(): MaterialButton {
        return binding.mbToUpdate
    }

    override fun getCurrentVersion(): String {
        return mDeviceWrapper?.versionName ?: ""
    }

    override fun getTvOfCurrentVersion(): TextView = binding.tvCurrentVersion
    override fun getProgressBar(): ProgressBar = binding.pbOtaProgress
    override fun getTvProgress(): TextView = binding.tvProgress
    override fun getTvOtaTestMode(): TextView = binding.tvOtaTestMode

    override fun initViews() {
        mViewModel.otaVersionLiveData.observe(this) { onVersionLoaded(it) }
    }

    override fun requestOtaVersion() {
        mDeviceWrapper?.let {
            LogUtils.i("${"checkOtaVersion:转换前的十进制数据："}vid:${it.vid},pid:${it.pid},uid:${it.uid}")

            // Each id becomes at least four uppercase hex digits with a 0x prefix, e.g. a vid of
            // 1234 becomes "0x04D2"; values above 0xFFFF keep their extra digits.
            val vid = "0x${String.format("%04X", it.vid.toInt())}"
            val pid = "0x${String.format("%04X", it.pid.toInt())}"
            val uid = "0x${String.format("%04X", it.uid.toInt())}"
            mViewModel.getOTA4JIELI(vid,pid,uid,it.languageType,mInlineLoadingViewModel)
            LogUtils.i("${"checkOtaVersion:转换后的十六进制数据："}vid:${vid},pid:${pid},uid:${uid}")

        }
    }

    /**
     * Keeps the fetched version so isInstallAllowed can read its path later; a null version is
     * compared as an empty string.
     */
    private fun onVersionLoaded(version: OtaVersion?) {
        otaVersion = version
        checkHaveUpdate(mDeviceWrapper?.versionName ?: "", otaVersion?.version ?: "", otaVersion?.upExplain)
    }


    /**
     * Registration runs on every attach, and each run creates a new OtaManager that replaces any
     * earlier one.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerCallbacks()
    }


    private fun registerCallbacks() {
        otaManager = OtaManager(this, this)
        val dcm = BluetrumManager.getDeviceCommManager()
        this.deviceCommManager = dcm
        // OTA state notifications (0xA3) go to otaManager, which is why it is created first in
        // this method.
        dcm!!.registerNotificationCallback(0xA3.toByte(), OtaStateNotificationCallable::class.java, otaManager!!)
        dcm.registerResponseCallable(0xA0.toByte(), OtaInfoResponseCallable::class.java)
        dcm.registerNotificationCallback(14, BooleanPayloadHandler::class.java, twsStateCallback)
        // Before each retry, SppRetryCallback raises the earbuds' SPP send interval.
        otaManager!!.setRetryCallback(SppRetryCallback())
    }

    /**
     * Notification 14 carries the TWS state as a Boolean. True while a mode request is pending
     * means the device has entered OTA mode, so the firmware is loaded and the update prepared.
     * True with nothing pending is only logged. False while an update is running is treated as its
     * end: it shows success and resets.
     */
    private val twsStateCallback = DeviceCommManager.NotificationCallback<Boolean> { enable ->
        LogUtils.e("收到tws状态:$enable")
        twsConnected = enable
        if (enable) {
            if (otaModePending) {
                loadFirmware(firmwarePath)
                otaModePending = false
            } else {
                LogUtils.i("耳机4击进入的ota模式，不需要理会")
            }
        } else if (otaRunning) {
            otaRunning = false
            ToastHelper.show(context.getString(R.string.update_successfully))
            resetUpdateState()
        }
    }

    /**
     * Returns false when there is no version or its path is empty; otherwise it starts the
     * download into firmwarePath and returns true.
     */
    override fun isInstallAllowed(): Boolean {
        return when (otaVersion) {
            null -> {
                false
            }
            else -> {
                if (otaVersion?.path.isNullOrEmpty()) {
                    false
                } else {
                    mDownloadManager.download(otaVersion!!.path, firmwarePath)
                    true
                }
            }
        }
    }

    override fun startInstall() {
        // 请求进入ota模式，或者已经是tws连接状态，直接开始ota
        if (twsConnected) {
            LogUtils.i("已经是tws连接状态，可以进行ota")
            loadFirmware(firmwarePath)
            otaModePending = false
        } else {
            LogUtils.i("请求进入ota模式")
            // The flag makes the next true TWS notification load the firmware instead of only
            // logging it.
            otaModePending = true
            deviceCommManager?.sendRequest(CommonRequest(BTCustomCmd.SET_OTA_MODE, byteArrayOf(1)))
        }
    }

    /**
     * Reads the whole file into OtaManager and asks it to prepare; the answer comes later through
     * onOtaAllowUpdate. Any exception while reading or preparing shows the failure toast and
     * clears both flags.
     */
    private fun loadFirmware(path: String) {
        try {
            val firmwareData = FileUtils.readFile(path)
            otaManager?.setOtaData(firmwareData)
            otaManager?.prepareToUpdate()
        } catch (e: Exception) {
            ToastHelper.show(context.getString(R.string.firmware_update_failed))
            resetUpdateState()
            clearUpdatePending()
        }
    }

    /**
     * Unregisters the three ids registered in registerCallbacks; nulling otaManager makes the
     * later ?. calls on it do nothing.
     */
    override fun releaseViews() {
        deviceCommManager?.unregisterResponseCallable(0xA0.toByte())
        deviceCommManager?.unregisterNotificationCallback(0xA3.toByte())
        deviceCommManager?.unregisterNotificationCallback(14.toByte())
        otaManager?.let {
            it.reset()
            otaManager = null
        }
    }


    /**
     * Called by OtaManager as its RequestDelegate; with no manager set, the request is dropped.
     */
    override fun sendRequest(request: Request) {
        deviceCommManager?.sendRequest(request)
    }

    override fun sendRequest(request: Request, requestCallback: DeviceCommManager.RequestCallback) {
        deviceCommManager?.sendRequest(request, requestCallback)
    }

    /**
     * Progress is treated as a percentage, so the bar max is fixed at 100; e.g. 37 fills the bar
     * to 37% and shows "37%".
     */
    override fun onOtaProgress(progress: Int) {
        binding.pbOtaProgress.max = 100
        binding.pbOtaProgress.progress = progress
        binding.tvProgress.text = "$progress%"
    }

    /**
     * The error code is only logged; the UI shows a generic failure message.
     */
    override fun onOtaError(error: Int) {
        LogUtils.e("onOtaError:$error")
        resetUpdateState()
        ToastHelper.show(context.getString(R.string.firmware_update_failed))
        clearUpdatePending()
    }

    override fun onOtaFinish() {
        ToastHelper.show(context.getString(R.string.update_successfully))
        resetUpdateState()
        clearUpdatePending()
    }

    override fun onOtaPause() {
        LogUtils.i("ota pause")
    }

    override fun onOtaContinue() {
        LogUtils.i("ota continue")
    }

    /**
     * The packet size is matched to the channel's maximum payload before startOTA begins sending.
     */
    override fun onOtaAllowUpdate(allowed: Boolean) {
        if (allowed) {
            otaManager?.setPacketSize(deviceCommManager!!.maxPayloadSize)
            otaManager?.startOTA()
        } else {
            ToastHelper.show(context.getString(R.string.firmware_update_failed))
            resetUpdateState()
            clearUpdatePending()
        }
    }

    /**
     * Sets otaRunning so the TWS handler can detect completion, and tells the listener that an
     * update is in progress.
     */
    override fun onOtaStart() {
        APP.setInForeground(true)
        otaRunning = true
        mOnOtaStatusListener?.onStatusChanged(true)
        binding.mbToUpdate.text = context.getString(R.string.firmware_updating)
    }

    /**
     * Runs on every failure and finish path, so a later TWS notification neither reloads the
     * firmware nor reports success.
     */
    private fun clearUpdatePending() {
        otaModePending = false
        otaRunning = false
    }

    /**
     * Each retry adds one to sppSendInterval, so repeated retries widen the send gap step by step
     * and nothing here resets it. Nothing changes when no earbuds are available.
     */
    class SppRetryCallback: OtaManager.RetryCallback{
        override fun beforeRetryCallback() {
            val abEarbuds: ABEarbuds? = BluetrumManager.getABEarbuds()
            if(abEarbuds != null){
                abEarbuds.sppSendInterval +=1
            }
        }
    }

    companion object {
        /**
         * Binds the device and sets the status listener right after construction, so callers get a
         * view that is ready to check for updates.
         */
        fun create(context: Context, device: DeviceInfo, onOtaStatusListener: OtaStatusListener): OtaViewBT{
            val result = OtaViewBT(context)
            result.bindDevice(device)
            result.mOnOtaStatusListener = onOtaStatusListener
            return result
        }
    }
}
