package startup

import cn.zennelia.base.BaseApplication

/** The base library's start-up step, run by BaseApplication.onCreate once utilities are set up. */
object StartupInitializer {
    @JvmStatic
    fun init(app: BaseApplication, config: StartupConfig) {
        BaseApplication.appReady = true
    }
}
