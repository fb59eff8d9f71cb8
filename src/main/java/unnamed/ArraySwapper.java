package unnamed;

/**
 * Swaps the first and third element of an array when enabled.
 */
public final class ArraySwapper {
    public final boolean enabled;

    /**
     * Creates an array swapper with the specified enable flag.
     * @param enabled whether swapping is allowed.
     */
    public ArraySwapper(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Swaps first and third elements of the array if it has at least three elements.
     * @param coords array of points
     */
    public void swapFirstAndThird(final Point2D[] coords) {
        // A disabled swapper, a null array or one shorter than three leaves the array untouched.
        // Element 1 and those past index 2 never move.
        if (enabled && coords != null && (coords.length >= 3)) {
            final Point2D temp = coords[0];
            coords[0] = coords[2];
            coords[2] = temp;
        }
    }

    /**
     * Returns whether this swapper is enabled.
     * @return true, if swapping is enabled.
     */
    public boolean isEnabled() {
        return this.enabled;
    }
}
