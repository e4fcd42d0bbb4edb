// Stand-in for the Jieli RCSP SDK's TWS event listener; op 0 asks the app to re-read the work mode.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;

public abstract class OnTwsEventListener {
    public void onDeviceRequestOp(BluetoothDevice device, int op) { }
}
