/*
 * Forwards JSON reads and writes for one TypeToken to a DelegateAdapter that is built on first use
 * from the stored factories, excluder and shared adapter cache. The type queries are answered from
 * the token directly.
 */
package unnamed;

import java.util.concurrent.ConcurrentMap;

public class DelegatingTypeAdapter<T> extends AbstractTypeAdapter<T> {

    //region variables
    public final AdapterMap constructorConstructor;
    public final JsonAdapterFactory jsonAdapterFactory;
    public final Excluder excluder;
    /**
     * Shared map handed unchanged to the delegate; this class only passes it along.
     */
    public final ConcurrentMap<TypeToken<?>, TypeAdapter<?>> adapterCache;
    public final TypeToken<T> typeToken;
    /**
     * The null check and the assignment in getDelegate are not atomic, so concurrent first calls
     * can each build a delegate; the last assignment is kept, and volatile makes it visible to
     * other threads.
     */
    public volatile DelegateAdapter<T> cachedDelegate;
    //endregion

    //region constructors
    public DelegatingTypeAdapter(TypeToken<T> typeToken,
                          AdapterMap constructorConstructor,
                          JsonAdapterFactory jsonAdapterFactory,
                          Excluder excluder,
                          ConcurrentMap<TypeToken<?>, TypeAdapter<?>> adapterCache){
        this.typeToken = typeToken;
        this.constructorConstructor = constructorConstructor;
        this.jsonAdapterFactory = jsonAdapterFactory;
        this.excluder = excluder;
        this.adapterCache = adapterCache;
    }
    //endregion

    //region methods
    @Override
    public T read(JsonReader2 reader, ReadContext readContext) {
        return getDelegate().read(reader, readContext);
    }

    @Override
    public void write(JsonWriter writer, T value, SerializerContext writeContext) {
        getDelegate().write(writer, value, writeContext);
    }

    @Override
    public Class<T> getObjectType() {
        return typeToken.getRawType();
    }

    @Override
    public TypeToken<T> getTypeToken() {
        return typeToken;
    }

    /**
     * Builds the delegate with the final flag set to true and reuses it on every later read or
     * write.
     */
    public final TypeAdapter<T> getDelegate(){
        if (cachedDelegate == null){
            cachedDelegate = new DelegateAdapter<>(
                    typeToken,
                    constructorConstructor,
                    jsonAdapterFactory,
                    excluder,
                    adapterCache,
                    true);
        }
        return cachedDelegate;
    }
    //endregion
}
