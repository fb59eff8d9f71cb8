/*
 * Abstract serializable model whose subclasses supply a single long value.
 */
package unnamed;

public abstract class BaseLongValue extends BaseModel {

    private static final long serialVersionUID = 276453175381783L;

    public abstract long getValue();

}
