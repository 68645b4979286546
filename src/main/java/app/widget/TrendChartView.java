/*
 * Draws a bar chart in which each SportStatsItem gets an upper bar for its total count and a lower
 * bar for its total time, both growing from a horizontal middle line, with date labels along the
 * bottom. setData must run before the view is measured or drawn, because it builds label,
 * dataMaps, the maxima and the two five-step rulers. onMeasure makes the view wider as the number
 * of labels grows, so it can exceed the screen width. onDraw computes the scales, draws the lines,
 * labels and bars, and on the first draw after setData fills the separate label layout with the
 * ruler texts. A touch maps its x position to a bar index, which becomes the highlighted position
 * on the next draw and is reported to the listener.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.R;
import app.utils.DensityUtils;
import chart.SportStatsItem;

/**
 * Bar chart with one bar above and one bar below the middle line per item;
 * the ruler labels are added to a separate view.
 */
public class TrendChartView extends LinearLayout {

    public Resources resources;
    /**
     * Holds one map per item, with "left" mapped to the total count and "right" to the total time,
     * in the same order as label and items.
     */
    public List<HashMap<String, Long>> dataMaps = new ArrayList<HashMap<String, Long>>();
    /**
     * Holds characters 5 to 9 of each item's begin date; onDraw replaces "." with "/" before
     * drawing them.
     */
    public String[] label;
    public List<SportStatsItem> items = new ArrayList<SportStatsItem>();

    public long[] leftRuler;//左刻度
    public long[] rightRuler;//右刻度
    public long leftBottommostValue = 0;// largest left value
    public long rightBottommostValue = 0;// largest right value
    public long leftGap = 0;//左边数值的刻度
    public long rightGap = 0;//右边数值的刻度
    public int round = 0;//圆角值，为0时不是圆角
    public float labelWidth; //左边label宽度
    public float topPadding; //图标距离顶部的高度
    public float labelInterval; //Label的间隔
    public float dataSize;// bar width
    public int blockNumber;//刻度的数量
    public float rangeHeight; //统计图高度除以刻度块的数量
    /**
     * This is also the y offset of the middle line below topPadding, the baseline that both bar
     * sets grow from.
     */
    public float rightGraphInterval; // half of the chart height
    /**
     * Pixels per unit of the left ruler; onDraw recomputes it on every draw.
     */
    public float leftRulerScale;//左边刻度的比例
    public float rightRulerScale;//右边刻度的比例
    public Paint paint;
    public float graphLabelInterval; //图谱到左边Label的间隔
    public RelativeLayout chartView;
    public LinearLayout lableView;
    public Path path;
    /**
     * Set to true by setData and cleared once the ruler labels have been built in onDraw.
     */
    public boolean isFirst = true;
    public boolean isDoubleGraph = false;
    /**
     * Set by selectAt and setRefresh, and cleared at the end of every onDraw.
     */
    public boolean isRefresh = false;
    /**
     * Holds the display's width in pixels, read once in init.
     */
    public int maxScreenH = 0;
    public int position = 0; //默认选中的位置
    public int themeColor = Color.BLACK;
    public int displayNum = 7;// labels per screen width: 7 for more than 60 labels, else 6
    public DashPathEffect pathEffect = null;
    public OnSelectListener selectListener;


    public interface OnSelectListener {
        void onSelect(int position);
    }

    public TrendChartView(Context context) {
        super(context);
        init();
    }

    public TrendChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrendChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Resets the rulers and maxima and rebuilds all per-item data. A null list throws at size();
     * an empty list leaves label empty, so the view measures to zero width and draws nothing.
     */
    public void setData(ArrayList<SportStatsItem> mitems, LinearLayout llabelview, RelativeLayout chartview) {
        // Fresh arrays are needed on each call because the loop at the end overwrites their
        // entries in place; five entries give four gaps.
        leftRuler = new long[]{0, 25, 50, 75, 100};
        rightRuler = new long[]{0, 60, 120, 180, 240};
        leftBottommostValue = 0;
        rightBottommostValue = 0;
        dataMaps.clear();
        isFirst = true;
        chartView = chartview;
        lableView = llabelview;
        items = mitems;
        label = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            HashMap<String, Long> map = new HashMap<String, Long>();
            // Throws if a begin date is shorter than 10 characters.
            label[i] = items.get(i).getBeginDate().substring(5, 10);
            long rightNum = items.get(i).getTotalTime();
            long leftHum = items.get(i).getTotalCount();
            if (leftBottommostValue < leftHum) {
                leftBottommostValue = leftHum;
            }
            if (rightBottommostValue < rightNum) {
                rightBottommostValue = rightNum;
            }
            map.put("left", leftHum);
            map.put("right", rightNum);
            dataMaps.add(map);
        }

