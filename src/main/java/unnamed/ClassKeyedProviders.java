/*
 * Returns the TypeAdapter registered for exactly the requested class. If two adapters share a
 * value class, the later one in the list wins; subclasses and unknown classes get null, and the
 * cache argument is never used.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ClassKeyedProviders implements ResultFactory {

    public final Map<Class<?>, TypeAdapter<?>> factoriesByClass = new HashMap<>();

    public ClassKeyedProviders(final List<? extends TypeAdapter<?>> factoryList) {
        for (final TypeAdapter<?> factory : factoryList) {
            factoriesByClass.put(factory.getValueClass(), factory);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(final Class<T> type, final AdapterMap cache) {
        return (TypeAdapter) factoriesByClass.get(type);
    }
}
