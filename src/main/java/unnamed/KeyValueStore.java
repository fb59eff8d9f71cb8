/*
 * Declares a string-to-string store with single and bulk writes, lookup, removal and clearing.
 */
package unnamed;

import java.util.Map;

public interface KeyValueStore {

    void put(String key, String value);
    void putAll(Map<String, String> values);
    String get(String key);
    void clear();
    Map<String, String> getAll();

    void remove(String key);

}
