/*
 * Supplies a UuidTypeAdapter built from the shared converters for exactly UUID.class. It returns
 * null, meaning no adapter, for every other type.
 */
package unnamed;

import java.util.UUID;

public class UuidAdapterFactory implements ResultFactory{
  public ConverterSet converters;

  public UuidAdapterFactory(ConverterSet converters) {
    this.converters = converters;
  }

  @Override
  public <T> TypeAdapter<T> create(Class<T> type, AdapterMap adapters) {
    return type == UUID.class ? (TypeAdapter<T>) new UuidTypeAdapter(converters) : null;
  }
}
