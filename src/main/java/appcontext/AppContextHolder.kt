package appcontext

import android.app.Application
import android.content.Context
import cn.zennelia.base.BaseApplication

/** The running application and its context, for code that has no context of its own. */
object AppContextHolder {
    @JvmStatic
    val context: Context
        get() = BaseApplication.appContext

    @JvmStatic
    fun getApp(): Application = BaseApplication.instance!!
}
