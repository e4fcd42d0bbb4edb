/*
 * Sets up the process-wide application object and a view model store that outlives any single
 * screen. The instance is published to the companion during construction, so appContext works from
 * then on. The class also acts as a ViewModelStoreOwner backed by one lazily created store.
 * onCreate initializes the utility library first, then runs the startup initializer, then
 * configures logging.
 */
package cn.zennelia.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.LogUtils
import io.flutter.app.FlutterApplication
import startup.StartupConfig
import startup.StartupInitializer

/**
 * 应用层面的 Application
 */
open class BaseApplication : FlutterApplication(), ViewModelStoreOwner {

    /**
     * Assigned during construction, before onCreate. Reading appContext while instance is still
     * null throws, because of the non-null assertion.
     */
    init {
        instance = this
    }

    // 创建一个应用级别的ViewModelStore
    private val appViewModelStore: ViewModelStore by lazy {
        // Created on first access and then returned for the life of the process, so every
        // ViewModelProvider built on this application shares the same view model instances.
        ViewModelStore()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: BaseApplication? = null

        val appContext: Context
            get() = instance!!.applicationContext

        // 全局变量，用来表示应用是否准备好了（是否已经初始化）
        var appReady: Boolean = false
    }

    // 这里实现 ViewModelStoreOwner 接口并返回 appViewModelStore
    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    override fun onCreate() {
        super.onCreate()
        // Runs before initLog, so the utility calls made there have the application to work with.
        Utils.init(this)
        StartupInitializer.init(this, StartupConfig())
        //log
        initLog()
    }

    /**
     * Registered in initLog, so LogUtils prints ArrayList<String> arguments inside this fixed
     * wrapper text.
     */
    private class LogArrayListFormatter : LogUtils.IFormatter<ArrayList<String>>() {
        override fun format(arrayList: ArrayList<String>): String {
            return "LogUtils Formatter ArrayList { $arrayList }"
        }
    }

    /**
     * Logging, console output and file output are each switched on only in debuggable builds. Log
     * files are kept for three days.
     */
    open fun initLog() {
        val config = LogUtils.getConfig()
                .setLogSwitch(AppUtils.isAppDebug())
                .setConsoleSwitch(AppUtils.isAppDebug())
                .setGlobalTag(null)
                .setLogHeadSwitch(true)
                .setLog2FileSwitch(AppUtils.isAppDebug())
                .setDir("")
                .setFilePrefix("")
                .setFileExtension(".log")
                .setBorderSwitch(false)
                .setSingleTagSwitch(true)
                .setConsoleFilter(Log.VERBOSE)
                .setFileFilter(Log.VERBOSE)
                .setStackDeep(1)
                .setStackOffset(0)
                .setSaveDays(3)
                .addFormatter(LogArrayListFormatter())
                .setFileWriter(null)
                .toString()
        // The builder chain ends in toString, so the resulting configuration is logged as text at
        // info level.
        LogUtils.i(config)
    }

}
