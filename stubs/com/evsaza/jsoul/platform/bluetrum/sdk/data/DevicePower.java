// Stand-in for the Bluetrum SDK's battery report: the level of each earbud and of the case, each null
// when that part is not there. On the wire one byte per part: bit 7 charging, bits 0-6 the level in
// percent, 0xFF absent.
package com.evsaza.jsoul.platform.bluetrum.sdk.data;

public class DevicePower {
    private final Power leftSidePower;
    private final Power rightSidePower;
    private final Power casePower;

    public DevicePower(Power left, Power right, Power casePower) {
        this.leftSidePower = left;
        this.rightSidePower = right;
        this.casePower = casePower;
    }

    /** Left, right, case from the first three bytes. */
    public static DevicePower parse(byte[] bytes) {
        return new DevicePower(Power.parse(bytes[0]), Power.parse(bytes[1]), Power.parse(bytes[2]));
    }

    public Power getLeftSidePower() {
        return leftSidePower;
    }

    public Power getRightSidePower() {
        return rightSidePower;
    }

    public Power getCasePower() {
        return casePower;
    }

    public static class Power {
        private final int powerLevel;
        private final boolean charging;

        public Power(int powerLevel, boolean charging) {
            this.powerLevel = powerLevel;
            this.charging = charging;
        }

        static Power parse(byte b) {
            return b == (byte) 0xFF ? null : new Power(b & 0x7F, (b & 0x80) != 0);
        }

        public int getPowerLevel() {
            return powerLevel;
        }

        public boolean isCharging() {
            return charging;
        }
    }
}
