// Stand-in for the Jieli RCSP SDK's custom command (com.jieli.bluetooth.bean.command.custom.CustomCmd),
// id 0xFF: sent by the app with its bytes, and pushed by the earbuds with theirs.
package com.jieli.bluetooth.bean.command.custom;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.bean.response.CustomResponse;

public class CustomCmd extends CommandBase<CustomParam, CustomResponse> {
    public static final int ID = 0xFF;

    public CustomCmd(int type, CustomParam param) {
        super(ID, type, param);
    }
}
