/*
 * Reads and writes any BsonValue by finding the adapter in the AdapterMap for a concrete class and
 * delegating to it. Reading gets that class from the reader's current type through
 * TypeNameResolver; writing uses the object's runtime class.
 */
package unnamed;

public class BsonValueAdapter implements TypeAdapter<BsonValue> {
	public final AdapterMap factory;

	public BsonValueAdapter() {
		this(AdapterFactory.of(new TypeNameResolver()));
	}

	public BsonValueAdapter(AdapterMap adapterMap) {
		this.factory = adapterMap;
	}

	@Override
	public Class<BsonValue> f() {
		return BsonValue.class;
	}

	@Override
	public BsonValue a(JsonReader2 reader, ReadContext context) {
		Class<? extends BsonValue> cls = TypeNameResolver.classFor(reader.currentType());
		TypeAdapter<? extends BsonValue> typeAdapter = factory.get(cls);
		return typeAdapter.a(reader, context);
	}

	@Override
	public void b(JsonWriter writer, BsonValue object, SerializerContext context) {
		Class<? extends BsonValue> cls = object.getClass();
		TypeAdapter typeAdapter = factory.get(cls);
		context.writeChild(typeAdapter, writer, object);
	}
}
