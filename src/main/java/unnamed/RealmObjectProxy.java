package unnamed;

/**
 * Marks a Realm-generated proxy subclass of an entity. The entity constructors call a() on such an
 * instance to set up its object context. The in-memory Realm stores the entities themselves, so no
 * class implements this and the constructors skip the call.
 */
public interface RealmObjectProxy {
    void a();
}
