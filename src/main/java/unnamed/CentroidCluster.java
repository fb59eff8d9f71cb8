/*
 * Immutable point that also carries a radius and the number of samples merged into it. matches
 * tests whether a candidate lies inside a square tolerance box and has a compatible radius.
 * addPoint returns a new cluster whose position and radius are count-weighted means.
 */
package unnamed;

/**
 * 带半径和计数的点，可与相近的点合并为按计数加权平均的新点
 */
public final class CentroidCluster extends Point2D {

    public final int count;
    public final float radius;

    public CentroidCluster(float x, float y, float radius) {
        this(x, y, radius, 1);
    }

    public CentroidCluster(float x, float y, float radius, int count) {
        super(x, y);
        this.radius = radius;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * 确定点（x,y）是否与当前点足够接近，且半径相近
     *
     * @param prosessionRadius 允许的最大坐标偏差，同时与当前半径比较
     * @param y 待比较点的 y 坐标
     * @param x 待比较点的 x 坐标
     * @return 是否可视为同一个点
     */
    public boolean matches(float prosessionRadius, float y, float x) {

        // 首先，查看点坐标之间的距离是否在允许范围内
        if (Math.abs(y - getY()) <= prosessionRadius && Math.abs(x - getX()) <= prosessionRadius) {
            // Passes when the tolerance and the stored radius differ by at most 1 or by at most
            // the radius itself; radius 4 with tolerance 6 gives a difference of 2, which passes.
            float xI = Math.abs(prosessionRadius - radius);

            return xI <= 1 || xI <= radius;
        }

        return false;
    }

    /**
     * 与点（x1,y1）合并，创建一个新的实例
     *
     * @return 按计数加权平均后的新实例
     */
    public CentroidCluster addPoint(float y1, float x1, float newRadius) {
        int newCount = count + 1;
        // Weighted mean: a cluster with count 3 at x 2 merged with x1 6 gives (2*3+6)/4 = 3. The
        // radius is averaged the same way, and this instance is left unchanged.
        float newX = (getX() * count + x1) / newCount;
        float newY = (getY() * count + y1) / newCount;

        float newRadius2 = (radius * count + newRadius) / newCount;
        return new CentroidCluster(newX, newY, newRadius2, newCount);
    }
}
