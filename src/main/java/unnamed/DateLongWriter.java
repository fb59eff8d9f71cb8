/*
 * Writes a Long as the "$date" entry in decimal text between jsonWriter.m() and jsonWriter.e(); a
 * null value fails when unboxed.
 */
package unnamed;

public class DateLongWriter implements ValueCallback<Long> {
    @Override
    public void onValue(Long value, JsonWriter2 jsonWriter) {
        jsonWriter.m();
        jsonWriter.k("$date", Long.toString(value));
        jsonWriter.e();
    }
}