        if (leftBottommostValue < 100) {
            leftGap = 25;
        } else if (leftBottommostValue < 1000) {
            // The maximum is rounded up to the next hundred and split into four. For example, a
            // maximum of 450 gives ceil(4.5) = 5, then 500 / 4 = 125, so the ruler is 0, 125, 250,
            // 375, 500. In every branch the ruler's top value is at least the maximum.
            leftGap = (int) Math.ceil(leftBottommostValue / 100f) * 100 / 4;
        } else if (leftBottommostValue < 10000) {
            leftGap = (int) Math.ceil(leftBottommostValue / 1000f) * 1000 / 4;
        } else {
            leftGap = (int) Math.ceil(leftBottommostValue / 10000f) * 10000 / 4;
        }
        if (rightBottommostValue < 240) {
            rightGap = 60;
        } else {
            // For example, max 300 gives 300/60f = 5, ceil(5/4f) = 2, gap 120 and
            // ruler 0..480.
            rightGap = (int) Math.ceil(rightBottommostValue / 60f / 4f) * 60;
        }
        for (int i = 0; i < leftRuler.length; i++) {
            leftRuler[i] = leftGap * i;
            rightRuler[i] = rightGap * i;
        }
    }


    /**
     * Called by all three constructors, so resources, paint and path are never null once the view
     * exists.
     */
    public final void init() {
        resources = getContext().getResources();
        maxScreenH = getResources().getDisplayMetrics().widthPixels;

        pathEffect = new DashPathEffect(new float[]{resources.getDimension(R.dimen.chart_dash_length),
                resources.getDimension(R.dimen.chart_dash_length), resources.getDimension(R.dimen.chart_dash_length),
                resources.getDimension(R.dimen.chart_dash_length)}, 1);
        paint = new Paint();
        path = new Path();

    }

    @Override
    public void onDetachedFromWindow() {
        // Data, paint and path are kept so the view can be drawn again after it is reattached.
        super.onDetachedFromWindow();
    }

    /**
     * Besides returning the width, this sets displayNum and labelInterval, which onDraw and
     * selectAt read, so label must already be set by setData. Each label slot (bar plus gap) is
     * maxWidth wide. For example, a width of 1080, a margin of 40, text size 30 and 6 labels per
     * screen give 1010 / 6 ≈ 168.3 per slot, so 10 labels measure 30 + 1683 = 1713 px.
     */
    public final int measureWidth() {
        if (label.length > 60) {
            displayNum = 7;
        } else {
            displayNum = 6;
        }
        float maxWidth = ((int) ((getResources().getDisplayMetrics().widthPixels) - resources.getDimension(R.dimen.chart_screen_margin)) - resources.getDimension(R.dimen.chart_text_size)) / displayNum;
        labelInterval = maxWidth - resources.getDimension(R.dimen.chart_bar_width);
        return (label != null && label.length > 0) ?
                (int) resources.getDimension(R.dimen.chart_text_size) + (int) ((labelInterval + resources.getDimension(R.dimen.chart_bar_width)) * label.length) : 0;

    }


    /**
     * The parent's width spec is replaced by the label-driven width, and the height is a fixed
     * dimension. setWillNotDraw(false) is needed because a LinearLayout otherwise skips onDraw.
     */
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = measureWidth();
        setMeasuredDimension(measureWidth, (int) resources.getDimension(R.dimen.chart_height));
        setWillNotDraw(false);

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        labelWidth = resources.getDimension(R.dimen.chart_ruler_width);
        topPadding = resources.getDimension(R.dimen.chart_top_padding);
        dataSize = resources.getDimension(R.dimen.chart_bar_width);
        blockNumber = 9;
        // The plotting height excludes the bottom label band, the top padding and two ruler
        // margins, and is split into eight ranges between nine ruler labels.
        float chartHeight = (getHeight() - resources.getDimension(R.dimen.chart_bottom_label_height) - topPadding) - (resources.getDimension(R.dimen.chart_ruler_margin) * 2);
        rangeHeight = chartHeight / (blockNumber - 1);
        rightGraphInterval = (getHeight() - resources.getDimension(R.dimen.chart_bottom_label_height) - topPadding) / 2f;
        // The top ruler value fills 8/9 of half the height. For example, with rightGraphInterval
        // 360 and a left ruler top of 100, the scale is (360 − 40) / 100 = 3.2 px per count, so a
        // count of 50 draws a 160 px bar.
        leftRulerScale = (rightGraphInterval - rightGraphInterval / 9f) / leftRuler[leftRuler.length - 1];
        rightRulerScale = (rightGraphInterval - rightGraphInterval / 9f) / rightRuler[rightRuler.length - 1];
        graphLabelInterval = resources.getDimension(R.dimen.chart_text_size);
        path.reset();
        // Without labels, nothing is drawn and the label layout is left untouched.
        if (label == null || label.length <= 0) {
            isRefresh = false;
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#E4E4E4"));
        paint.setStrokeWidth(resources.getDimension(R.dimen.chart_line_width));

        // The bottom line sits at height − bottomLabelHeight − 2 and spans the full measured
        // width, starting slightly left of x = 0.
        canvas.drawLine(-2 * resources.getDimension(R.dimen.chart_line_width), topPadding - 2 + rangeHeight * (blockNumber - 1) + resources.getDimension(R.dimen.chart_ruler_margin) * 2, measureWidth(), topPadding - 2 + rangeHeight * (blockNumber - 1) + resources.getDimension(R.dimen.chart_ruler_margin) * 2, paint);
        // This is the middle line at topPadding + rightGraphInterval, where the upper and lower
        // bars meet.
        canvas.drawLine(-2 * resources.getDimension(R.dimen.chart_line_width), topPadding + rightGraphInterval - 1, measureWidth(), topPadding + rightGraphInterval + 1, paint);


        path.reset();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.chart_label_color));
        paint.setTextSize(resources.getDimension(R.dimen.chart_text_size));
        paint.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i < label.length; i++) {
            String temp = label[i];
            temp = temp.replace(".", "/");
            // Label i is centred on bar i, whose left edge is graphLabelInterval + i × (dataSize +
            // labelInterval), and is placed vertically in the middle of the bottom band.
            canvas.drawText(temp, dataSize / 2 + dataSize * i + graphLabelInterval + labelInterval * i, getHeight() - resources.getDimension(R.dimen.chart_bottom_label_height) / 2, paint);

        }
        int size = dataMaps.size();
        if (size <= 0) {
            isRefresh = false;
            return;
        }


        for (int i = 0; i < size; i++) {
            long leftNumber = dataMaps.get(i).get("left");
            long rightNumber = dataMaps.get(i).get("right");
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(resources.getDimension(R.dimen.chart_text_size));
            // The selected upper bar is fully opaque (255), while the others use 144.
            if (position == i) {
                paint.setColor(themeColor);
                paint.setAlpha(255);
            } else {
                paint.setColor(themeColor);
                paint.setAlpha(144);
            }

            if (round > 0) {
                RectF rect = new RectF(dataSize * i + graphLabelInterval + labelInterval * i, topPadding + rightGraphInterval - (leftNumber * leftRulerScale), dataSize * (i + 1) + graphLabelInterval + labelInterval * i, topPadding + rightGraphInterval);
                drawTopRoundRect(canvas, paint, rect, round);

            } else {
                canvas.drawRect(dataSize * i + graphLabelInterval + labelInterval * i, topPadding + rightGraphInterval - (leftNumber * leftRulerScale), dataSize * (i + 1) + graphLabelInterval + labelInterval * i, topPadding + rightGraphInterval, paint);

            }


            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextSize(resources.getDimension(R.dimen.chart_text_size));
            // Lower bars are lighter than upper ones: the selected one uses alpha 192 and the
            // others 42.
            if (position == i) {
                paint.setColor(themeColor);
                paint.setAlpha(192);
            } else {
                paint.setColor(themeColor);
                paint.setAlpha(42);
            }
            if (round > 0) {
                // The lower rectangle runs from the middle line down by rightNumber ×
                // rightRulerScale.
                RectF rect = new RectF(dataSize * i + graphLabelInterval + labelInterval * i, topPadding + rightGraphInterval, dataSize * (i + 1) + graphLabelInterval + labelInterval * i, topPadding + rightGraphInterval + (rightNumber * rightRulerScale));
                drawBottomRoundRect(canvas, paint, rect, round);

            } else {
                canvas.drawRect(dataSize * i + graphLabelInterval + labelInterval * i, topPadding + rightGraphInterval, dataSize * (i + 1) + graphLabelInterval + labelInterval * i, topPadding + rightGraphInterval + (rightNumber * rightRulerScale), paint);

            }


        }
        // chartView becomes visible only after a draw that has data.
        chartView.setVisibility(View.VISIBLE);

        // The label column covers the full bar area, starting at topPadding, and each of the nine
        // rows gets 1/9 of that height.
        RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams((int) labelWidth, (int) (rightGraphInterval * 2));
        layoutParams11.topMargin = (int) topPadding;
        lableView.setLayoutParams(layoutParams11);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) labelWidth, (int) ((rightGraphInterval * 2) / blockNumber));
        params2.gravity = Gravity.RIGHT;
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int) labelWidth, (int) resources.getDimension(R.dimen.chart_ruler_margin));
        params3.gravity = Gravity.RIGHT;

        // Ruler labels are created on the first draw with data after each setData; later draws
        // keep them.
        if (isFirst) {
            lableView.removeAllViews();
            isFirst = false;
            for (int i = 0; i < blockNumber; i++) {
                TextView labelName = new TextView(getContext());
                // Rows 0–4 show the left ruler from its top value down to 0, and rows 5–8 show
                // right ruler entries 1–4. For example, a right ruler of 0, 60, 120, 180, 240
                // produces "01:00-" through "04:00-".
                if (i <= 4) {
                    labelName.setText(String.valueOf(leftRuler[4 - i] + "-"));
                } else {
                    // right ruler value split into two-digit parts of 60
                    DecimalFormat df = new DecimalFormat("00");
                    labelName.setText(df.format(rightRuler[i - 4] / 60) + ":" + df.format(rightRuler[i - 4] % 60) + "-");
                }
                labelName.setTextColor(getResources().getColor(R.color.chart_label_color));
                // TextView.setTextSize takes sp, whereas the canvas text above uses the same
                // dimension in pixels.
                labelName.setTextSize(DensityUtils.pxToSp(getContext(), (int) resources.getDimension(R.dimen.chart_text_size)));
                labelName.setSingleLine(true);
                labelName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                labelName.setLayoutParams(params2);
                lableView.addView(labelName);

            }

        }
        isRefresh = false;
    }



    /**
     * rx is clamped to the bar's height, so a short bar still forms a closed shape. For example, a
     * 6 px bar with radius 10 uses rx 6. The top edge stays straight, and both bottom corners are
     * quadratic curves.
     */
    public final void drawBottomRoundRect(Canvas canvas, Paint paint, RectF rect, int rx) {
        if (Math.abs(rect.bottom - rect.top) < rx) {
            rx = (int) Math.abs(rect.bottom - rect.top);
        }
        Path path = new Path();

        path.moveTo(rect.left, rect.top);
        path.lineTo(rect.right, rect.top);
        path.lineTo(rect.right, rect.bottom - rx);
        path.quadTo(rect.right, rect.bottom, rect.right - rx, rect.bottom);
        path.lineTo(rect.left + rx, rect.bottom);
        path.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - rx);
        path.lineTo(rect.left, rect.top);

        path.close();

        canvas.drawPath(path, paint);

    }

    /**
     * This mirrors drawBottomRoundRect: the corners are rounded at the top and the bottom edge
     * stays straight.
     */
    public final void drawTopRoundRect(Canvas canvas, Paint paint, RectF rect, int rx) {
        if (Math.abs(rect.bottom - rect.top) < rx) {
            rx = (int) Math.abs(rect.bottom - rect.top);
        }
        Path path = new Path();
        path.moveTo(rect.left, rect.top + rx);
        path.quadTo(rect.left, rect.top, rect.left + rx, rect.top);
        path.lineTo(rect.right - rx, rect.top);
        path.quadTo(rect.right, rect.top, rect.right, rect.top + rx);
        path.lineTo(rect.right, rect.bottom);
        path.lineTo(rect.left, rect.bottom);
        path.close();

        canvas.drawPath(path, paint);

    }


    public final void selectAt(float x, float y) {
        // This inverts the bar x formula and truncates toward zero. For example, with
        // graphLabelInterval 30 and a slot of 168, x = 400 gives 370 / 168 ≈ 2.2, which selects
        // index 2. A touch less than one slot left of graphLabelInterval also yields 0.
        position = (int) ((x - graphLabelInterval) / (dataSize + labelInterval));
        // No invalidate happens here, so the new highlight appears when the view next draws, for
        // example after setRefresh(true).
        isRefresh = true;
        if (selectListener != null) {
            selectListener.onSelect(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event, including moves, selects a bar, so dragging changes the selection and
        // calls the listener each time.
        selectAt(event.getX(), event.getY());
        return super.onTouchEvent(event);
    }

    public void setRadius(int r) {
        round = r;
    }


    public void setRefresh(boolean is) {
        isRefresh = is;
        // invalidate schedules onDraw, which sets isRefresh back to false when it finishes.
        invalidate();
    }

    public boolean isRefreshing() {
        return isRefresh;
    }



    public void setMSelectCallback(OnSelectListener callback) {
        selectListener = callback;
    }

    public void setSelect(int index) {
        // Only the index is stored; the listener is not called and no redraw is requested.
        position = index;
    }

    public void setThemeColor(int color) {
        // Used for both bar sets; onDraw applies its own alpha after setting the colour, so any
        // alpha in this value is replaced.
        this.themeColor = color;
    }

}
