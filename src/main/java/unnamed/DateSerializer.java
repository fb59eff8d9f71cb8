/*
 * Converts Date values to and from a single long of milliseconds, the value getTime returns,
 * through the JSON reader and writer.
 */
package unnamed;

import java.util.Date;

public class DateSerializer
    implements TypeAdapter<Date> {

    @Override
    public Class<Date> getValueClass() {
        return Date.class;
    }

    @Override
    public Date read(JsonReader2 reader, ReadContext context) {
        return new Date(reader.readLong());
    }

    @Override
    public void write(JsonWriter writer, Date value,
        SerializerContext context) {
        writer.writeLong(value.getTime());
    }
}
