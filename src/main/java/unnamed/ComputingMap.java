/*
 * Wraps a ConcurrentMap so that looking up an absent key computes the value with a Mapper and
 * stores it. Every other Map method delegates straight to the wrapped map, so writes, removals and
 * views never trigger computation. Because it is a Mapper itself, it can be used wherever a
 * computing function is expected.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

public final class ComputingMap<K, V> implements Map<K, V>, Mapper<K, V> {

    public final ConcurrentMap<K, V> map;
    public final Mapper<K, V> function;

    public ComputingMap(ConcurrentMap<K, V> map, Mapper<K, V> function) {
        this.map = Checks.checkNotNull("map", map);
        this.function = Checks.checkNotNull("function", function);
    }
    /**
     * Builds the wrapper over a fresh concurrent map obtained from Maps.
     */
    public static <K, V> Map<K, V> create(Mapper<K, V> function) {
        return new ComputingMap<>(Maps.newConcurrentMap(), function);
    }

    @Override public V apply(K key) {
        return get(key);
    }

    @Override public void clear() {
        map.clear();
    }

    @Override public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    @Override public boolean equals(Object other) {
        return map.equals(other);
    }

    @SuppressWarnings("unchecked")
    @Override public V get(Object key) {
        // Loops until the map holds a value. On a miss the function runs, and putIfAbsent keeps
        // whichever value landed first, so two threads racing on one key may both compute but then
        // both read and return the same stored value. A null result is returned at once and
        // nothing is cached, so the next get computes again.
        V value;
        while ((value = map.get(key)) == null) {
            V newValue = function.apply((K) key);
            if (newValue == null) {
                return null;
            }
            map.putIfAbsent((K) key, newValue);
        }
        return value;
    }

    @Override public int hashCode() {
        return map.hashCode();
    }

    @Override public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override public Set<K> keySet() {
        return map.keySet();
    }

    @Override public V put(K k, V v) {
        return map.put(k, v);
    }

    @Override public void putAll(Map<? extends K, ? extends V> m) {
        map.putAll(m);
    }

    @Override public V putIfAbsent(K k, V v) {
        return map.putIfAbsent(k, v);
    }

    @Override public boolean remove(Object k, Object v) {
        return map.remove(k, v);
    }

    @Override public boolean replace(K k, V oldValue, V newValue) {
        return map.replace(k, oldValue, newValue);
    }

    @Override public int size() {
        return map.size();
    }

    @Override public Collection<V> values() {
        return map.values();
    }

    @Override public V remove(Object key) {
        return map.remove(key);
    }

    @Override public V replace(K k, V v) {
        return map.replace(k, v);
    }
}
