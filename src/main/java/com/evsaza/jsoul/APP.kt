/*
 * Runs process-wide setup only in the main process: it tracks the resumed activity, starts the
 * SDKs and the Bluetooth controllers, and maps controller connection events onto
 * ConnectStateManager. The instance stores itself in the companion during construction, so context
 * works from then on. Before that, reading it throws.
 */
package com.evsaza.jsoul

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Bundle
import cn.zennelia.base.BaseApplication
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ProcessUtils
import com.jieli.bluetooth.bean.BluetoothOption
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback
import com.jieli.bluetooth.utils.JL_Log
import com.evsaza.jsoul.platform.ConnectStateManager
import com.evsaza.jsoul.platform.bluetrum.BluetrumManager
import com.evsaza.jsoul.platform.bluetrum.sdk.log.ILogger
import com.evsaza.jsoul.platform.bluetrum.sdk.log.Logger
import com.evsaza.jsoul.platform.jieli.JieliCallbacks
import com.evsaza.jsoul.ui.ai.SparkChainNavigator
import rcsp.RcspEventHandler
import sdk.SdkInitializer
import startup.StartupTasks

class APP : BaseApplication() {

    companion object {

        /**
         * A plain flag, changed only through setInForeground and read through isInForeground.
         */
        private var inForeground = false
        lateinit var application: APP
        val context: Context
            get() = application.applicationContext

        fun isInForeground(): Boolean {
            return inForeground
        }

        fun setInForeground(inForegroundD: Boolean) {
            inForeground = inForegroundD
        }
    }

    init {
        // Runs at construction, before onCreate, so the companion's application and context are
        // ready when any onCreate code runs.
        application = this
    }

    private var topActivity: Activity? = null

    /**
     * Null between one activity's pause and the next resume.
     */
    fun getTopActivity(): Activity? = topActivity

    private fun setTopActivity(currentActivity: Activity?) {
        topActivity = currentActivity
    }

    private fun registerActivityCallbacks() {
        val callback = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                // The identity check ensures that a late pause of an older activity does not clear
                // the one resumed after it.
                if (topActivity == activity) {
                    setTopActivity(null)
                    LogUtils.i("fuckyou mTopActivity:$topActivity")
                }
            }

            override fun onActivityResumed(activity: Activity) {
                setTopActivity(activity)
                LogUtils.i("fuckyou mTopActivity:$topActivity")
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }
        }
        registerActivityLifecycleCallbacks(callback)
    }

    override fun onCreate() {
        super.onCreate()
        // Other processes stop after super.onCreate, with no callbacks, SDKs or Bluetooth
        // controller set up.
        if (ProcessUtils.isMainProcess()) {
            LogUtils.i("Application onCreate")
            registerActivityCallbacks()
            init()
        }
    }


    /**
     * Forwards controller connection events to ConnectStateManager, always with 1 as the first
     * argument; device?.address is null if the device is null.
     */
    class ConnectionStateCallback : BTRcspEventCallback() {
        // 1：已连接，3：连接中，0 和 2：连接失败或已断开
        override fun onConnection(device: BluetoothDevice?, status: Int) {
            super.onConnection(device, status)
            // Maps controller status to the value sent: 1 becomes 2, 3 becomes 1, and 0 or 2 both
            // become 0. Any other status is ignored.
            when (status) {
                1 -> {
                    LogUtils.e("全局监听杰里设备的连接状态，已连接")
                    ConnectStateManager.updateConnectState(
                        1,
                        device?.address,
                        2
                    )
                }

                0 -> {
                    LogUtils.e("全局监听杰里设备的连接状态，连接失败或已断开")
                    ConnectStateManager.updateConnectState(
                        1, device?.address, 0
                    )
                }

                3 -> {
                    LogUtils.e("全局监听杰里设备的连接状态，连接中")
                    ConnectStateManager.updateConnectState(
                        1,
                        device?.address,
                        1
                    )
                }

                2 -> {
                    LogUtils.e("全局监听杰里设备的连接状态，连接失败或已断开")
                    ConnectStateManager.updateConnectState(
                        1,
                        device?.address,
                        0
                    )
                }
            }
        }
    }

    class BluetrumLogger : ILogger {
        override fun log(level: Int, tag: String?, message: String, t: Throwable?) {
            // Level and tag are dropped; when t is null the text ends with ",t:null".
            LogUtils.i("蓝汛日志:" + message + ",t:" + t?.message)
        }
    }

    /**
     * The steps run in this order: the Flutter engine, the SDKs, the Bluetooth controller, then
     * the other Bluetooth manager and its logger. StartupTasks runs only after all of them.
     */
    private fun init() {
        SparkChainNavigator.initFlutterEngine(this)
        SdkInitializer.init(this)
        initBluetooth()
        BluetrumManager.init(this)
        Logger.setLogger(BluetrumLogger())
        StartupTasks.run()

    }

    private fun initBluetooth() {
        JL_Log.setTagPrefix("home")
        // Both logging switches follow whether the app is a debug build.
        JL_Log.configureLog(applicationContext, AppUtils.isAppDebug(), AppUtils.isAppDebug())

        //初始化SDK
        if (!RCSPController.isInit()) {
            LogUtils.i("RCSPController init")
            val option = BluetoothOption.createDefaultOption()
                .setPriority(1)
                .setUseMultiDevice(true)
                .setBleScanStrategy(0)
                .setBleScanMode(2)
                .setReconnect(false)
                .setSkipNoNameDev(false)
                .setUseDeviceAuth(true)
            LogUtils.e("默认扫描:" + option.bleScanMode)
            RCSPController.init(this, option)
        }

        //注册Rcsp回调
        val controller = RCSPController.getInstance()
        // Registration sits outside the isInit check, so each call of this method adds these three
        // callbacks again, in this order.
        controller.addBTRcspEventCallback(RcspEventHandler(controller))
        controller.addBTRcspEventCallback(JieliCallbacks.eventCallback())
        controller.addBTRcspEventCallback(ConnectionStateCallback())
    }
}
