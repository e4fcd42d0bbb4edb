/*
 * Sets up one cached Flutter engine with a method channel and drives a Flutter UI from native code
 * through it. initFlutterEngine must run first: it creates the engine, starts its default Dart
 * entrypoint, opens the channel and caches the engine under ENGINE_ID. startSparkChain and
 * stopSparkChain send init and uninit messages to the Dart side. navigateTo sends a route message,
 * then opens FlutterContainerActivity on that same cached engine. The language selector helpers
 * differ only in the abilityType they pass.
 */
package com.evsaza.jsoul.ui.ai

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.LogUtils
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference

/**
 * 功能描述：Flutter 页面导航与 SparkChain SDK 初始化入口
 */
object SparkChainNavigator {

    /**
     * Assigned only inside initFlutterEngine; other code can read it but not replace it.
     */
    var methodChannel: MethodChannel? = null
        private set

    private var activityRef: WeakReference<Activity>? = null

    fun initFlutterEngine(context: Context) {
        // The cache check means repeated calls reuse one engine; on later calls nothing is created
        // and methodChannel keeps its earlier value.
        if (FlutterEngineCache.getInstance().get(ENGINE_ID) == null) {
            // Using the application context keeps the long-lived cached engine from holding on to
            // an Activity.
            val engine = FlutterEngine(context.applicationContext)
            engine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
            methodChannel =
                MethodChannel(engine.dartExecutor, CHANNEL)
            FlutterEngineCache.getInstance().put(ENGINE_ID, engine)
        }
    }

    fun startSparkChain(edrMac: String) {
        // Colons are stripped, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        val uid = edrMac.replace(":", "")
        LogUtils.v("==============" + "initSparkChainSDK" + "===============" + uid)
        // If initFlutterEngine has not run, the channel is null and no message is sent.
        methodChannel?.invokeMethod(
            "initSparkChainSDK", mapOf(
                "uid" to uid,
                "appID" to "YOUR_SPARKCHAIN_APP_ID",
                "apiKey" to "YOUR_SPARKCHAIN_API_KEY",
                "apiSecret" to "YOUR_SPARKCHAIN_API_SECRET",
                "rtAsrApiKey" to "YOUR_SPARKCHAIN_RT_ASR_API_KEY"
            )
        )
    }

    fun stopSparkChain() {
        methodChannel?.invokeMethod("uninitSparkChainSDK", null)
    }

    /**
     * The type number is sent as a string, so 2 arrives as abilityType "2".
     */
    fun openLanguageSelector(context: Context, pluginType:Int) {
        navigateTo(
            context,
            "/selectLanguage",
            mapOf("abilityType" to pluginType.toString())
        )
    }

    fun openLanguageSelectorType0(context: Context) {
        openLanguageSelector(context,0)
    }

    fun openLanguageSelectorType1(context: Context) {
        openLanguageSelector(context,1)
    }

    fun openLanguageSelectorType2(context: Context) {
        openLanguageSelector(context,2)
    }

    fun openLocalFileList(context: Context) {
        navigateTo(context, "/localFileList")
    }

    fun navigateTo(context: Context, route: String, params: Map<String, String>? = null) {
        val data = HashMap<String, Any?>()
        data["route"] = route
        // The params key is left out entirely when params is null or empty, so the Dart side then
        // receives only the route.
        if (!params.isNullOrEmpty()) {
            data["params"] = params
        }
        // The route message is sent before the activity is launched on the cached engine that will
        // show it.
        methodChannel?.invokeMethod("navigateTo", data)

        // 使用缓存的引擎构建 Intent，指定页面背景透明
        val intent = FlutterContainerActivity.withCachedEngine(ENGINE_ID)
            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
            .build(context)
        context.startActivity(intent)
        // 以弱引用记录发起跳转的页面
        if (context is Activity) activityRef = WeakReference(context)
    }

    private const val CHANNEL = "com.intelligence.beldemo/navigation"

    private const val ENGINE_ID = "main_flutter_engine"
}
