/*
 * Keeps the latest connection state for each device, keyed by MAC address, and posts every
 * accepted update, with its platform code, to a shared live data stream. getConnectStateMap hands
 * out the backing map typed as Map, so callers see later updates.
 */
package com.evsaza.jsoul.platform

import android.bluetooth.BluetoothAdapter
import androidx.annotation.Keep
import cn.zennelia.base.architecture.MyProtectedUnPeekLiveData
import cn.zennelia.base.architecture.MyUnPeekLiveData
import com.blankj.utilcode.util.LogUtils

object ConnectStateManager {
    @Keep
    data class GlobalConnectStatus(
        val platform: Int,
        val mac: String,
        val state: Int
    )

    private val connectStatusLiveData = MyUnPeekLiveData<GlobalConnectStatus>()
    private var connectStateMap = mutableMapOf<String, Int>()
    fun getConnectStatusLiveData(): MyProtectedUnPeekLiveData<GlobalConnectStatus> {
        return connectStatusLiveData
    }

    fun getConnectStateMap(): Map<String, Int> {
        return connectStateMap
    }

    fun updateConnectState(platform: Int, mac: String?, state: Int) {
        // Null, empty or malformed MAC addresses are dropped before the map is changed or anything
        // is posted.
        if (mac.isNullOrEmpty() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return
        }
        LogUtils.i("更新 $mac 的连接状态:$state")
        connectStateMap[mac] = state
        connectStatusLiveData.postValue(GlobalConnectStatus(platform, mac, state))
    }
}
