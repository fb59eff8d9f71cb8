/*
 * Mutable pair of float coordinates taken from a static ObjectPool of 256 instances, with
 * replenish percentage 0.5, so callers can reuse objects instead of allocating. obtain overwrites
 * both coordinates on a pooled instance, and recycle and recycleAll return instances to the pool.
 */
package unnamed;

import java.util.List;

/**
 * Pooled pair of float coordinates.
 */
public final class PooledPoint extends ObjectPool.Poolable {

    public static ObjectPool<PooledPoint> pool;

    static {
        PooledPoint p = new PooledPoint(0, 0);
        pool = ObjectPool.create(256, p);
        pool.setReplenishPercentage(0.5f);
    }

    public float coordX;

    public float coordY;

    public PooledPoint() {
    }

    /**
     * A point given back through recycle or recycleAll may be handed out again by a later obtain,
     * so callers must not keep using it.
     */
    public static PooledPoint obtain(float x, float y) {
        PooledPoint point = pool.get();
        point.coordX = x;
        point.coordY = y;
        return point;
    }

    public static void recycle(PooledPoint point) {
        pool.recycle(point);
    }

    public static void recycleAll(List<PooledPoint> points) {
        pool.recycleAll(points);
    }

    public PooledPoint(float x, float y) {
        coordX = x;
        coordY = y;
    }

    @Override
    public ObjectPool.Poolable newObject() {
        // Fresh instances created through this method start at (0, 0) until obtain sets them.
        return new PooledPoint(0, 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (obj instanceof PooledPoint) {
            PooledPoint p = (PooledPoint) obj;
            return p.coordX == coordX && p.coordY == coordY;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the coordinates' bit patterns.
        return Float.floatToIntBits(coordX) ^ Float.floatToIntBits(coordY);
    }

    @Override
    public String toString() {
        return coordX + "x" + coordY;
    }
}
