/*
 * Writes an Integer to JSON as its decimal string, so 42 becomes "42".
 */
package unnamed;

public class IntegerStringWriter implements ValueCallback<Integer> {
    @Override
    public void onValue(Integer value, JsonWriter2 jsonWriter) {
        jsonWriter.value(Integer.toString(value));
    }
}
