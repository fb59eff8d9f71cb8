// Stand-in for OkSocket's connection manager over java.net.Socket: a connect thread, a reader thread that cuts
// frames with the IReaderProtocol (header, then the body length it gives), a writer queue, and callbacks delivered on
// the Android main thread.
package com.xuhao.didi.socket.client.impl.client;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class ConnectionManagerImpl implements IConnectionManager {
    private final ConnectionInfo mInfo;
    private volatile OkSocketOptions mOptions = OkSocketOptions.getDefault();
    private final List<ISocketActionListener> mListeners = new CopyOnWriteArrayList<>();
    private final PulseManager mPulseManager = new PulseManager(this);
    private final LinkedBlockingQueue<ISendable> mQueue = new LinkedBlockingQueue<>();
    private volatile Socket mSocket;
    private volatile boolean mConnecting;
    private Thread mReader;
    private Thread mWriter;

    public ConnectionManagerImpl(ConnectionInfo info) {
        mInfo = info;
    }

    @Override
    public OkSocketOptions getOption() {
        return mOptions;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        if (options != null) {
            mOptions = options;
        }
        return this;
    }

    @Override
    public IConnectionManager registerReceiver(ISocketActionListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(ISocketActionListener listener) {
        mListeners.remove(listener);
        return this;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return mInfo;
    }

    @Override
    public PulseManager getPulseManager() {
        return mPulseManager;
    }

    @Override
    public synchronized void connect() {
        if (mConnecting || isConnect()) {
            return;
        }
        mConnecting = true;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    socket.setTcpNoDelay(true);
                    socket.connect(new InetSocketAddress(mInfo.getIp(), mInfo.getPort()),
                            mOptions.getConnectTimeoutSecond() * 1000);
                } catch (Exception e) {
                    mConnecting = false;
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                    final Exception ex = e;
                    dispatch(new Callback() {
                        @Override
                        public void call(ISocketActionListener l) {
                            l.onSocketConnectionFailed(mInfo, SocketActionAdapter.ACTION_CONNECTION_FAILED, ex);
                        }
                    });
                    return;
                }
                mSocket = socket;
                mConnecting = false;
                startIo(socket);
                dispatch(new Callback() {
                    @Override
                    public void call(ISocketActionListener l) {
                        l.onSocketConnectionSuccess(mInfo, SocketActionAdapter.ACTION_CONNECTION_SUCCESS);
                    }
                });
            }
        }, "OkSocket-connect-" + mInfo);
        t.setDaemon(true);
        t.start();
    }

    /**
     * No listener hears of these threads starting here, whereas the library also calls back when
     * its IO threads start and shut down.
     */
    private void startIo(final Socket socket) {
        mQueue.clear();
        mReader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(socket);
            }
        }, "OkSocket-read-" + mInfo);
        mReader.setDaemon(true);
        mReader.start();
        mWriter = new Thread(new Runnable() {
            @Override
            public void run() {
                writeLoop(socket);
            }
        }, "OkSocket-write-" + mInfo);
        mWriter.setDaemon(true);
        mWriter.start();
    }

    private void readLoop(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            while (socket == mSocket && !socket.isClosed()) {
                IReaderProtocol protocol = mOptions.getReaderProtocol();
                byte[] head = readFully(in, Math.max(0, protocol.getHeaderLength()));
                int bodyLength = protocol.getBodyLength(head, mOptions.getReadByteOrder());
                if (bodyLength < 0 || bodyLength > mOptions.getMaxReadDataMB() * 1024 * 1024) {
                    throw new IOException("bad body length " + bodyLength);
                }
                byte[] body = readFully(in, bodyLength);
                final OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                data.setBodyBytes(body);
                dispatch(new Callback() {
                    @Override
                    public void call(ISocketActionListener l) {
                        l.onSocketReadResponse(mInfo, SocketActionAdapter.ACTION_READ_COMPLETE, data);
                    }
                });
            }
        } catch (IOException e) {
            if (socket == mSocket) {
                disconnect(e);
            }
        } catch (RuntimeException e) {
            if (socket == mSocket) {
                disconnect(e);
            }
        }
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] buffer = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(buffer, read, length - read);
            if (n < 0) {
                throw new EOFException("connection closed by peer");
            }
            read += n;
        }
        return buffer;
    }

    private void writeLoop(Socket socket) {
        try {
            OutputStream out = socket.getOutputStream();
            while (socket == mSocket && !socket.isClosed()) {
                final ISendable sendable = mQueue.take();
                byte[] bytes = sendable.parse();
                if (bytes == null) {
                    continue;
                }
                out.write(bytes);
                out.flush();
                dispatch(new Callback() {
                    @Override
                    public void call(ISocketActionListener l) {
                        if (sendable instanceof IPulseSendable) {
                            l.onPulseSend(mInfo, (IPulseSendable) sendable);
                        } else {
                            l.onSocketWriteResponse(mInfo, SocketActionAdapter.ACTION_WRITE_COMPLETE, sendable);
                        }
                    }
                });
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            if (socket == mSocket) {
                disconnect(e);
            }
        }
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        if (sendable != null && isConnect()) {
            mQueue.offer(sendable);
        }
        return this;
    }

    void sendPulse(IPulseSendable sendable) {
        send(sendable);
    }

    @Override
    public boolean isConnect() {
        Socket socket = mSocket;
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    @Override
    public void disconnect() {
        disconnect(null);
    }

    void disconnect(final Exception reason) {
        Socket socket;
        synchronized (this) {
            socket = mSocket;
            mSocket = null;
        }
        mPulseManager.dead();
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        if (mWriter != null) {
            mWriter.interrupt();
        }
        // Nothing connects again after this, unlike the library, whose default options attach a
        // reconnection manager that retries after a disconnect caused by an error.
        dispatch(new Callback() {
            @Override
            public void call(ISocketActionListener l) {
                l.onSocketDisconnection(mInfo, SocketActionAdapter.ACTION_DISCONNECTION, reason);
            }
        });
    }

    private interface Callback {
        void call(ISocketActionListener listener);
    }

    private void dispatch(final Callback callback) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (ISocketActionListener l : mListeners) {
                    callback.call(l);
                }
            }
        };
        Looper main = Looper.getMainLooper();
        if (main == null) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
