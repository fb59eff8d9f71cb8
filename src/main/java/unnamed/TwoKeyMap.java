/*
 * Stores values under a pair of keys, as a ConcurrentHashMap of rows where each row is a
 * ConcurrentHashMap from column key to value. put creates a row on first use. Removing a single
 * entry leaves its row in place even when empty, so containsRow can be true for a row with no
 * values. getRow, getValues and rowKeys return live views of the internal maps, while allValues
 * copies into a new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TwoKeyMap<K1, K2, V>
{
    public ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> table = new ConcurrentHashMap<>();

    public TwoKeyMap()
    {
    }

    public void clear()
    {
        int len = table.size();
        if (len > 0)
        {
            for (ConcurrentHashMap<K2, V> row : table.values())
            {
                // Rows are emptied before being dropped, so a map obtained earlier from getRow is
                // also empty afterwards.
                row.clear();
            }
            table.clear();
        }
    }

    public boolean containsRow(K1 row)
    {
        return table.containsKey(row);
    }

    public boolean containsEntry(K1 row, K2 col)
    {
        return table.containsKey(row) ? table.get(row).containsKey(col) : false;
    }

    public V get(K1 row, K2 col)
    {
        ConcurrentHashMap<K2, V> columns = table.get(row);
        return (columns == null) ? null : columns.get(col);
    }

    public ConcurrentHashMap<K2, V> getRow(K1 row)
    {
        ConcurrentHashMap<K2, V> columns = table.get(row);
        return columns;
    }

    public Collection<V> allValues()
    {
        Collection<V> result = null;
        Set<K1> rowKeys = table.keySet();
        if(rowKeys != null) {
            result = new ArrayList<V>();
            for(ConcurrentHashMap<K2, V> columns : table.values()) {
                Collection<V> list = columns.values();
                if(list != null) {
                    result.addAll(list);
                }
            }
        }
        return result;
    }

    public Collection<V> getValues(K1 row)
    {
        ConcurrentHashMap<K2, V> columns = table.get(row);
        return (columns == null) ? null : columns.values();
    }

    public Set<K1> rowKeys()
    {
        Set<K1> keys = table.keySet();
        return keys;
    }

    public void put(K1 row, K2 column, V value)
    {
        // ConcurrentHashMap rejects null keys and values, so such calls are dropped here instead
        // of throwing.
        if (row == null || column == null || value == null)
        {
            return;
        }

        if (table.containsKey(row))
        {
            ConcurrentHashMap<K2, V> columns = table.get(row);
            // columns is null only if the row was removed between containsKey and get; the
            // putIfAbsent path then recreates it.
            if(columns != null) {
                columns.put(column, value);
            } else {
                columns = new ConcurrentHashMap<K2, V>();
                columns.put(column, value);
                ConcurrentHashMap<K2, V> existing = table.putIfAbsent(row, columns);
                if (existing != null) existing.put(column, value);
            }
        }
        else
        {
            ConcurrentHashMap<K2, V> columns = new ConcurrentHashMap<K2, V>();
            columns.put(column, value);
            // If another thread inserted the row first, putIfAbsent returns that row and the value
            // goes into it instead, so the write is not lost.
            ConcurrentHashMap<K2, V> existing = table.putIfAbsent(row, columns);
            if (existing != null) existing.put(column, value);
        }
    }

    public void removeRow(K1 row) {
        table.remove(row);
    }

    public void remove(K1 row, K2 col) {
        ConcurrentHashMap<K2, V> columns = table.get(row);
        if(columns != null) {
            columns.remove(col);
        }
    }

    public int size()
    {
        if (table.size() == 0)
        {
           return 0;
        }
        int size = 0;
        for (ConcurrentHashMap<K2, V> map : table.values())
        {
            // Counts entries, not rows: rows {a: {x, y}, b: {}} give 2.
            size += map.size();
        }
        return size;
    }
}
