// Stand-in for the Jieli RCSP SDK's result callback of one request (called on the main thread).
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.bean.base.BaseError;

public interface OnRcspActionCallback<T> {
    void onSuccess(BluetoothDevice device, T result);

    void onError(BluetoothDevice device, BaseError error);
}
