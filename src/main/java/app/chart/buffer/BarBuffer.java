/*
 * Converts a bar data series into rectangles packed four floats per bar (left, top, right, bottom)
 * in the inherited buffer. A plain entry yields one rectangle spanning from zero to its value.
 * When stacked, each stack value yields its own rectangle, with positives piled upward from zero
 * and negatives laid from the lowest point upward. Animation phases limit how many entries are
 * read and scale the value axis, and the write cursor is reset after each feed.
 */
package app.chart.buffer;

import app.chart.dataset.BarSeries;
import app.chart.entry.BarPoint;

public class BarBuffer extends AbstractChartBuffer<BarSeries> {

    public int dataSetIndex = 0;
    public boolean inverted = false;
    public float barWidth = 1f;
    public int groupCount;
    public boolean stacked;

    public BarBuffer(int size, int groupCount, boolean stacked) {
        super(size);
        this.groupCount = groupCount;
        this.stacked = stacked;
    }

    /**
     * Writes at the cursor and advances it by four, so the buffer must hold four floats per
     * rectangle or the writes run past the array.
     */
    public void addRect(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    @Override
    public void feed(BarSeries data) {
        // The loop compares against a float bound, so partial phases round up: 10 entries at
        // phaseX 0.55 give 5.5, and bars 0 to 5 are built.
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = barWidth / 2f;
        for (int i = 0; i < size; i++) {
            BarPoint e = data.getEntryForIndex(i);
            if (e != null) {
                float x = e.getX();
                float y = e.getY();
                float[] vals = e.getYValues();
                if (!stacked || vals == null) {
                    float left = x - barWidthHalf;
                    float right = x + barWidthHalf;
                    float bottom, top;
                    if (inverted) {
                        bottom = y >= 0 ? y : 0;
                        top = y <= 0 ? y : 0;
                    } else {
                        top = y >= 0 ? y : 0;
                        bottom = y <= 0 ? y : 0;
                    }
                    // Only the side away from zero is scaled: y = 4 with phaseY 0.5 gives top 2
                    // and bottom 0.
                    if (top > 0)
                        top *= phaseY;
                    else
                        bottom *= phaseY;

                    addRect(left, top, right, bottom);
                } else {
                    float posY = 0f;
                    // If getNegativeSum returns 5 for the values {2, -1, 3, -4}, negatives start
                    // at -5, and the rectangles are 0..2, -5..-4, 2..5 and -4..0.
                    float negY = -e.getNegativeSum();
                    float yStart = 0f;
                    // 每组 bar 的几个堆叠的 stack 值
                    for (int k = 0; k < vals.length; k++) {
                        float value = vals[k];
                        float yStart2 = 0;
                        // A zero value arriving while either running total is still zero builds a
                        // 0..0 bar at the baseline.
                        if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                            // 值为 0 时生成高度为 0 的条
                            yStart2 = value;
                            yStart = value;
                        } else if (value >= 0.0f) {
                            yStart2 = posY;
                            yStart = posY + value;
                            posY = yStart;
                        } else {
                            yStart = negY;
                            yStart2 = negY += Math.abs(value);
                        }
                        float left = x - barWidthHalf;
                        float right = x + barWidthHalf;
                        float bottom, top;
                        if (inverted) {
                            bottom = yStart >= yStart2 ? yStart : yStart2;
                            top = yStart <= yStart2 ? yStart : yStart2;
                        } else {
                            top = yStart >= yStart2 ? yStart : yStart2;
                            bottom = yStart <= yStart2 ? yStart : yStart2;
                        }

                        addRect(left, top * phaseY, right, bottom * phaseY);
                    }
                }
            }
        }

        // Resetting the cursor lets the next feed overwrite from the start, while the filled
        // values stay in the buffer for drawing.
        reset();
    }

    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    /**
     * 设置此为正在使用数据集的当前索引
     */
    public void setDataSetIndex(int dataSetIndex) {
        this.dataSetIndex = dataSetIndex;
    }

    /**
     * 启用正在使用的反转
     */
    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
}
