/*
 * Writes each string value as a single-property object keyed by $symbol.
 */
package unnamed;

public class SymbolBinder implements ValueCallback<String> {
    @Override
    public void onValue(final String value, final JsonWriter2 out) {
        out.beginObject();
        out.property("$symbol", value);
        out.endObject();
    }
}
