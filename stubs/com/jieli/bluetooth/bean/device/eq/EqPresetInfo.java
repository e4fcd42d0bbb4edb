// Stand-in for the Jieli RCSP SDK's EQ preset list (com.jieli.bluetooth.bean.device.eq.EqPresetInfo):
// the EqInfo of every mode (position = mode) and the band frequencies in Hz.
package com.jieli.bluetooth.bean.device.eq;

import java.util.List;

public class EqPresetInfo {
    private final List<EqInfo> eqInfos;
    private final int[] freqs;

    public EqPresetInfo(List<EqInfo> eqInfos, int[] freqs) {
        this.eqInfos = eqInfos;
        this.freqs = freqs;
    }

    public List<EqInfo> getEqInfos() { return eqInfos; }
    public int[] getFreqs() { return freqs; }
}
