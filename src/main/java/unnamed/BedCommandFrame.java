/*
 * Builds the byte frames sent to the bed and hands them to the socket library through parse().
 * Each constructor fills frame once: a single command value gives a 14-byte frame from buildFrame,
 * a caller's byte array is used as given, and the four-argument form gives a 12-byte frame from
 * buildExtendedFrame only when key is 1. Both builders start with 0xAA, end with 0x55 and place an
 * inverted sum byte just before the end.
 */
package unnamed;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

/** Builds the byte frames of bed commands. */
public class BedCommandFrame implements ISendable {

    /**
     * Returned as is by parse(); stays null when the four-argument constructor gets a key other
     * than 1.
     */
    public byte[] frame;

    public BedCommandFrame(int command) {
        frame = buildFrame(command);
    }

    /**
     * The frame depends on command alone.
     */
    public BedCommandFrame(int command, int extra) {
        frame = buildFrame(command);
    }

    /**
     * The array is kept by reference, so later changes by the caller show in the sent bytes.
     */
    public BedCommandFrame(byte[] payload) {
        this.frame = payload;
    }

    public BedCommandFrame(int type, int back, int mode, int key) {
        if (1 == key) {
            frame = buildExtendedFrame(type, back, mode);
        }
    }

    /**
     * back goes to byte 7 and mode to byte 9, each cut to its low 8 bits; bytes 5 and 6 hold 0x84
     * and 0x03 whenever the method returns.
     */
    public final byte[] buildExtendedFrame(int min, int back, int mode) {
        byte[] p = new byte[12];
        int c = 0;
        p[0] = (byte) 0xAA;
        p[1] = 0x04;
        p[2] = 0x01;
        p[3] = 0x08;
        p[4] = 0;
        if (min == 0) {
            p[5] = 0;
            p[6] = 0;
        }
        p[5] = (byte) 0x84;
        p[6] = 0x03;
        p[7] = (byte) back;
        p[8] = 0;
        p[9] = (byte) mode;
        // Bytes 1 to 9 are added as signed values, inverted and cut to a byte. With back and mode
        // 0 the sum is 4+1+8+(-124)+3 = -108, and ~(-108) is 107, so byte 10 is 0x6B.
        for (int i = 1; i < 10; i++) {
            c += p[i];
        }
        c = ~c;
        p[10] = (byte) c;
        p[11] = (byte) 0x55;
        return p;
    }

    /**
     * Each supported command is a single bit from 2^0 to 2^30, written little-endian into bytes 7
     * to 10; 1024 is bit 10, so byte 8 gets 0x04. Values with no case, such as 3 or 67108864,
     * leave those bytes zero and so build the same frame as 0.
     */
    public byte[] buildFrame(int command) {
        byte[] p = new byte[14];
        p[0] = (byte) 0xAA;
        p[1] = 0x03;
        p[2] = 0x00;
        p[3] = 0x0A;
        p[4] = 0x00;
        p[5] = (byte) 0x04;
        p[6] = (byte) 0x01;
        switch (command) {
            case 0:
                p[7] = 0x00;
                p[8] = 0x00;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 1:
                p[7] = 0x01;
                p[8] = 0x00;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 2:
                p[7] = 0x02;
                p[8] = 0x00;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 4:
                p[7] = 0x04;
                p[8] = 0x00;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 8:
                p[7] = 0x08;
                p[8] = 0x00;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 16:
                p[7] = 0x10;
                p[8] = 0x00;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 32:
                p[7] = 0x20;
                p[8] = 0x00;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 64:
                p[7] = 0x40;
                p[8] = 0x00;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 128:
                p[7] = (byte) 0x80;
                p[8] = 0x00;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 256:
                p[7] = 0x00;
                p[8] = 0x01;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 512:
                p[7] = 0x00;
                p[8] = 0x02;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 1024:
                p[7] = 0x00;
                p[8] = 0x04;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 2048:
                p[7] = 0x00;
                p[8] = 0x08;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 4096:
                p[7] = 0x00;
                p[8] = 0x10;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 8192:
                p[7] = 0x00;
                p[8] = 0x20;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 16384:
                p[7] = 0x00;
                p[8] = 0x40;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 32768:
                p[7] = 0x00;
                p[8] = (byte) 0x80;
                p[9] = 0x00;
                p[10] = 0x00;
                break;
            case 65536:
                p[7] = 0x00;
                p[8] = 0x00;
                p[9] = 0x01;
                p[10] = 0x00;
                break;
            case 131072:
                p[7] = 0x00;
                p[8] = 0x00;
                p[9] = 0x02;
                p[10] = 0x00;
                break;
            case 262144:
                p[7] = 0x00;
                p[8] = 0x00;
                p[9] = 0x04;
                p[10] = 0x00;
                break;
            case 524288:
                p[7] = 0x00;
                p[8] = 0x00;
                p[9] = 0x08;
                p[10] = 0x00;
                break;
            case 1048576:
                p[7] = 0x00;
                p[8] = 0x00;
                p[9] = 0x10;
                p[10] = 0x00;
                break;
            case 2097152:
                p[7] = 0x00;
                p[8] = 0x00;
                p[9] = 0x20;
                p[10] = 0x00;
                break;
            case 4194304:
                p[7] = 0x00;
                p[8] = 0x00;
                p[9] = 0x40;
                p[10] = 0x00;
                break;
            case 8388608:
                p[7] = 0x00;
                p[8] = 0x00;
                p[9] = (byte) 0x80;
                p[10] = 0x00;
                break;
            case 16777216:
                p[7] = 0x00;
                p[8] = 0x00;
                p[9] = 0x00;
                p[10] = 0x01;
                break;
            case 33554432:
                p[7] = 0x00;
                p[8] = 0x00;
                p[9] = 0x00;
                p[10] = 0x02;
                break;
            case 134217728:
                p[7] = 0x00;
                p[8] = 0x00;
                p[9] = 0x00;
                p[10] = 0x08;
                break;
            case 1073741824:
                p[7] = 0x00;
                p[8] = 0x00;
                p[9] = 0x00;
                p[10] = 0x40;
                break;
            default:
                break;
        }
        // The checksum covers bytes 5 to 10 as signed values. For command 0 the sum is 4+1 = 5 and
        // ~5 is -6, so byte 11 is 0xFA; for 256 the sum is 6, giving 0xF9.
        int checksum = 0;
        for (int i = 5; i < 11; i++) {
            checksum += p[i];
        }
        checksum = ~checksum;
        p[11] = (byte) checksum;
        p[12] = (byte) 0xF3;
        p[13] = (byte) 0x55;
        return p;
    }

    /**
     * Gives the socket library the stored array itself, not a copy.
     */
    @Override
    public byte[] parse() {
        return frame;
    }
}
