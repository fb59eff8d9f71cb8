package unnamed;

/**
 * Supplies a {@code ModelAdapter} for subclasses of {@code BaseModel}.
 */
public class SubclassProviders implements ResultFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Class<T> rawType, AdapterMap adapterMap) {
        if (BaseModel.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new ModelAdapter(adapterMap);
        }

        return null;
    }
}
