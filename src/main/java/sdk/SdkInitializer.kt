package sdk

import android.app.Application

/**
 * APP's SDK step, between the Flutter engine and the Bluetooth SDKs. The first commit gives it no
 * work of its own: the Jieli and Bluetrum SDKs are set up by APP.initBluetooth and BluetrumManager.
 */
object SdkInitializer {
    @JvmStatic
    fun init(app: Application) {
    }
}
