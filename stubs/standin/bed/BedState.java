// Stand-in for the smart bed itself (motor controller, lights, massage): the state the bed stand-in keeps and
// changes when a command mask arrives, as in the action-mask table of the app's command frames.
package standin.bed;

public final class BedState {
    public static final int HEAD_UP = 0x1, HEAD_DOWN = 0x2, FOOT_UP = 0x4, FOOT_DOWN = 0x8;
    public static final int FLAT = 0x800, BACK_MASSAGE = 0x1000, FOOT_MASSAGE = 0x2000, WAIST_MASSAGE = 0x4000;
    public static final int HEAD_LIGHT = 0x1000000, BED_LIGHT = 0x2000000, ZERO_G = 0x800000;
    public static final int FLAT_FROM_ZERO_G = 0x8000000;

    private int headAngle;
    private int footAngle;
    private boolean light;
    private int lightTimer = 0xFF;
    private int massageMode;
    private int lastMask;
    private int commands;

    /** Applies one action mask (0 = stop). Motor bits move the sections by one step each. */
    public synchronized void apply(int mask) {
        commands++;
        lastMask = mask;
        if ((mask & HEAD_UP) != 0) headAngle = Math.min(60, headAngle + 5);
        if ((mask & HEAD_DOWN) != 0) headAngle = Math.max(0, headAngle - 5);
        if ((mask & FOOT_UP) != 0) footAngle = Math.min(45, footAngle + 5);
        if ((mask & FOOT_DOWN) != 0) footAngle = Math.max(0, footAngle - 5);
        if ((mask & (FLAT | FLAT_FROM_ZERO_G)) != 0) {
            headAngle = 0;
            footAngle = 0;
        }
        if ((mask & ZERO_G) != 0) {
            headAngle = 30;
            footAngle = 40;
        }
        if ((mask & (HEAD_LIGHT | BED_LIGHT)) != 0) {
            light = !light;
            lightTimer = light ? 1 : 0xFF;
        }
        if ((mask & BACK_MASSAGE) != 0) massageMode = (massageMode + 1) % 4;
        if ((mask & (FOOT_MASSAGE | WAIST_MASSAGE)) != 0) massageMode = massageMode == 0 ? 1 : 0;
    }

    /**
     * The 18-byte status body of a controller reply: byte 13 bit 6 the light, byte 14 the light timer (0xFF off,
     * 1..3 = 10/20/30 min), byte 15 the control mode, byte 16 the massage mode; bytes 0..3 carry the last mask and
     * bytes 4..5 the head and foot angles.
     */
    public synchronized byte[] statusBody() {
        byte[] b = new byte[18];
        b[0] = (byte) lastMask;
        b[1] = (byte) (lastMask >> 8);
        b[2] = (byte) (lastMask >> 16);
        b[3] = (byte) (lastMask >> 24);
        b[4] = (byte) headAngle;
        b[5] = (byte) footAngle;
        b[13] = (byte) (light ? 0x40 : 0x00);
        b[14] = (byte) lightTimer;
        b[15] = (byte) (lastMask == 0 ? 0 : 1);
        b[16] = (byte) massageMode;
        return b;
    }

    public synchronized int getHeadAngle() {
        return headAngle;
    }

    public synchronized int getFootAngle() {
        return footAngle;
    }

    public synchronized boolean isLightOn() {
        return light;
    }

    public synchronized int getMassageMode() {
        return massageMode;
    }

    public synchronized int getLastMask() {
        return lastMask;
    }

    public synchronized int getCommandCount() {
        return commands;
    }
}
