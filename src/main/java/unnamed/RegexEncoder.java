/*
 * Writes a RegexValue as a JSON object whose "$regex" field holds the pattern and whose "$options"
 * field holds the options, in that order.
 */
package unnamed;

public class RegexEncoder implements ValueCallback<RegexValue> {

    @Override
    public void onValue(RegexValue value, JsonValueWriter jsonWriter) {
        jsonWriter.writeStartObject();
        jsonWriter.writeString("$regex", value.getPattern());
        jsonWriter.writeString("$options", value.getOptions());
        jsonWriter.writeEndObject();
    }
}
