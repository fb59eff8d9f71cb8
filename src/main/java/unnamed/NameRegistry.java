/*
 * Declares a single lookup from a name string to a RegistryEntry.
 */
package unnamed;

public interface NameRegistry {

    RegistryEntry get(final String name);
}
