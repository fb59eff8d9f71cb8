package unnamed;

/**
 * An object that can build instances of {@code T}.
 */
public interface Builder<T> {
  /**
   * Build an instance of {@code T}
   *
   * @return a T value
   */
  T build();
}
