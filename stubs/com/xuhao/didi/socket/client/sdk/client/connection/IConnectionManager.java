// Stand-in for OkSocket IConnectionManager: one client connection (options, listeners, connect, send, heartbeat).
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.impl.client.PulseManager;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;

/**
 * Narrower than the library's interface, which also exposes disconnect with a reason and a
 * reconnection manager.
 */
public interface IConnectionManager {
    OkSocketOptions getOption();

    IConnectionManager option(OkSocketOptions options);

    IConnectionManager registerReceiver(ISocketActionListener listener);

    IConnectionManager unRegisterReceiver(ISocketActionListener listener);

    void connect();

    void disconnect();

    boolean isConnect();

    IConnectionManager send(ISendable sendable);

    PulseManager getPulseManager();

    ConnectionInfo getConnectionInfo();
}
