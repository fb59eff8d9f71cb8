/*
 * Adds no behaviour to BaseHelper; each constructor passes a config, name and value arrays, or
 * both straight to the superclass.
 */
package unnamed;

public class ExtendedHelper extends BaseHelper {

    public ExtendedHelper() {
    }

    public ExtendedHelper(HelperConfig config, String[] names, String[] values) {
        super(config, names, values);
    }

    public ExtendedHelper(HelperConfig config) {
        super(config);
    }

    public ExtendedHelper(String[] names, String[] values) {
        super(names, values);
    }
}
