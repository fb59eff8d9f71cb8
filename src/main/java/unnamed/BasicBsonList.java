/*
 * Presents an ArrayList as a BSON document whose field names are decimal index strings. Every
 * key-based method parses the key with parseIndex and then acts on that list position. Reads and
 * removals answer null outside 0..size-1, and writes grow the list with null padding. A key that
 * is not an integer makes toIndex throw IllegalArgumentException, while hasKey just answers false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BasicBsonList
        extends ArrayList<Object>
        implements BsonObject  {

    private static final long serialVersionUID = -4415279469780082174L;

    public BasicBsonList() {
        super();
    }

    @Override
    public Set<String> keySet() {
        return new BsonKeySet(size());
    }

    @Override
    public Object put(String key, Object val) {
        int idx = toIndex(key);
        // A negative numeric key such as "-1" passes toIndex and then reaches set, which throws
        // IndexOutOfBoundsException.
        return putAt(idx, val);
    }

    @Override
    public Object getField(String key) {
        final int idx = toIndex(key);
        if (idx < 0) return null;
        else if (idx >= size()) return null;
        else return get(idx);
    }

    @Override
    public Object removeByKey(String key) {
        // remove shifts later elements down, so their keys change: removing "1" from [a, b, c]
        // leaves c under key "1".
        int idx = toIndex(key);
        if (idx< 0) return null;
        else if (idx >= size()) return null;
        else return remove(idx);
    }

    @Override
    @Deprecated
    public boolean containsKey(String key) {
        return hasKey(key);
    }

    @Override
    public boolean hasKey(String key) {
        int idx = parseIndex(key, false);
        if (idx < 0)
            return false;
        return idx >= 0 && idx < size();
    }

    public int toIndex(String str) {
        return parseIndex(str, true);
    }

    public int parseIndex(String str, boolean throwOnFail) {
        try {
            // Any parse failure lands in the catch, including a null key or an integer string
            // outside int range.
            return Integer.parseInt(str);
        } catch (Exception e) { /*throw if flagged*/ }

        if (throwOnFail)
            throw new IllegalArgumentException("BasicBSONList can only work with numeric keys, not: [" + str + "]");

        return -1;
    }

    public Object putAt(int idx, Object val) {

        // Pads with nulls up to idx: on a list of size 2, putAt(4, x) adds three nulls and then
        // sets index 4, leaving size 5.
        while (idx >= size()) {
            add(null);
        }

        set(idx, val);
        return val;
    }

    @Override
    public Map toMap() {
        final Map m = new HashMap();
        for (final Object key : keySet()) {
            m.put(key, getField(String.valueOf(key)));
        }
        return m;
    }

    @Override
    public void putAllFrom(BsonObject source) {
        for (String k : source.keySet())
            put(k, source.getField(k));
    }

    @Override
    public void putAll( Map map ){
        for ( Object o : map.entrySet() ){
            Map.Entry e = (Map.Entry)o;
            put( e.getKey().toString() , e.getValue() );
        }
    }
}
