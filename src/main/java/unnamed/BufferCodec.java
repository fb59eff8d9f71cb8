/*
 * Maps BufferValue to and from JSON by copying tokens as they are. deserialize streams the reader
 * into a byte sink and wraps the bytes that were written. serialize replays the stored bytes
 * through a reader into the writer.
 */
package unnamed;

public class BufferCodec implements TypeAdapter<BufferValue> {
    @Override
    public Class<BufferValue> getType() {
        return BufferValue.class;
    }

    @Override
    public BufferValue deserialize(JsonReader2 reader, ReadContext ctx) {
        ByteSink byteSink = new ByteSink(0);
        ByteSinkWriter writer = new ByteSinkWriter(byteSink);
        try {
            writer.copyFrom(reader);
            // Offset 0 and the sink's position, which is the count of bytes written, mark the
            // valid range handed to BufferValue.
            return new BufferValue(byteSink.toByteArray(), 0, byteSink.getPosition());
        } finally {
            // The writer is closed before the sink it writes into, even when copying throws.
            writer.close();
            byteSink.close();
        }
    }

    @Override
    public void serialize(JsonWriter writer, BufferValue value, SerializerContext ctx) {
        ByteSource byteSource = new ByteSource(value.getData());
        ByteSourceReader reader = new ByteSourceReader(byteSource);
        try {
            writer.copyFrom(reader);
        } finally {
            reader.close();
        }
    }
}
