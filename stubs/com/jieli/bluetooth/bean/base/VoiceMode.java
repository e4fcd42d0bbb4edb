// Stand-in for the Jieli RCSP SDK's noise-control mode bean (com.jieli.bluetooth.bean.base.VoiceMode):
// mode 0 off, 1 noise cancelling, 2 transparency, with a level per side up to leftMax/rightMax.
package com.jieli.bluetooth.bean.base;

public class VoiceMode {
    private int mode;
    private int leftMax;
    private int rightMax;
    private int leftCurVal;
    private int rightCurVal;

    public VoiceMode(int mode, int max, int leftCurVal, int rightCurVal) {
        this.mode = mode;
        this.leftMax = max;
        this.rightMax = max;
        this.leftCurVal = leftCurVal;
        this.rightCurVal = rightCurVal;
    }

    public VoiceMode copy() { return new VoiceMode(mode, leftMax, leftCurVal, rightCurVal); }

    public int getMode() { return mode; }
    public int getLeftMax() { return leftMax; }
    public int getRightMax() { return rightMax; }
    public int getLeftCurVal() { return leftCurVal; }
    public void setLeftCurVal(int v) { this.leftCurVal = v; }
    public int getRightCurVal() { return rightCurVal; }
    public void setRightCurVal(int v) { this.rightCurVal = v; }
}
