/*
 * Declares a callback receiving a typed value together with a JsonWriter2 instance.
 */
package unnamed;

public interface ValueCallback<T> {
        void onValue(T e, JsonWriter2 jsw);
}
