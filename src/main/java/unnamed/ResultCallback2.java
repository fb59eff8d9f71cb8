/*
 * Single-method callback that receives one value of type T.
 */
package unnamed;

public interface ResultCallback2<T> {
    void accept(T value);
}
