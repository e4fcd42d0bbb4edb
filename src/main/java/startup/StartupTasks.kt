package startup

/**
 * The last step of APP's start, after the SDKs are set up. The first commit gives it no work of
 * its own: the Bluetooth SDKs, the Flutter engine and the loggers are set up by APP itself.
 */
object StartupTasks {
    @JvmStatic
    fun run() {
    }
}
