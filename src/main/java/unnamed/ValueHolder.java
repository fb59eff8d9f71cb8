package unnamed;

/**
 * Holder of one value of any type that can be read and replaced.
 */
public abstract interface ValueHolder
{
  public abstract Object getValue();

  public abstract void setValue(Object value);
}
