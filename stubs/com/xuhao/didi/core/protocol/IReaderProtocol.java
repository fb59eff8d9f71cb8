// Stand-in for OkSocket IReaderProtocol: tells the reader how long a frame header is and how long the body behind it is.
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
