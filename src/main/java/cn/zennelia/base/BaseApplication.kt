package cn.zennelia.base

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.d
import com.blankj.utilcode.util.f0_2
import com.blankj.utilcode.util.r_2
import io.flutter.app.FlutterApplication
import startup.StartupConfig
import startup.StartupInitializer

/**
 * 应用层面的 Application
 */
open class BaseApplication : FlutterApplication(), ViewModelStoreOwner {

    /**
     * Set during construction, so instance is non-null before onCreate runs; appContext throws if
     * read while it is still null.
     */
    init {
        instance = this
    }

    // 创建一个应用级别的ViewModelStore
    private val appViewModelStore: ViewModelStore by lazy {
        // One store for the whole process; view models from it are shared by every screen and
        // nothing here clears them.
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
        f0_2.b(this)
        StartupInitializer.init(this, StartupConfig())
        //log
        initLog()
    }

    /**
     * Example: a list holding "a" and "b" is logged as "LogUtils Formatter ArrayList { [a, b] }".
     */
    private class LogArrayListFormatter : r_2.f_2<ArrayList<String>>() {
        override fun a(arrayList: ArrayList<String>): String {
            return "LogUtils Formatter ArrayList { $arrayList }"
        }
    }

    /**
     * Open so a subclass can replace the logging setup; onCreate runs it after startup
     * initialization.
     */
    open fun initLog() {
        val config = r_2.q()
                .J(d.e())
                .A(d.e())
                .G(null)
                .I(true)
                .H(d.e())
                .B("")
                .E("")
                .C(".log")
                .y(false)
                .L(true)
                .z(Log.VERBOSE)
                .D(Log.VERBOSE)
                .M(1)
                .N(0)
                .K(Log.DEBUG)
                .h(LogArrayListFormatter())
                .F(null)
                .toString()
        r_2.v(config)
    }

}
