// Stand-in for the Jieli RCSP SDK's error bean (com.jieli.bluetooth.bean.base.BaseError).
package com.jieli.bluetooth.bean.base;

public class BaseError {
    private int code;
    private int subCode;
    private int opCode;
    private String message;

    public BaseError(int subCode, String message) {
        this.subCode = subCode;
        this.message = message;
    }

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public int getSubCode() { return subCode; }
    public int getOpCode() { return opCode; }
    public void setOpCode(int opCode) { this.opCode = opCode; }
    public String getMessage() { return message; }
}
