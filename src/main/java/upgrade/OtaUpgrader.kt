package upgrade

import android.bluetooth.BluetoothDevice
import android.content.Context
import com.jieli.bluetooth.impl.rcsp.RCSPController
import com.jieli.jl_bt_ota.impl.OtaManager

/**
 * 杰理固件升级：固件经由当前使用设备的 RCSP 连接发送 (the control screen makes its device the one
 * in use). Options and the firmware file are set through bluetoothOption before startOTA.
 */
class OtaUpgrader(context: Context) : OtaManager(context) {
    override fun getConnectedDevice(): BluetoothDevice? = RCSPController.getInstance().usingDevice
}
