/*
 * Converts byte arrays to and from binary JSON values, wrapping outgoing arrays in a ByteSource
 * and unwrapping incoming ones with getBytes.
 */
package unnamed;

public class ByteArrayCodec implements TypeAdapter<byte[]> {
    @Override
    public Class<byte[]> getType() {
        return byte[].class;
    }

    @Override
    public byte[] read(JsonReader2 jsonReader, ReadContext readContext) {
        return jsonReader.readBinary().getBytes();
    }

    @Override
    public void write(JsonWriter jsonWriter, byte[] t, SerializerContext context) {
        jsonWriter.writeBinary(new ByteSource(t));
    }
}
