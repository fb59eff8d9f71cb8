/*
 * Supplies a Class object through its single getType accessor.
 */
package unnamed;

public interface ClassSource {
    Class<?> getType();
}
