package com.melderel.smartbed.util.socket2;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

/**
 * Heartbeat frame for the bed's Wi-Fi box, sent by the OkSocket pulse manager while connected. It
 * follows the layout of the SendPackage frames: 0xAA header, frame type 0x01 (the type the box
 * uses for its heartbeat replies), a two-byte count of the bytes that follow it (3), the body
 * 0xAB, the checksum (low byte of the bitwise NOT of the sum of bytes 1..4) and the 0x55 trailer.
 * The box answers with a type-0x01 frame whose body starts with 0xAB, which feeds the pulse
 * manager.
 */
public class PingPackage implements IPulseSendable {

    private byte[] send;

    public PingPackage() {
        send = new byte[7];
        send[0] = (byte) 0xAA;
        send[1] = (byte) 0x01;
        send[2] = (byte) 0x00;
        send[3] = (byte) 0x03;
        send[4] = (byte) 0xAB;
        int c = 0;
        for (int i = 1; i < 5; i++) {
            c += send[i];
        }
        send[5] = (byte) ~c;
        send[6] = (byte) 0x55;
    }

    @Override
    public byte[] parse() {
        return send;
    }
}
