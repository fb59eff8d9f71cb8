/*
 * Writes a TimedPacket as an object holding a "$timestamp" object whose "t" and "i" fields are the
 * timestamp and increment as unsigned decimal strings.
 */
package unnamed;

public class TimedPacketSerializer implements ValueCallback<TimedPacket> {

    @Override
    public void onValue(TimedPacket value, JsonWriter2 writer) {
        writer.startObject();
        writer.startNamedObject("$timestamp");
        writer.writeField("t", UnsignedLongs.toUnsignedString(toUnsignedLong(value.getTimestamp())));
        writer.writeField("i", UnsignedLongs.toUnsignedString(toUnsignedLong(value.getIncrement())));

        writer.endObject();
        writer.endObject();
    }

    /**
     * Keeps the low 32 bits, so -1 becomes 4294967295.
     */
    public final long toUnsignedLong(int value) {
        return (long) value & 0xFFFFFFFFL;
    }
}
