/*
 * Builds fixed-layout byte frames and hands them out through ISendable.parse. Each constructor
 * fills the single send array once. The command constructors call buildInstruct for a 14-byte
 * frame, the four-argument one calls snore for a 12-byte frame, and the byte[] constructor wraps a
 * ready-made frame. Both builders start with 0xAA and end with 0x55. Just before the trailer they
 * put a one-byte checksum, made by summing a span of signed bytes and inverting the result.
 */
package com.melderel.smartbed.util.socket2;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

public class SendPackage implements ISendable {

    /**
     * The frame returned by parse. It is set only in a constructor and never changed afterwards by
     * this class.
     */
    private byte[] send;

    /**
     * Builds a 14-byte command frame; see buildInstruct for which instruct values are encoded.
     */
    public SendPackage(int instruct) {
        send = buildInstruct(instruct);
    }

    /**
     * currentTime is not read here, so the frame is the same as the one the one-argument
     * constructor builds.
     */
    public SendPackage(int instruct,int currentTime) {
        send = buildInstruct(instruct);
    }

    /**
     * A frame is built only when currentTime equals 1, and instruct is passed to snore as
     * position. For any other value send stays null and parse returns null.
     */
    public SendPackage(int instruct, int status, int level,int currentTime) {
        if(1==currentTime){
            send = snore(instruct,status, level);
        }
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes the caller makes to it
     * show up in parse.
     */
    public SendPackage(byte[] send) {
        this.send = send;
    }

    /**
     * Returns the stored array without copying it. It can be null in the four-argument constructor
     * case described above.
     */
    @Override
    public byte[] parse() {
        return send;
    }

    /**
     * Layout of the 12 bytes: bytes 0-4 are fixed, and bytes 5-6 are 0x00 0x00 when position is 0
     * and 0x84 0x03 for any other value. Byte 7 is status, byte 8 is zero, byte 9 is level, byte
     * 10 is the checksum and byte 11 is the 0x55 trailer. status and level are cast to byte, so
     * only their low 8 bits are kept; for example 300 becomes 0x2C.
     */
    private byte[] snore(int position, int status, int level) {
        byte[] bs_each_area_ctrl = new byte[12];
        bs_each_area_ctrl[0] = (byte) 0xAA;
        bs_each_area_ctrl[1] = (byte) 0x04;
        bs_each_area_ctrl[2] = (byte) 0x01;
        bs_each_area_ctrl[3] = (byte) 0x08;
        bs_each_area_ctrl[4] = (byte) 0x00;
        if(position == 0){//关闭
            bs_each_area_ctrl[5] = (byte) (0x00);
            bs_each_area_ctrl[6] = 0x00;
        }else{
            bs_each_area_ctrl[5] = (byte) (0x84);
            bs_each_area_ctrl[6] = (byte) 0x03;
        }
        bs_each_area_ctrl[7] = (byte) status;
        bs_each_area_ctrl[8] = (byte) (0x00);
        bs_each_area_ctrl[9] = (byte) level;
        // Java bytes are signed, so 0x84 adds -124 to the sum. Example with position 1, status 1,
        // level 2: 4+1+8+0-124+3+1+0+2 = -105, and ~(-105) = 104, so byte 10 is 0x68. With
        // position 0, status 0, level 0 the sum is 13 and byte 10 is 0xF2.
        int sum = 0;
        //从数组第2个字节开始累加 到数组第10个字节
        for (int i = 1; i < 10; i++) {
            sum += bs_each_area_ctrl[i];
        }
        //取反 作为校验
        bs_each_area_ctrl[10] = (byte) (~sum);
        bs_each_area_ctrl[11] = (byte) 0x55;
        return bs_each_area_ctrl;
    }


    /**
     * Builds a 14-byte frame in which bytes 7-10 hold instruct in little-endian order, low byte
     * first. Bytes 0-6 are fixed, byte 11 is the checksum, and then come 0xF3 and the 0x55
     * trailer. Only 0 and the single-bit values listed in the switch are encoded. Any other value,
     * such as 3 or 67108864, falls to default and leaves bytes 7-10 at the array's initial zeros,
     * which gives the same frame as 0.
     */
    public byte[] buildInstruct(int instruct) {

        byte[] data_status = new byte[14];
        data_status[0] = (byte) 0xAA;
        data_status[1] = (byte) 0x03;
        data_status[2] = (byte) 0x00;
        data_status[3] = (byte) 0x0A;
        data_status[4] = (byte) 0x00;
        data_status[5] = (byte) 0x04;
        data_status[6] = (byte) 0x01;
        // 指令按位写入第8到第11个字节
        switch (instruct) {
            case 1:
                data_status[7] = (byte) 0x01;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            case 2:
                data_status[7] = (byte) 0x02;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            case 4:
                data_status[7] = (byte) 0x04;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;

            case 8:
                data_status[7] = (byte) 0x08;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            case 16:
                data_status[7] = (byte) 0x10;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            case 32:
                data_status[7] = (byte) 0x20;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            case 64:
                data_status[7] = (byte) 0x40;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            // 0x80 in byte 7 is -128 as a signed Java byte, so this case pulls the checksum sum
            // below zero.
            case 128:
                data_status[7] = (byte) 0x80;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            // From 256 up, each higher bit moves to the next byte. 256 = 1<<8 sets byte 8 to 0x01,
            // 65536 = 1<<16 sets byte 9 to 0x01, and 16777216 = 1<<24 sets byte 10 to 0x01.
            case 256:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x01;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            case 512:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x02;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            case 1024:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x04;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            case 2048:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x08;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            case 4096:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x10;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            case 8192:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x20;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            case 16384:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x40;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            case 32768:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x80;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;
            case 65536:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x01;
                data_status[10] = (byte) 0x00;
                break;
            case 131072:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x02;
                data_status[10] = (byte) 0x00;
                break;
            case 262144:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x04;
                data_status[10] = (byte) 0x00;
                break;
            case 524288:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x08;
                data_status[10] = (byte) 0x00;
                break;
            case 1048576:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x10;
                data_status[10] = (byte) 0x00;
                break;
            case 2097152:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x20;
                data_status[10] = (byte) 0x00;
                break;
            case 4194304:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x40;
                data_status[10] = (byte) 0x00;
                break;
            case 8388608:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x80;
                data_status[10] = (byte) 0x00;
                break;
            case 16777216:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x01;
                break;
            case 33554432:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x02;
                break;
            case 134217728:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x08;
                break;
            case 1073741824:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x40;
                break;
            // Writes the same zeros that the default branch leaves in place.
            case 0:
                data_status[7] = (byte) 0x00;
                data_status[8] = (byte) 0x00;
                data_status[9] = (byte) 0x00;
                data_status[10] = (byte) 0x00;
                break;

            default:
                break;
        }

        // 校验：第6到第11个字节累加后取反
        int sum = 0;
        // Bytes 5 and 6 always add 4+1 = 5. For instruct 1: 5+1 = 6 and ~6 = -7, so byte 11 is
        // 0xF9. For instruct 128: 5-128 = -123 and ~(-123) = 122, so byte 11 is 0x7A. For 0 or an
        // unlisted value: ~5 = -6, so byte 11 is 0xFA.
        for (int i = 5; i < 11; i++) {
            sum += data_status[i];
        }
        data_status[11] = (byte) (~sum);
        data_status[12] = (byte) 0xf3;
        data_status[13] = (byte) 0x55;

        return data_status;
    }


}
