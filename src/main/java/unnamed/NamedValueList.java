/*
 * Holds a name and a value list that is created lazily on the first add. getValues, toArray and
 * toStringArray therefore return null for an instance that has never had a value added, not an
 * empty result. Values added through addConverted, addAll or the varargs constructor go through
 * ArgumentConverter.convert first, while addRaw stores them as given.
 */
package unnamed;

import java.util.LinkedList;

public class NamedValueList {

    public String name;
    public LinkedList<Object> values;

    public NamedValueList() {
    }

    public void addConverted(Object o) {
        if (values == null) {
            values = new LinkedList<>();
        }
        values.add(ArgumentConverter.convert(o));
    }

    public void addRaw(Object o) {
        if (values == null) {
            values = new LinkedList<>();
        }
        values.add(o);
    }

    public void addAll(Object... o) {
        // A null varargs array is ignored, but null elements inside it are still passed to the
        // converter.
        if (o != null) {
            for (Object object : o) {
                addConverted(object);
            }
        }
    }

    public LinkedList<Object> getValues() {
        return values;
    }

    public Object[] toArray() {
        if (values != null) {
            return values.toArray();
        }
        return null;
    }

    public String[] toStringArray() {
        if (values != null) {
            String[] result = new String[values.size()];
            for (int i = 0; i < values.size(); i++) {
                Object value = values.get(i);
                // Null entries stay null instead of becoming the string "null".
                result[i] = value == null ? null : value.toString();
            }
            return result;
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NamedValueList(String name) {
        this.name = name;
    }

    public NamedValueList(String name, Object... values) {
        this.name = name;
        addAll(values);
    }

}
