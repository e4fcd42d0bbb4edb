// Stand-in for the Bluetrum SDK's ready-made comm manager: the base one with the SDK's own setting
// commands completing with a Boolean (the earbuds accepted the setting or not).
package com.evsaza.jsoul.platform.bluetrum.sdk;

import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.payloadhandler.BooleanPayloadHandler;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.AncRequest;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.BluetoothNameRequest;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.EqRequest;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.FindDeviceRequest;
import com.evsaza.jsoul.platform.bluetrum.sdk.cmd.request.WorkModeRequest;

public class DefaultDeviceCommManager extends DeviceCommManager {
    public DefaultDeviceCommManager() {
        for (byte command : new byte[]{EqRequest.COMMAND, AncRequest.MODE, AncRequest.NC_LEVEL, AncRequest.TRANSPARENCY_LEVEL,
                WorkModeRequest.COMMAND, FindDeviceRequest.COMMAND, BluetoothNameRequest.COMMAND}) {
            registerResponseCallable(command, BooleanPayloadHandler.class);
        }
    }
}
