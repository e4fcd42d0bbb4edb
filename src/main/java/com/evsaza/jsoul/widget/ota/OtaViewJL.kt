/*
 * Firmware-upgrade widget for a device that uses the JieLi RCSP/OTA libraries. create binds the
 * device and the status listener. Attaching to a window builds the OtaUpgrader. The version list
 * comes from the view model's LiveData: handleVersion reads the device's current version through
 * RCSPController and passes both versions to checkHaveUpdate. isInstallAllowed downloads the
 * firmware to targetFilePath, and startInstall gives that same path to the upgrader. startInstall
 * needs the controller from onAttachedToWindow. upgradeCallback then drives the progress bar, the
 * button text and the listener.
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
import com.google.gson.Gson
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.utils.BluetoothUtil
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback
import com.jieli.jl_bt_ota.model.base.BaseError
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.data.OtaVersion
import com.evsaza.jsoul.databinding.WidgetFirmwareUpgradeBinding
import com.dylanc.longan.getString as stringOf
import kotlin.math.roundToInt
import toast.ToastHelper as Toaster
import upgrade.OtaUpgrader

class OtaViewJL(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFirmwareUpdateView(context, attrs) {

    companion object {
        /**
         * bindDevice runs before the listener is set, so the listener is null during that call.
         */
        fun create(context: Context, device: DeviceInfo, listener: OtaStatusListener): OtaViewJL {
            return OtaViewJL(context).apply {
                bindDevice(device)
                mOnOtaStatusListener = listener
            }
        }
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this widget.
     */
    private var binding = WidgetFirmwareUpgradeBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.widget_firmware_upgrade, this, true)
    )

    /**
     * Stays null until onAttachedToWindow runs, and also in edit mode.
     */
    var otaController: OtaUpgrader? = null
    /**
     * Holds the last version the LiveData emitted, which may be null.
     */
    var otaVersion: OtaVersion? = null

    // 目标路径 (download文件夹中)
    private val targetFilePath by lazy {
        // Every download and every install uses this one fixed file path.
        PathUtils.getExternalAppFilesPath() + "/download/upgrade.ufw"
    }

    private val upgradeCallback: IUpgradeCallback = object : IUpgradeCallback {
        override fun onStartOTA() {
            LogUtils.v("onStartOTA")
            // Marks the app as in the foreground and tells the listener an install has started.
            APP.setInForeground(true)
            mOnOtaStatusListener?.onStatusChanged(true)
            binding.mbToUpdate.text = stringOf(R.string.firmware_updating)
        }

        override fun onProgress(type: Int, progress: Float) {
            // The float progress is rounded for both the bar and the label. For example, 42.6 is
            // shown as 43 and "43%".
            binding.pbOtaProgress.max = 100
            binding.pbOtaProgress.progress = progress.roundToInt()
            binding.tvProgress.text = "${progress.roundToInt()}%"
        }

        override fun onStopOTA() {
            LogUtils.v("onStopOTA")
            Toaster.show(stringOf(R.string.update_successfully))
            resetUpdateState()
        }

        // Reconnect requests are ignored, to match isUseReconnect = false in initBluetooth.
        override fun onNeedReconnect(address: String?, isRomUpgradeSuccessOrNot: Boolean) {}

        override fun onCancelOTA() {
            LogUtils.v("onCancelOTA")
            resetUpdateState()
        }

        override fun onError(error: BaseError?) {
            // The error is serialised with Gson for the log, and the state is reset before the
            // failure toast is shown.
            LogUtils.v("onOtaError:${Gson().toJson(error)}")
            resetUpdateState()
            Toaster.show(stringOf(R.string.firmware_update_failed))
        }

    }

    private fun initBluetooth() {
        otaController = OtaUpgrader(APP.context).apply {
            bluetoothOption.priority = 1
            bluetoothOption.isUseReconnect = false
            bluetoothOption.isNeedChangeMtu = true
        }
    }

    override fun requestOtaVersion() {
        // If no device is bound, no request is made.
        val deviceInfo = mDeviceWrapper ?: return

        // Decimal strings are reformatted as upper-case hex padded to at least four digits. For
        // example, "1234" becomes "0x04D2" and "70000" becomes "0x11170". A non-numeric string
        // makes parseInt throw NumberFormatException.
        val vid = "0x" + String.format("%04X", Integer.parseInt(deviceInfo.vid))
        val pid = "0x" + String.format("%04X", Integer.parseInt(deviceInfo.pid))
        val uid = "0x" + String.format("%04X", Integer.parseInt(deviceInfo.uid))

        // The result comes back through otaVersionLiveData, which initViews observes.
        mViewModel.getOTA4JIELI(vid, pid, uid, deviceInfo.languageType, mInlineLoadingViewModel)
    }

    override fun onAttachedToWindow() {
        // In layout preview, neither the base attach logic nor the controller setup runs.
        if (!isInEditMode) {
            super.onAttachedToWindow()
            initBluetooth()
        }
    }

    override fun initViews() {
        mViewModel.otaVersionLiveData.observe(this) { version ->
            handleVersion(version)
        }
    }

    override fun releaseViews() {
        // The field is not cleared here, so a later attach replaces it with a new OtaUpgrader.
        otaController?.release()
    }

    override fun getProgressBar(): ProgressBar = binding.pbOtaProgress

    override fun getTvProgress(): TextView = binding.tvProgress

    override fun getClickContainer(): FrameLayout = binding.flForClick

    override fun getClickUpdateButton(): MaterialButton = binding.mbToUpdate

    override fun getTvOfCurrentVersion(): TextView = binding.tvCurrentVersion

    override fun getTvOtaTestMode(): TextView = binding.tvOtaTestMode


    override fun getCurrentVersion(): String {
        // Returns an empty string if the EDR address maps to no device or RCSP has no info for it.
        val device = BluetoothUtil.getRemoteDevice(mDeviceWrapper?.edrAddress) ?: return ""
        val deviceInfo = RCSPController.getInstance().getDeviceInfo(device)
        LogUtils.v("deviceInfo:${Gson().toJson(deviceInfo)}")
        return deviceInfo?.versionName ?: ""
    }

    private fun handleVersion(version: OtaVersion?) {
        // The version is stored before the device checks, so isInstallAllowed can use it even when
        // no update check runs.
        otaVersion = version

        val device = BluetoothUtil.getRemoteDevice(mDeviceWrapper?.edrAddress) ?: return
        val deviceInfo = RCSPController.getInstance().getDeviceInfo(device) ?: return


        // Missing version names become empty strings before they are compared in checkHaveUpdate.
        val currentVersion = deviceInfo.versionName ?: ""
        val latestVersion = otaVersion?.version ?: ""
        val upExplain = otaVersion?.upExplain

        checkHaveUpdate(currentVersion, latestVersion, upExplain)
    }


    override fun isInstallAllowed(): Boolean {
        // A null version or an empty path returns false without starting a download.
        if (otaVersion?.path.isNullOrEmpty()) {
            return false
        }

        // The check above ensures the path is non-empty, so otaVersion is non-null here.
        mDownloadManager.download(otaVersion!!.path, targetFilePath)
        return true
    }

    override fun startInstall() {
        // The firmware path must be set before startOTA. The !! throws if the controller was never
        // created.
        otaController!!.bluetoothOption.firmwareFilePath = targetFilePath
        otaController?.startOTA(upgradeCallback)
    }

}
