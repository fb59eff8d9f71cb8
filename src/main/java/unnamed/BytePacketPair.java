/*
 * Serializable holder pairing request bytes with response bytes; getters and setters store and
 * return the array references directly, without copying.
 */
package unnamed;

import java.io.Serializable;

public final class BytePacketPair implements Serializable {
    public byte[] requestBytes;
    public byte[] responseBytes;

    public byte[] getResponseBytes() {
        return responseBytes;
    }

    public byte[] getRequestBytes() {
        return requestBytes;
    }

    public void setResponseBytes(byte[] responseBytes) {
        this.responseBytes = responseBytes;
    }

    public void setRequestBytes(byte[] requestBytes) {
        this.requestBytes = requestBytes;
    }
}
