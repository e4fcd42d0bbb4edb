/*
 * Base view for checking, downloading and installing device firmware, with progress shown on the
 * button, progress bar and percentage text. It acts as its own LifecycleOwner and
 * ViewModelStoreOwner, so view models and LiveData observers live from window attach to detach.
 * Attach wires observers, subclass views and the click handler, then may start a delayed automatic
 * check. The subclass's requestOtaVersion feeds checkHaveUpdate, which may show a confirm popup,
 * and DownloadManager callbacks drive progress and hand off to startInstall. Shared flags set by
 * bindDevice gate the confirm action, so they should be set before a check completes.
 */
package com.evsaza.jsoul.widget.ota

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.InLineLoadingViewModel
import cn.zennelia.base.common.setNoRepeatClick
import cn.zennelia.base.event.ForceDismissPopupEvent
import cn.zennelia.base.utils.MyFragmentUtilsWrapper
import cn.zennelia.base.widget.ConfirmPopup
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.button.MaterialButton
import com.evsaza.jsoul.APP
import com.evsaza.jsoul.AppState
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.data.viewmodel.OtaViewModel
import com.evsaza.jsoul.ui.ControlActivity
import com.evsaza.jsoul.utils.DownloadManager
import com.evsaza.jsoul.widget.CollapseEvent
import downloader.DownloadEngine
import downloader.DownloadTask
import events.EventPoster
import appcontext.AppContextHolder as AppContext
import com.dylanc.longan.getCompatColor as getColor
import com.dylanc.longan.getString
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import toast.ToastHelper
import kotlin.math.roundToInt

/**
 * 固件更新基类
 * 封装了所有固件更新控件的通用逻辑，包括：
 * 1. 版本检查
 * 2. 固件下载
 * 3. 固件安装
 * 4. 进度显示
 * 5. 状态管理
 *
 * 子类只需要实现特定的界面布局和提示文本即可。
 */
