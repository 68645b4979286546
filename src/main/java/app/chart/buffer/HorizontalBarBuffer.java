/*
 * Builds the same bar rectangles as BarBuffer for bars lying sideways: the value runs along the
 * horizontal axis and the entry's x becomes the vertical position. Each rectangle is written as
 * (bottom, right, top, left) of the vertical form. The first and third slots therefore hold value
 * extents, and the second and fourth hold the bar's span around x.
 */
package app.chart.buffer;

import app.chart.dataset.BarSeries;
import app.chart.entry.BarPoint;

public class HorizontalBarBuffer extends BarBuffer{

    public HorizontalBarBuffer(int size, int groupCount, boolean stacked) {
        super(size, groupCount, stacked);
    }

    @Override
    public void feed(BarSeries data) {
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
                    if (top > 0)
                        top *= phaseY;
                    else
                        bottom *= phaseY;
                    // For x = 3, barWidth 1 and y = 4, the stored rectangle is left 0, top 3.5,
                    // right 4, bottom 2.5.
                    addRect(bottom, right, top, left);
                } else {
                    float posY = 0f;
                    float negY = -e.getNegativeSum();
                    float yStart = 0f;

                    // 每组 bar 的几个堆叠的 stack 值
                    for (int k = 0; k < vals.length; k++) {
                        float value = vals[k];
                        float yStart2 = 0;

                        // There is no separate zero case here: a 0 value takes this branch and
                        // gives a zero-width segment at the current positive total, so {3, 0}
                        // yields 0..3 and then 3..3.
                        if (value >= 0.0f) {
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

                        // phaseY scales only the value extents, which are horizontal here, so the
                        // animation grows bars sideways.
                        addRect(bottom * phaseY, right, top * phaseY, left);
                    }
                }
            }
        }

        reset();
    }

}
