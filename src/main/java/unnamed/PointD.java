/*
 * Mutable pair of double coordinates whose instances are handed out and taken back through one
 * static InstancePool, so callers reuse objects instead of allocating new ones.
 */
package unnamed;

import java.util.List;

public class PointD extends InstancePool.Reusable {
    public double x;
    public double y;

    public static InstancePool<unnamed.PointD> pool;

    static {
        pool = InstancePool.create(64, new unnamed.PointD(0, 0));
        pool.setRefillRatio(0.5f);
    }

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Overwrites both coordinates, so values left by an earlier user never leak out.
     */
    public static unnamed.PointD obtain(double x, double y) {
        unnamed.PointD result = pool.acquire();
        result.x = x;
        result.y = y;
        return result;
    }

    /**
     * The caller must drop its reference after this, since obtain may hand the same instance out
     * again.
     */
    public static void recycle(unnamed.PointD instance) {
        pool.release(instance);
    }

    public static void recycleAll(List<unnamed.PointD> instance) {
        pool.releaseAll(instance);
    }

    @Override
    public InstancePool.Reusable newInstance() {

        return new unnamed.PointD(0, 0);
    }

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}
