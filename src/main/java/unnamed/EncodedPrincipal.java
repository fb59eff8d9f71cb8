/*
 * A Principal that holds one value in both an encoded string form and a raw byte form. Each
 * constructor sets one form, and the getters fill in the other on first request through
 * Base64Util.
 */
package unnamed;

import java.security.Principal;

/**
 * A principal holding a value in encoded and raw byte form, each derived lazily from the other.
 */
public class EncodedPrincipal implements Principal {

    public final String name;
    public String encodedValue;
    public byte[] rawBytes;

    public EncodedPrincipal(String name, String encodedValue) {
        this.name = name;
        this.encodedValue = encodedValue;
    }

    public EncodedPrincipal(String name, byte[] rawBytes) {
        this.name = name;
        this.rawBytes = rawBytes;
    }

    /**
     * Encodes rawBytes only when no encoded string is held yet, then caches the result in
     * encodedValue so later calls return the same string.
     */
    public String getEncodedValue() {
        if (encodedValue == null) {
            encodedValue = new String(Base64Util.encode(rawBytes, true));
        }
        return encodedValue;
    }

    /**
     * Decodes encodedValue only when no bytes are held yet, then caches the array in rawBytes; the
     * cached array itself is returned.
     */
    public byte[] getRawBytes() {
        if (rawBytes == null) {
            rawBytes = Base64Util.decode(encodedValue);
        }
        return rawBytes;
    }

    @Override
    public String getName() {
        return name;
    }
}
