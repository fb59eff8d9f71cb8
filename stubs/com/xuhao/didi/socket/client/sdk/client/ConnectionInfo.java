// Stand-in for OkSocket ConnectionInfo: the host and port a connection goes to.
package com.xuhao.didi.socket.client.sdk.client;

import java.io.Serializable;

public final class ConnectionInfo implements Serializable, Cloneable {
    private final String mIp;
    private final int mPort;

    public ConnectionInfo(String ip, int port) {
        mIp = ip;
        mPort = port;
    }

    public String getIp() {
        return mIp;
    }

    public int getPort() {
        return mPort;
    }

    @Override
    public String toString() {
        return mIp + ":" + mPort;
    }
}
