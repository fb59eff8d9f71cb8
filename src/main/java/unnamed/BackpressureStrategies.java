/*
 * Holds shared, stateless overflow checks that callers consult through OverflowCheck. One check
 * always answers no, one always answers yes, and one never answers but throws
 * MissingBackpressureException. defaultStrategy is the same object as the throwing check, so code
 * that takes the default fails with an exception instead of dropping or keeping data. A single
 * instance per class serves every caller because no check holds state.
 */
package unnamed;

import rx.exceptions.MissingBackpressureException;

public final class BackpressureStrategies {
    public static final OverflowCheck throwOnOverflow;
    public static final OverflowCheck defaultStrategy;
    public static final OverflowCheck alwaysOverflow;
    public static final OverflowCheck neverOverflow;

    /**
     * Public, yet every call throws, so the class is only usable through its static fields.
     */
    public BackpressureStrategies() {
        throw new IllegalStateException("No instances!");
    }

    static {
        throwOnOverflow = ThrowOnOverflow.INSTANCE;
        defaultStrategy = BackpressureStrategies.throwOnOverflow;
        alwaysOverflow = AlwaysOverflow.INSTANCE;
        neverOverflow = NeverOverflow.INSTANCE;
    }

    public interface OverflowCheck {
        boolean isOverflow() throws MissingBackpressureException;
    }

    public static final class NeverOverflow implements OverflowCheck {
        public static final NeverOverflow INSTANCE;

        static {
            INSTANCE = new NeverOverflow();
        }

        @Override
        public boolean isOverflow() {
            return false;
        }
    }

    public static final class AlwaysOverflow implements OverflowCheck {
        public static final AlwaysOverflow INSTANCE;

        static {
            INSTANCE = new AlwaysOverflow();
        }

        @Override
        public boolean isOverflow() {
            return true;
        }
    }

    public static final class ThrowOnOverflow implements OverflowCheck {
        public static final ThrowOnOverflow INSTANCE;

        static {
            INSTANCE = new ThrowOnOverflow();
        }

        @Override
        public boolean isOverflow() throws MissingBackpressureException {
            // Every call ends here; the boolean return type exists only because the interface
            // declares it.
            throw new MissingBackpressureException("Overflowed buffer");
        }
    }
}
