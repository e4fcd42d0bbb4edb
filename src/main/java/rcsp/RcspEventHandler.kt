package rcsp

import android.bluetooth.BluetoothDevice
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback

/**
 * App-wide RCSP handler registered at start-up: a device that has just connected becomes the
 * controller's device in use, so requests made without a device (the firmware version read while a
 * new device is saved) reach it. Opening a device's control screen switches again.
 */
class RcspEventHandler(private val controller: RCSPController) : BTRcspEventCallback() {
    override fun onConnection(device: BluetoothDevice?, status: Int) {
        super.onConnection(device, status)
        if (status == 1 && device != null) {
            controller.switchUsingDevice(device)
        }
    }
}
