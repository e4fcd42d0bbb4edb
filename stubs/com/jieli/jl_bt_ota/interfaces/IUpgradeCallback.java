// Stand-in for the Jieli OTA library's upgrade callback (called on the main thread).
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

public interface IUpgradeCallback {
    void onStartOTA();

    void onNeedReconnect(String address, boolean isNewReconnectWay);

    /** type 0 = firmware transfer; percent 0-100. */
    void onProgress(int type, float percent);

    void onStopOTA();

    void onCancelOTA();

    void onError(BaseError error);
}
