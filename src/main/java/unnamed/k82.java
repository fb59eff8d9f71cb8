package unnamed;

/**
 * The generated-proxy marker under the name most entity constructors use; see RealmObjectProxy.
 */
public interface k82 extends RealmObjectProxy {
}
