// Stand-in for OkSocket IPulseSendable: the heartbeat packet the pulse manager writes periodically.
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
