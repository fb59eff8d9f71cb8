package unnamed;

/**
 * Creates a {@link TypeAdapter} for the given type with the help of an {@link AdapterMap}.
 */
public interface ResultFactory {

    <T> TypeAdapter<T> create(Class<T> type, AdapterMap map);
}
