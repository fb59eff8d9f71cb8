/*
 * Stores settings as raw strings keyed by name and converts them to typed values only when they
 * are read. getBoolean alone tolerates a missing key and returns false. The numeric and date
 * getters parse on every call and throw when the key is absent or the text is not a number. getMap
 * exposes the live backing map, so changes through it are visible to every getter.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

public class TypedStringMap {
    public HashMap<String, String> values = new HashMap<>();

    public void putValue(String name, String value) {
        this.values.put(name, value);
    }

    public boolean getBoolean(String key) {
        String value = this.values.get(key);
        if (value != null) {
            // A one-character value is true only when it is "1", so "0", "t" and "Y" are all
            // false. Longer values use Boolean.valueOf, which accepts "true" in any letter case
            // and treats everything else as false.
            if (value.length() == 1)
                return "1".equals(value);
            else
                return Boolean.valueOf(value);
        }
        return false;
    }

    public HashMap<String, String> getMap() {
        return this.values;
    }

    public Date getDate(String key) {
        // The stored text is read as epoch milliseconds, e.g. "0" gives the start of the Unix
        // epoch. A missing key throws NumberFormatException.
        return new Date(Long.valueOf(values.get(key)));
    }

    public double getDouble(String key) {
        // A missing key makes Double.valueOf throw NullPointerException rather than
        // NumberFormatException.
        return Double.valueOf(values.get(key));
    }

    public float getFloat(String key) {
        return Float.valueOf(values.get(key));
    }

    public int getInt(String key) {
        return Integer.valueOf(values.get(key));
    }

    public long getLong(String key) {
        return Long.valueOf(values.get(key));
    }

    public java.sql.Date getSqlDate(String key) {
        // The milliseconds are parsed with getLong, so the rules for missing or malformed values
        // are the same.
        return new java.sql.Date(this.getLong(key));
    }

    public String getString(String key) {
        return values.get(key);
    }

    public boolean isEmpty(String key) {
        // Returns true both for a missing key and for a value that is stored but empty.
        return TextUtils.isEmpty(this.values.get(key));
    }
}
