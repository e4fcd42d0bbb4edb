// Stand-in for the Jieli RCSP SDK's command bean (com.jieli.bluetooth.bean.base.CommandBase):
// an id, a type, the parameter sent, and the device's status (0 = success) and response.
package com.jieli.bluetooth.bean.base;

public class CommandBase<P, R> {
    private final int id;
    private final int type;
    private final P param;
    private int status = -1;
    private R response;

    public CommandBase(int id, int type, P param) {
        this.id = id;
        this.type = type;
        this.param = param;
    }

    public int getId() { return id; }
    public int getType() { return type; }
    public P getParam() { return param; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public R getResponse() { return response; }
    public void setResponse(R response) { this.response = response; }
}
