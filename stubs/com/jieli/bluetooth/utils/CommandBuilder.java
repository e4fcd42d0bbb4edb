// Stand-in for the Jieli RCSP SDK's command factory: wraps the app's bytes in a custom command.
package com.jieli.bluetooth.utils;

import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.parameter.CustomParam;

public final class CommandBuilder {
    private CommandBuilder() { }

    public static CustomCmd buildCustomCmd(byte[] data) {
        return new CustomCmd(1, new CustomParam(data));
    }
}
