/*
 * Static precondition helpers that throw when a condition fails and otherwise return normally.
 * Some pass their input back, so a check can be used inline in an assignment.
 */
package unnamed;

public final class Checks {
    //==================================================================================================================
    // State Checks
    //==================================================================================================================

    public static <T> T cast(Class<T> type, Object value, String error) {
        // A null value fails here with NullPointerException rather than the given error. Instances
        // of subclasses of type pass the check.
        if (!type.isAssignableFrom(value.getClass())) {
            throw new IllegalArgumentException(error);
        }

        // The check above guarantees value is an instance of type, so this unchecked cast matches.
        return (T) value;
    }


    public static void checkState(String message, boolean state) {
        if (!state) {
            // The message is prefixed with "state should be: ", so callers pass the condition they
            // expected to hold.
            throw new IllegalStateException("state should be: " + message);
        }
    }

    //==================================================================================================================
    // Argument Checks
    //==================================================================================================================

    public static <T> T checkArgumentValue(String message, T t, boolean expression) {
        if (!expression) {
            // This throws IllegalArgumentException despite the "state should be" prefix. The
            // caller evaluates expression before the call, and t comes back unchanged.
            throw new IllegalArgumentException("state should be: " + message);
        }

        return t;
    }

    public static void checkArgument(String errorMessage, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException("state should be: " + errorMessage);
        }
    }

    //==================================================================================================================
    // Not null Checks
    //==================================================================================================================

    public static <T> T checkNotNull(String errorMessage, T reference) {
        // This throws IllegalArgumentException, not NullPointerException. The name is suffixed, so
        // "name" gives "name can not be null".
        if (reference == null) {
            throw new IllegalArgumentException(errorMessage + " can not be null");
        }
        return reference;
    }
}
