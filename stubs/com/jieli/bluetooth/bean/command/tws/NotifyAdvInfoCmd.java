// Stand-in for the Jieli RCSP SDK's advertisement-info notification (id 0xC2) that earbuds push.
package com.jieli.bluetooth.bean.command.tws;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;

public class NotifyAdvInfoCmd extends CommandBase<NotifyAdvInfoParam, Object> {
    public static final int ID = 0xC2;

    public NotifyAdvInfoCmd(NotifyAdvInfoParam param) {
        super(ID, 0, param);
    }
}
