/*
 * Contract for types that produce a value of type T through freeze().
 */
package unnamed;

public interface Freezable<T> {
    T freeze();
}
