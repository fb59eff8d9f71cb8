/*
 * Declares an emptiness check and three ways to read pooled elements as arrays.
 */
package unnamed;

public interface ArrayPool<T> {
    boolean isEmpty();

    T[] toArray();

    T[] getCopy();

    T[] getArray();
}
