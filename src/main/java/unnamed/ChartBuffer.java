/*
 * Abstract fixed-capacity float store for chart data, with a write index, a scale pair and
 * non-negative left/top offsets kept beside the values. Subclasses define how add turns a T into
 * stored values at pos.
 */
package unnamed;

/**
 * float缓存区，有存放的个数限制
 */
public abstract class ChartBuffer<T> {
    public final float[] values;
    // 下一个存储位置
    public int pos = 0;
    // 缩放比例(x,y)
    public float scaleX = 1f, scaleY = 1f;
    // 左偏移,上偏移
    public int left = 0, top = 0;

    /**
     * @param chartCount : 缓存区容量
     */
    public ChartBuffer(int chartCount) {
        this.pos = 0;
        this.values = new float[chartCount];
    }

    public void setLeft(int left) {
        // Negative offsets are clamped, so setLeft(-5) stores 0; setTop does the same.
        this.left = left < 0 ? 0 : left;
    }

    public void setTop(int top) {
        this.top = top < 0 ? 0 : top;
    }

    /**
     * 重置缓存，将下标重置为0
     */
    public void reset() {
        // Only the index moves; old values stay in the array until later adds overwrite them.
        this.pos = 0;
    }

    /**
     * 设置缩放比例
     */
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public int getCapacity() {
        return values.length;
    }

    public abstract void add(T data);
}
