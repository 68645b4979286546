/*
 * Holds chart coordinates in a fixed-size float array that subclasses fill in feed, using index as
 * the write cursor. It also keeps animation phases and an index range whose setters keep it
 * non-negative.
 */
package app.chart.buffer;

public abstract class AbstractChartBuffer<T> {
    /**
     * 动画的阶段,传递 1 将渲染所有条目,传递 0.5 将仅渲染一半条目(0.6 => 60%, 0.7 => 70%等)
     */
    public float phaseX = 1f;

    /**
     * Vertical animation phase: the subclasses multiply value coordinates by it, so 0.5 draws bars
     * at half height.
     */
    public float phaseY = 1f;

    public int minIndex = 0;
    public int maxIndex = 0;

    /**
     * 保存条目坐标的缓冲区
     */
    public final float[] buffer;

    /**
     * 当前索引
     */
    public int index = 0;

    /**
     * @param size 缓冲区的大小
     */
    public AbstractChartBuffer(int size) {
        buffer = new float[size];
    }

    /**
     * 设置 X 和 Y 方向的动画相位
     */
    public void setPhase(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    /**
     * 提供具有适合此缓冲区类型的结构的指定类的数据
     * 注意:检查子类方法,以获得关于数据源提供程序应该是什么类型的更多细节
     */
    public abstract void feed(T data);

    public void setMinIndex(int minIndex) {
        // Negative inputs are clamped to 0, so setMinIndex(-3) stores 0.
        this.minIndex = minIndex < 0 ? 0 : minIndex;
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex < 0 ? 0 : maxIndex;
    }

    /**
     * 重置索引为0
     */
    public void reset() {
        index = 0;
    }

    public int size() {
        // Capacity of the array, not the number of values written.
        return buffer.length;
    }
}
