/*
 * Exposes a reflective Type; the parameter T appears in no method.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeProvider<T> {
    Type getType();
}
