/*
 * Collects a single decoded BSON value. Each visitValue stores the bytes as a binary reader, get
 * returns the last stored value, and reset clears it to null.
 */
package unnamed;

import java.util.List;

import org.bson.types.ObjectId;

public class BsonValueCollector extends ResettableSupplier {

    public Object value;

    public final Object getValue() {
        return this.value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return this.getValue();
    }

    @Override
    public void reset() {
        this.value = null;
    }

    @Override
    public void visitValue(String key, byte type, byte[] bytes) {
        // Key and type are ignored, and the reader always starts at offset 0 of the given bytes.
        this.setValue(this.readBinary(bytes, 0));
    }

    public List readArray(byte[] b, int offset) {
        return new BsonArrayReader(b, offset, this);
    }

    public Object dbRef(String namespace, ObjectId oId) {
        return new DbRefDocument("$ns", namespace).append("$id", oId);
    }

    public Object readBinary(byte[] b, int offset) {
        return new BsonBinaryReader(b, offset, this);
    }
}
