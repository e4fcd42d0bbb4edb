/*
 * Hosts the app's four-page main screen and keeps the AI tab's availability in step with headset
 * connections. Connection events from ConnectStateManager reach an observer that is registered
 * forever in initContent and removed in onDestroy. Each handled event waits 500 ms and goes
 * through toggleUI, which checks on a background dispatcher whether the event concerns the device
 * DeviceManager marks as in use. The result is posted to ShareViewModel, and onInitData feeds that
 * LiveData into the navigation bar. When the in-use device drops or is missing, the first
 * connected known device becomes the new in-use device and the check runs again.
 */
package com.evsaza.jsoul

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.widget.ConfirmPopup
import cn.zennelia.base.widget.FragmentStateAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.evsaza.jsoul.data.DeviceInfo
import com.evsaza.jsoul.data.VersionResponse
import com.evsaza.jsoul.data.viewmodel.ShareViewModel
import com.evsaza.jsoul.data.viewmodel.UpgradeViewModel
import com.evsaza.jsoul.databinding.ActivityMainBinding
import com.evsaza.jsoul.platform.ConnectStateManager
import com.evsaza.jsoul.ui.ai.AIFragment
import com.evsaza.jsoul.ui.ai.FlutterContainerActivity
import com.evsaza.jsoul.ui.ai.SparkChainNavigator
import com.evsaza.jsoul.ui.home.HomeHostFragment
import com.evsaza.jsoul.ui.mine.MineFragment
import com.evsaza.jsoul.ui.store.StoreFragment
import com.evsaza.jsoul.utils.DeviceManager
import toast.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Activity-scoped; its version LiveData drives the upgrade prompt wired up in onInitData.
     */
    private val upgradeViewModel: UpgradeViewModel by lazy {
        getActivityViewModel(UpgradeViewModel::class.java)
    }

    /**
     * App-scoped, so the AI-enabled flag is shared beyond this activity; this class both posts it
     * (through toggleUI) and observes it (in onInitData).
     */
    private val shareViewModel: ShareViewModel by lazy {
        getAppViewModel(ShareViewModel::class.java)
    }

    /**
     * Time in ms of the last Back press that showed the exit toast; starting at 0 means the first
     * press always shows the toast, since the current time is far past 2000.
     */
    private var lastBackPressedTime: Long = 0

    /**
     * Device pid values whose connection counts toward AI availability; matched as exact strings
     * against DeviceInfo.pid.
     */
    private val supportedCompanyCodes = listOf("49", "25", "64", "65", "70", "57", "66", "2")

    companion object {
        // The "params" extra is always put as an empty string.
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("params", "")
            }
            context.startActivity(intent)
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        observeConnectionState()
        setupPagerAndBackCallback()
    }

    override fun onInitData() {
        super.onInitData()
        // A null version from the LiveData still reaches launchVersionPrompt, which then shows
        // nothing.
        upgradeViewModel.versionInfoLiveData.observe(this) { launchVersionPrompt(it) }

        // 只在这里订阅 AI 可用状态，设置给 NavigationBar
        shareViewModel.shareStateLiveData.observe(this) { aiEnabled ->
            binding.navigation.setAiEnabled(aiEnabled)
        }
    }

    /**
     * 从已连接的耳机中取第一个设为 using，并重新检查 AI 功能
     */
    private suspend fun checkOtherConnectedDevice(deviceList: List<DeviceInfo>) {
        // When reached from an event this adds another 500 ms to the wait already done in
        // onConnectStatusChanged; callback(false) has already run by now.
        delay(500)
        LogUtils.v("检查耳机是否有已经连接的，如果有，就拿第一个已连接的耳机设为using，并重新检查AI功能")
        withContext(Dispatchers.Default) {
            // Takes the first map entry whose state is 2, the value onConnectStatusChanged treats
            // as connected, so map order decides which device wins when several are connected.
            val connectedMac = ConnectStateManager.getConnectStateMap().entries.firstOrNull { it.value == 2 }?.key
            val connectedDevice = deviceList.firstOrNull { it.edrAddress == connectedMac }
            if (connectedDevice != null) {
                LogUtils.v("找到了 " + connectedDevice.deviceName + " 已连接，设置它为Using")
                DeviceManager.setUsingDevice(connectedDevice)
                // Devices outside the supported pids still become the in-use device but trigger no
                // re-check, so the AI state stays at the false just posted.
                if (supportedCompanyCodes.contains(connectedDevice.pid)) {
                    LogUtils.v("重新检查是否显示AI功能")
                    // The address now equals the in-use device's, so checkJs07Connected passes its
                    // address check and, for a supported pid, posts true.
                    toggleUI(connectedDevice.edrAddress ?: "", true)
                }
            }
        }
    }

    /**
     * Kept as a field so the same instance can be removed in onDestroy, since observeForever is
     * not tied to the lifecycle.
     */
    private val connectStatusObserver = Observer<ConnectStateManager.GlobalConnectStatus> {
        onConnectStatusChanged(it)
    }

    /**
     * Only platforms 1 and 7 with states 0 and 2 are acted on; other values are ignored. Each
     * action waits 500 ms in lifecycleScope, so pending actions are cancelled if the activity is
     * destroyed first.
     */
    private fun onConnectStatusChanged(status: ConnectStateManager.GlobalConnectStatus) {
        if(status.platform == 1) { // JIELI
            if(status.state == 0) {
                lifecycleScope.launch { // 在协程中调用
                    delay(500)
                    LogUtils.e("GlobalConnectStatus JIELI ,已断开")
                    toggleUI(status.mac, false)
                }
            }
            if(status.state == 2) {
                lifecycleScope.launch { // 在协程中调用
                    delay(500)
                    LogUtils.e("GlobalConnectStatus JIELI，已连接")
                    toggleUI(status.mac, true)
                }
            }
        } else if(status.platform == 7) { // BLUETRUM
            if(status.state == 0) {
                LogUtils.e("GlobalConnectStatus:BLUETRUM，已断开")
                lifecycleScope.launch { // 在协程中调用
                    delay(500)
                    toggleUI(status.mac, false)
                }
            }
            if(status.state == 2) {
                LogUtils.e("GlobalConnectStatus:BLUETRUM，已连接")
                lifecycleScope.launch { // 在协程中调用
                    delay(500)
                    toggleUI(status.mac, true)
                }
            }
        }

    }

    private fun setupPagerAndBackCallback() {
        // Swiping is off, so pages change only through the navigation bar, which gets the pager
        // next.
        binding.viewpager.isUserInputEnabled = false
        (binding.viewpager.getChildAt(0) as? RecyclerView)?.apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }

        binding.navigation.setPager(binding.viewpager)
        setupPagerAdapter()
        binding.viewpager.currentItem = 0

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The pager keeps all four pages (tags "f0".."f3"), so the store page always exists:
                // Back steps back in its web history only while it is shown and can go back, and
                // otherwise falls through to the exit below.
                val storeFragment = supportFragmentManager.fragments.firstOrNull { it is StoreFragment } as StoreFragment?
                if (storeFragment != null && storeFragment.isResumed && storeFragment.canGoBack2()) {
                    LogUtils.v("StoreFragment当前是否在显示：isResumed:${storeFragment.isResumed},是否可返回：${storeFragment.canGoBack2()}")
                    storeFragment.goBack()
                } else {
                    // While APP.isInForeground() returns true, Back only shows the
                    // firmware-updating toast and neither exits nor records a press time.
                    if(APP.isInForeground()) {
                        ToastHelper.showToast(getString(R.string.firmware_is_updating))
                        return
                    }
                    requestExit()
                }
            }
        })
    }

    private fun launchVersionPrompt(versionInfo: VersionResponse.VersionInfo?) {
        // launchWhenResumed suspends until the activity is resumed, so a version that arrives in
        // the background is shown after returning; the 50 ms delay runs before the popup is built.
        lifecycleScope.launchWhenResumed {
            delay(50)
            if (versionInfo != null) {
                ConfirmPopup.create(
                    this@MainActivity,
                    ConfirmPopup.Options(
                        title = getString(R.string.new_version),
                        message = getString(R.string.a_new_version_is_available_to_upgrade) + ":" + versionInfo.versions + "\n" + (versionInfo.content ?: "")
                    ).setConfirmText(getString(R.string.install))
                        .setCancelText(getString(R.string.cancel))
                        .setShowCancel(true)
                        .setDismissOnTouchOutside(true)
                        .setAnimated(true)
                        .setShowDismiss(false)
                ) { confirm ->
                    if (confirm) {
                        try {
                            // With a null filePath the intent carries no data; any exception from
                            // startActivity, such as no app handling the intent, is caught and
                            // printed.
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                versionInfo.filePath?.let { Uri.parse(it) })
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

    }

    /**
     * Pairs with observeForever in observeConnectionState; without this removal the manager's
     * LiveData would keep delivering to this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ConnectStateManager.getConnectStatusLiveData().removeObserver(connectStatusObserver)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 判断回调连上/断开的耳机是不是现在App使用的耳机
     */
    private fun checkJs07Connected(
        mac: String,
        isConnected: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // Device lookups run on Dispatchers.Default and every callback call switches to Main,
        // where toggleUI's callback posts the value to ShareViewModel.
        lifecycleScope.launch {
            val companyCodeList = supportedCompanyCodes
            withContext(Dispatchers.Default) {
                val deviceList = DeviceManager.getDeviceList()
                val usingDevice = DeviceManager.getUsingDevice()
                // With no in-use device, callback(false) and the fallback search run, then
                // execution continues; mac then differs from the null address, so the block
                // returns at the check below.
                if (usingDevice == null) {
                    withContext(Dispatchers.Main) {
                        callback(false)
                        checkOtherConnectedDevice(deviceList)
                    }
                }
                LogUtils.e("当前USING是:" + usingDevice?.deviceName + ", mac :" + usingDevice?.edrAddress)
                // Events for a device other than the in-use one change nothing: with in-use AA and
                // an event for BB, the block returns and the AI state keeps its last value.
                if (mac != usingDevice?.edrAddress) {
                    LogUtils.v("回调连接状态的耳机，不是当前使用中的耳机。return")
                    return@withContext
                }

                // The in-use device qualifies only if its pid is in supportedCompanyCodes.
                val connectDevice = deviceList.find { companyCodeList.contains(it.pid) && it.edrAddress == usingDevice?.edrAddress }

                // A connect event for a supported in-use device posts true and restarts
                // SparkChain, waiting 200 ms between stop and start; a disconnect or an
                // unsupported pid posts false, closes any FlutterContainerActivity and searches
                // for another connected device.
                if (connectDevice != null && isConnected) {
                    withContext(Dispatchers.Main) {
                        // 处理连上状态
                        callback(true)
                        SparkChainNavigator.stopSparkChain()
                        delay(200)
                        SparkChainNavigator.startSparkChain(usingDevice?.edrAddress ?: "")
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        callback(false)
                        LogUtils.e("finishActivity FlutterContainerActivity")
                        ActivityUtils.finishActivity(FlutterContainerActivity::class.java, true)
                        checkOtherConnectedDevice(deviceList)
                    }
                }
            }
        }
    }

    /**
     * Called from connection events and from the fallback search; the boolean handed to the
     * callback becomes the shared AI-enabled state.
     */
    private fun toggleUI(mac: String,isConnected: Boolean) {
        LogUtils.e("toggleUI toggleUI")
        checkJs07Connected(mac, isConnected) { enable ->
            shareViewModel.postShareState(enable)
        }
    }

    private fun setupPagerAdapter() {
        val pages = mutableListOf<androidx.fragment.app.Fragment>()
        pages.add(HomeHostFragment.newInstance())
        pages.add(AIFragment.newInstance())
        pages.add(StoreFragment.newInstance())
        pages.add(MineFragment.newInstance())

        val adapter =
            FragmentStateAdapter(supportFragmentManager, lifecycle, pages)
        // A limit equal to the page count (4) keeps every page created and retained, which the
        // Back handler relies on to find the store page.
        binding.viewpager.offscreenPageLimit = pages.size
        binding.viewpager.adapter = adapter
    }

    private fun requestExit() {
        // Example: a press at t=10000 shows the toast and stores 10000; a press at 11500 (1500 ms
        // later) finishes; one at 12500 (2500 ms later) shows the toast again and stores the new
        // time.
        if (System.currentTimeMillis() - lastBackPressedTime > 2000) {
            ToastHelper.showToast(getString(R.string.click_again_to_exit_the_application))
            lastBackPressedTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    // ================= Private =================
    private fun observeConnectionState() {

        // observeForever delivers even while the activity is stopped, so connection changes update
        // the AI state in the background too; a value already held by the LiveData is delivered
        // right after registration.
        LogUtils.e("observeConnectionState..................")
        ConnectStateManager.getConnectStatusLiveData()
            .observeForever(connectStatusObserver)
    }
}
