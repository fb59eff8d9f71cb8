/*
 * Keeps running totals for a stream of long samples in separate atomic counters. add feeds the
 * sum, count and squared-deviation fields; the getters derive mean, variance and deviation from
 * them.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class RunningStats {

    public final AtomicLong elapsed = new AtomicLong();
    public final AtomicLong sum = new AtomicLong();
    public final AtomicLong count = new AtomicLong();
    public final AtomicLong sumSquares = new AtomicLong();

    public long getCount() {
        return count.get();
    }

    public long getElapsed() {
        return elapsed.get();
    }

    public double getMean() {
        // With no samples, 0.0 / 0.0 gives NaN.
        return (double) sum.get() / (double) count.get();
    }

    public double getStdDev() {
        return Math.sqrt(this.getVariance());
    }

    public long getSum() {
        return sum.get();
    }

    public double getVariance() {
        long sumsq = sumSquares.get();
        long num = count.get();
        // The division by 100 removes the tenfold scaling squared in add. Samples 4 then 6 give
        // sumSquares 100, so the variance is 100 / 100 / 1 = 1.0.
        return (num > 1) ? (double) sumsq / 100.0 / (double) (num - 1) : 0.0;
    }

    public void reset() {
        elapsed.set(0);
        sum.set(0);
        count.set(0);
        sumSquares.set(0);
    }

    public void add(long n) {
        long tsum = sum.addAndGet(n);
        long tcount = count.incrementAndGet();
        if (tcount > 1) {
            // Update m2
            long add = 10L * n - 10L * tsum / tcount;
            sumSquares.addAndGet(add * add);
        }
        CounterUtils.add(elapsed, n);
    }

}
