/*
 * Process-wide holder for one Strategy, registered at most once through compareAndSet. getStrategy
 * installs Strategy.getDefault() if nothing was registered. After that, setStrategy throws, so a
 * custom strategy must be set before the first getStrategy call. reset clears the slot.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import rx.annotations.Experimental;

public final class StrategyHolder {

    public static final StrategyHolder INSTANCE = new StrategyHolder();

    public final AtomicReference<Strategy> strategy = new AtomicReference<Strategy>();

    public static StrategyHolder getInstance() {
        return INSTANCE;
    }

    public Strategy getStrategy() {
        if (strategy.get() == null) {
            // 使用CAS确保仅一个策略可以注册
            strategy.compareAndSet(null, Strategy.getDefault());
        }
        return strategy.get();
    }

    public void setStrategy(Strategy s) {
        if (!strategy.compareAndSet(null, s)) {
            throw new IllegalStateException("Another strategy was already registered: " + strategy.get());
        }
    }

    @Experimental
    public void reset() {
        strategy.set(null);
    }

}
