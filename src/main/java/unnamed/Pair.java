/*
 * A mutable key/value pair with public fields. The two-argument constructor and of set both fields
 * at once, while the setters change one at a time.
 */
package unnamed;

/**
 * <p>
 * 可修改的二元组
 * @param <L> left key
 * @param <R> right value
 * </p>
 */
public class Pair<L, R> extends PairBase<L, R> {

    private static final long serialVersionUID = 4954918890077093841L;

    /**
     * First Element
     */
    public L key;
    /**
     * Second Element
     */
    public R value;

    /**
     * Leaves both key and value null until they are set.
     */
    public Pair() {
    }

    public static <L, R>  Pair<L, R> of(L key, R value) {
        return new Pair<>(key, value);
    }

    @Override
    public L getKey() {
        return this.key;
    }

    @Override
    public R getValue() {
        return this.value;
    }

    public void setKey(L key) {
        this.key = key;
    }

    public void setValueField(R value) {
        this.value = value;
    }

    @Override
    public R setValue(R value) {
        // The old value is read before it is overwritten, so the caller gets back what the pair
        // held before.
        R oldValue = this.getValue();
        this.setValueField(value);
        return oldValue;
    }

    public Pair(L key, R value) {
        this.key = key;
        this.value = value;
    }
}