abstract class BaseFirmwareUpdateView(context: Context, attrs: AttributeSet?) :
    LinearLayoutCompat(context, attrs), LifecycleOwner, ViewModelStoreOwner,
    DownloadManager.OnDownloadListener {

    /**
     * A var so onAttachedToWindow can swap in a fresh registry, because a LifecycleRegistry that
     * has reached DESTROYED cannot move back up.
     */
    private var lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Created once and kept across reattach; onDetachedFromWindow clears its contents but keeps
     * the instance.
     */
    private val mViewModelStore by lazy { ViewModelStore() }
    private var mInlineLoadingViewModelRef: InLineLoadingViewModel? = null
    /**
     * Fetched from this view's store on first access, with isShowLoading turned off, then cached;
     * the cache is nulled on detach so a reattached view gets a new instance from the cleared
     * store.
     */
    val mInlineLoadingViewModel: InLineLoadingViewModel
        get() = mInlineLoadingViewModelRef
            ?: ViewModelProvider(this)[InLineLoadingViewModel::class.java].apply {
                isShowLoading = false
            }.also { mInlineLoadingViewModelRef = it }
    /**
     * Not cached: each access asks ViewModelProvider, which returns the same stored instance until
     * the store is cleared.
     */
    val mViewModel: OtaViewModel
        get() = ViewModelProvider(this)[OtaViewModel::class.java]
    /**
     * Pending automatic check; a manual click cancels it.
     */
    private var mAutoCheckJob: Job? = null
    val mDownloadManager by lazy { DownloadManager(context) }
    var mOtaTipPopup: ConfirmPopup? = null

    /**
     * True only for checks the user started by clicking, so the "latest version" toast is not
     * shown for automatic checks.
     */
    var mNeedToastWhenNoUpdate: Boolean = false

    var mDeviceWrapper: DeviceInfo? = null

    /**
     * Set only by updateEarbudStatus and read by the popup confirm action; while false, confirming
     * shows a toast instead of proceeding.
     */
    var mCurrentBothEarbuds = false
    var mDownloading = false
    var mBatteryEnough = false

    var mOnOtaStatusListener: OtaStatusListener? = null

    companion object {}

    // region 抽象方法 - 子类必须实现
    /**
     * 初始化视图
     */
    abstract fun initViews()

    /**
     * 释放视图引用
     */
    abstract fun releaseViews()

    abstract fun getCurrentVersion(): String

    abstract fun getTvOfCurrentVersion(): TextView

    abstract fun getClickUpdateButton(): MaterialButton

    abstract fun getTvProgress(): TextView

    abstract fun getProgressBar(): ProgressBar

    abstract fun getClickContainer(): FrameLayout

    abstract fun getTvOtaTestMode(): TextView

    abstract fun requestOtaVersion()

    /**
     * 判断是否允许安装固件
     */
    abstract fun isInstallAllowed(): Boolean

    abstract fun startInstall()

    // endregion

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Order matters: observers are registered before the subclass views exist, and initView must
     * follow initViews because it reads getClickContainer.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Covers a view that is detached and attached again, since detach leaves the old registry
        // DESTROYED.
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = LifecycleRegistry(this)
        }
        // Jumping to RESUMED makes LiveData observers registered below active immediately.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        observeInlineLoading()
        initViews()
        observeOtaVersion()
        initView()
        if (isAutoCheckEnabled()) {
            // With no bound device, setCurrentVersion returns at once, but the version request
            // still starts.
            setCurrentVersion(mDeviceWrapper)
            startCheckOtaVersion()
        }
    }

    /**
     * 是否开启自动检查版本,默认开启
     */
    open fun isAutoCheckEnabled(): Boolean {
        return true
    }

    /**
     * 绑定设备
     */
    open fun bindDevice(deviceInfo: DeviceInfo?) {
        this.mDeviceWrapper = deviceInfo
        updateEarbudStatus(deviceInfo)
    }

    /**
     * 视图从窗口分离
     */
    override fun onDetachedFromWindow() {
        // The popup is dismissed first so it does not outlive the view.
        mOtaTipPopup?.dismiss()
        super.onDetachedFromWindow()
        LogUtils.i("onDetachedFromWindow")
        releaseViews()
        // Leaves OTA test mode, which the shown code marks with state 0.
        AppState.state = 1
        APP.setInForeground(false)
        // 清理数据
        try {
            // Stops and clears every engine task; failures are only printed so the rest of the
            // teardown still runs.
            DownloadEngine.getInstance().stopAll()
            DownloadEngine.getInstance().clearAll()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        mOnOtaStatusListener?.onStatusChanged(false)
        // DESTROYED removes LiveData observers bound to this owner and cancels lifecycleScope, so
        // the automatic check job ends too.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        // Clearing the store lets both view models run onCleared; the next access after reattach
        // creates new ones.
        viewModelStore.clear()
        mInlineLoadingViewModelRef = null
        mOnOtaStatusListener?.let {
            mOnOtaStatusListener = null
        }
    }

    override val viewModelStore: ViewModelStore
        get() = mViewModelStore

    private fun initView() {
        mDownloadManager.setOnDownloadListener(this)
        // 安装按钮点击事件
        getClickContainer().setNoRepeatClick(300) {
            // 避免用户点击的时候正在下载
            if (mDownloading) return@setNoRepeatClick
            // 避免用户点击的时候正在请求当中
            if (mViewModel.loading) {
                LogUtils.i("当前正在请求当中")
                return@setNoRepeatClick
            }
            LogUtils.i("Click to checkOtaVersion")
            // Cancelling the pending automatic check keeps it from later resetting
            // mNeedToastWhenNoUpdate to false.
            mAutoCheckJob?.cancel()
            mNeedToastWhenNoUpdate = true
            getClickUpdateButton().text = getString(R.string.checking_for_update)
            requestOtaVersion()
        }
    }

    /**
     * 观察加载状态
     */
    private fun observeInlineLoading() {

        // Layout previews have no real view models, so observation is skipped.
        if (isInEditMode) return


        // Type 0 shows the checking text, error and empty results restore the idle button, and any
        // other type is ignored.
        mInlineLoadingViewModel.loadingLiveData?.observe(this) { loadingInfo ->
            when (loadingInfo.type) {
                0 -> {
                    LogUtils.i("Checking for Update")
                    getClickUpdateButton().text = getString(R.string.checking_for_update)
                }

                InLineLoadingViewModel.RESULT_ERROR -> {
                    resetUpdateState()
                }

                InLineLoadingViewModel.RESULT_EMPTY -> {
                    resetUpdateState()
                }
            }
        }
    }

    /**
     * 观察OTA版本检查错误
     */
    fun observeOtaVersion() {
        // Any error emission is treated as "no update": the UI is reset and a toast is shown only
        // for a manual check.
        mViewModel.errorLiveData.observe(this) {
            resetUpdateState()
            if (mNeedToastWhenNoUpdate) {
                ToastHelper.showToast(context.getString(R.string.this_is_the_latest_version))
            }
        }
    }


    /**
     * 设置当前固件版本
     *
     * @param deviceInfo 设备信息
     */
    open fun setCurrentVersion(deviceInfo: DeviceInfo?) {

        // A null device returns before anything changes, including mDeviceWrapper.
        this.mDeviceWrapper = deviceInfo ?: return

        // 设置当前固件版本
        val currentVersion = getCurrentVersion()
        // SpanUtils applies a style to the segment appended just before it, so only the version
        // number gets the color.
        SpanUtils.with(getTvOfCurrentVersion())
            .append(getString(R.string.current_firmware_version))
            .append(" ")
            .append(currentVersion)
            .setForegroundColor(Color.parseColor("#55B6E7"))
            .create()

        // 是否是调试模式
        if ((AppContext.getApp().packageManager.getApplicationInfo(
                AppContext.getApp().packageName, 0
            ).flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) {
            // The test-mode label is shown only when the installed app carries FLAG_DEBUGGABLE.
            getTvOtaTestMode().isVisible = true
        } else {
            getTvOtaTestMode().isVisible = false
        }

        // 是否是调试模式
        if ((AppContext.getApp().packageManager.getApplicationInfo(
                AppContext.getApp().packageName, 0
            ).flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) {
            // In debuggable builds every call enters test mode and repeats the toast and label.
            AppState.state = 0
            ToastHelper.showToast(getString(R.string.you_are_in_ota_test_mode))
            getTvOtaTestMode().isVisible = true
            getTvOtaTestMode().text =
                "${getString(R.string.ota_test_mode)}\nCurrent firmware language : ${mDeviceWrapper?.language}, Type : ${mDeviceWrapper?.languageType}"
        }
        // The listener triggers after 10 clicks, each within 500 ms of the previous one; earlier
        // clicks only reach onBeforeTriggerClick.
        getTvOfCurrentVersion().setOnClickListener(object : com.blankj.utilcode.util.ClickUtils.OnMultiClickListener(10, 500) {
            override fun onBeforeTriggerClick(view: View?, i: Int) {
                LogUtils.i("onBeforeTriggerClick:$i")
            }

            override fun onTriggerClick(view: View?) {
                LogUtils.i("onTriggerClick")
                // 连续点击切换OTA测试模式
                if (AppState.state == 0) {
                    AppState.state = 1
                    getTvOtaTestMode().isVisible = false
                    return
                }
                AppState.state = 0
                ToastHelper.showToast(getString(R.string.you_are_in_ota_test_mode))
                getTvOtaTestMode().isVisible = true
                getTvOtaTestMode().text =
                    "${getString(R.string.ota_test_mode)}\nCurrent firmware language : ${mDeviceWrapper?.language}, Type : ${mDeviceWrapper?.languageType}"
            }
        })
    }

    /**
     * 设置当前固件版本并高亮显示新版本
     *
     * @param newVersion 新的固件版本
     */
    fun setVersionWithNewVersion(newVersion: String) {
        // Two colored runs: the current version in the secondary text color and the new version in
        // the main app color.
        val currentVersion = getCurrentVersion()
        SpanUtils.with(getTvOfCurrentVersion())
            .append(getString(R.string.current_firmware))
            .append(" ")
            .append(currentVersion)
            .setForegroundColor(getColor(R.color.secondary_text))
            .append(",").append(" ")
            .append(getString(R.string.available))
            .append(" ")
            .append(newVersion)
            .setForegroundColor(getColor(R.color.app_main_color))
            .create()
    }


    /****
     * 检查是否有更新
     */
    fun checkHaveUpdate(
        currentVersionName: String, newVersionName: String?, upgradeNotes: String?
    ) {
        // 0. 判断最新版本是否为空
        if (newVersionName.isNullOrEmpty()) {
            // An empty or null new version counts as "no update", yet unlike the path below it
            // leaves the button state as it is.
            if (mNeedToastWhenNoUpdate) {
                ToastHelper.showToast(context.getString(R.string.this_is_the_latest_version))
            }
            return
        }
        // 1. 比较当前的版本和最新的版本
        val currentVersion = VersionParser.parseVersionDigits(currentVersionName)
        val newVersion = VersionParser.parseVersionDigits(newVersionName)
        LogUtils.i("当前版本code:$currentVersion，最新版本code:$newVersion")
        // Versions are compared only as the values VersionParser returns; equal values mean no
        // update.
        var hasUpdate = newVersion > currentVersion
        // In test mode an update is always offered, even for the same or an older version.
        if (AppState.state == 0) {
            hasUpdate = true
        }
        // 2. 如果有更新则设置版本标题并弹出提示框
        if (hasUpdate) {
            setVersionWithNewVersion(newVersionName)
            // 显示提示框
            findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenResumed {
                delay(300)
                showOtaTipPopup(currentVersionName, newVersionName, upgradeNotes)
                // Runs after the popup is created, without waiting for the user's choice.
                resetUpdateState()
            }
            return
        }

        // 如果没有更新，仅在用户点击检查时提示已经是最新版本
        if (mNeedToastWhenNoUpdate) {
            ToastHelper.showToast(context.getString(R.string.this_is_the_latest_version))
        }
        resetUpdateState()
    }

    override fun onDownloadStart(task: DownloadTask, totalBytes: Int, downloadedBytes: Int) {
        getClickUpdateButton().text = getString(R.string.firmware_downloading)
        // Marks a download as running so clicks on the container are ignored until completion or
        // failure.
        mDownloading = true
    }

    /**
     * 下载完成
     */
    override fun onDownloadComplete(task: DownloadTask?) {
        LogUtils.i("Download complete," + task?.path)
        mDownloading = false
        // The bar is filled to show download completion, then reset to 0 below for the install
        // phase.
        getProgressBar().progress = getProgressBar().max
        getTvProgress().text = "100%"
        // Stays true while installing; resetUpdateState sets it back to false.
        APP.setInForeground(true)
        mOnOtaStatusListener?.onStatusChanged(true)
        // 启动安装
        getClickUpdateButton().text = getString(R.string.firmware_updating)
        getProgressBar().progress = 0
        getTvProgress().text = "0%"
        startInstall()
    }

    override fun onDownloadProgress(
        task: DownloadTask?, downloaded: Int, total: Int
    ) {// 设置进度
        getProgressBar().max = total
        getProgressBar().progress = downloaded
        // Percentage of bytes received, rounded: 512 of 2048 gives 0.25 × 100 = 25, shown as
        // "25%".
        getTvProgress().text = (downloaded.toDouble() / total * 100).roundToInt().toString() + "%"
        // Set here as well, so the click guard also holds if progress arrives without a start
        // callback.
        mDownloading = true

    }

    override fun onDownloadFailed(task: DownloadTask?, e: Throwable?) {
        ToastHelper.showToast(getString(R.string.firmware_download_failed))
        mDownloading = false
        resetUpdateState()
    }

    /**
     * Multi-file downloads finish the same way as a single file and then start the install.
     */
    override fun onMultiTaskDownloadComplete(paths: MutableList<String>?) {
        LogUtils.i("多任务 Download complete,$paths")
        mDownloading = false
        getProgressBar().progress = getProgressBar().max
        getTvProgress().text = "100%"
        APP.setInForeground(true)
        mOnOtaStatusListener?.onStatusChanged(true)
        // 启动安装
        getClickUpdateButton().text = getString(R.string.firmware_updating)
        getProgressBar().progress = 0
        getTvProgress().text = "0%"
        startInstall()
    }

    /**
     * Restores the idle button text and an empty progress display; it does not change
     * mDownloading.
     */
    open fun resetUpdateState() {
        // 重置安装状态
        APP.setInForeground(false)
        mOnOtaStatusListener?.onStatusChanged(false)
        getClickUpdateButton().text = context.getString(R.string.update_firmware)
        getProgressBar().progress = 0
        getTvProgress().text = ""
    }

    /**
     * 显示固件更新提示弹窗
     *
     * @param currentVersionName 当前版本名称
     * @param newVersionName     新版本名称
     * @param upgradeNotes       升级说明
     */
    private fun showOtaTipPopup(
        currentVersionName: String, newVersionName: String, upgradeNotes: String?
    ) {
        // 显示提示框
        val contentBuilder = StringBuilder()
        // Builds the "from current to new" line; non-empty upgrade notes go on the next line.
        contentBuilder.append(
            getString(R.string.update_available_from_version) + " " + currentVersionName + " " + getString(
                R.string.update_available_from_version_to
            ) + " " + newVersionName
        )
        if (!upgradeNotes.isNullOrEmpty()) {
            contentBuilder.append("\n").append(upgradeNotes)
        }
        val texts = ConfirmPopup.Options(
            getString(R.string.firmware_new_version_available_title),
            contentBuilder.toString(),
            "",
            getString(R.string.install_firmware_update)
        ).setShowDismiss(false)
            .setDismissOnTouchOutside(true)
            .setAnimated(true)
            .setFocusable(false)
        // On confirm, both-earbuds and battery checks run first, each ending with a toast; only
        // when isInstallAllowed passes are the collapse and dismiss events posted, the listener
        // notified, and, inside ControlActivity, a fragment popped. A declined popup does nothing
        // here.
        mOtaTipPopup =
            ConfirmPopup.create(context, texts.setShowDismiss(false)) { confirmed: Boolean ->
                if (confirmed) {
                    if (!mCurrentBothEarbuds) {
                        ToastHelper.showToast(getString(R.string.both_earbuds_to_install_firmware))
                        return@create
                    }
                    if (!mBatteryEnough) {
                        ToastHelper.showToast(getString(R.string.low_battery))
                        return@create
                    } else {
                        // 检查是否允许安装
                        if (isInstallAllowed()) {
                            // 收起悬浮球
                            EventPoster.getInstance().post(CollapseEvent(javaClass.name, true))
                            // 所有弹窗强制消失
                            EventPoster.getInstance().post(ForceDismissPopupEvent())
                            mOnOtaStatusListener?.onStatusChanged(true)
                            // 显示下载中状态
                            getClickUpdateButton().text = getString(R.string.firmware_downloading)
                            if (context is ControlActivity) {
                                MyFragmentUtilsWrapper.pop((context as ControlActivity).supportFragmentManager)
                            }
                        }
                        return@create
                    }
                }
            }
        // Runs as soon as the popup is created, so the button is idle again while the popup is
        // open.
        resetUpdateState()
    }

    /**
     * 检查OTA版本
     */
    fun startCheckOtaVersion() {
        // Runs in this view's own lifecycleScope, so detaching cancels it.
        mAutoCheckJob = lifecycleScope.launch {
            delay(500)
            LogUtils.i("Start check Ota version.")
            // Cleared inside the coroutine; a click within the 500 ms delay cancels this check.
            mNeedToastWhenNoUpdate = false
            requestOtaVersion()
        }
    }

    /**
     * 更新设备状态
     */
    fun updateEarbudStatus(deviceInfo: DeviceInfo?) {
        this.mDeviceWrapper = deviceInfo
        val pid = deviceInfo?.pid
        // 单耳的设备不需要检查是否双耳
        if (pid == "3" || pid == "32" || pid == "70" || pid == "2" || pid == "65") {
            LogUtils.i("这是头戴式耳机，不需要检查是否双耳。它就是单耳。所以把这个条件直接设置为true")
            mCurrentBothEarbuds = true
            mBatteryEnough = (mDeviceWrapper?.leftDeviceQuantity ?: 0) > 30
            return
        }

        val left = mDeviceWrapper?.leftDeviceQuantity ?: 0
        val right = mDeviceWrapper?.rightDeviceQuantity ?: 0
        // 如果左耳和右耳设备的电量都大于0，则认为是双耳
        val newValue = left > 0 && right > 0
        mCurrentBothEarbuds = newValue
        LogUtils.i("当前是否双耳:$newValue,left:$left,right:$right")
        // 如果左耳和右耳的电量都大于30，则认为是电量充足
        mBatteryEnough = left > 30 && right > 30
    }

}
