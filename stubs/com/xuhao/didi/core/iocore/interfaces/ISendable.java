// Stand-in for OkSocket (com.tonystark.android:socket) ISendable: something that can be written to the socket.
package com.xuhao.didi.core.iocore.interfaces;

import java.io.Serializable;

public interface ISendable extends Serializable {
    /** The bytes to write. */
    byte[] parse();
}
