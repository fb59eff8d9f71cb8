// Stand-in for OkSocket OriginalData: one frame read from the socket, split into header and body.
package com.xuhao.didi.core.pojo;

import java.io.Serializable;

public final class OriginalData implements Serializable {
    private byte[] mHeadBytes;
    private byte[] mBodyBytes;

    public byte[] getHeadBytes() {
        return mHeadBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        mHeadBytes = headBytes;
    }

    public byte[] getBodyBytes() {
        return mBodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        mBodyBytes = bodyBytes;
    }
}
