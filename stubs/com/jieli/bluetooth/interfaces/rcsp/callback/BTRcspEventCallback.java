// Stand-in for the Jieli RCSP SDK's event listener (scan, connection, device pushes, noise control,
// EQ): every method is empty, listeners override what they need. Called on the main thread.
package com.jieli.bluetooth.interfaces.rcsp.callback;

import android.bluetooth.BluetoothDevice;
import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.VoiceMode;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.device.eq.EqPresetInfo;
import java.util.List;

public abstract class BTRcspEventCallback {
    public void onDiscoveryStatus(boolean isBle, boolean start) { }
    public void onDiscovery(BluetoothDevice device, BleScanMessage message) { }
    /** status 0 disconnected, 1 connected, 2 failed, 3 connecting. */
    public void onConnection(BluetoothDevice device, int status) { }
    public void onBondStatus(BluetoothDevice device, int status) { }
    public void onA2dpStatus(BluetoothDevice device, int status) { }
    public void onError(BaseError error) { }
    public void onDeviceCommand(BluetoothDevice device, CommandBase command) { }
    public void onDeviceRequestOp(BluetoothDevice device, int op) { }
    public void onCurrentVoiceMode(BluetoothDevice device, VoiceMode mode) { }
    public void onVoiceModeList(BluetoothDevice device, List<VoiceMode> modes) { }
    public void onEqChange(BluetoothDevice device, EqInfo eqInfo) { }
    public void onEqPresetChange(BluetoothDevice device, EqPresetInfo presetInfo) { }
}
