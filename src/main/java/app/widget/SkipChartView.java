/*
 * A LinearLayout that draws its own bar chart. setData stores the items and builds the date labels
 * and the ruler top. measureWidth sizes the view from the number of bars, onDraw paints the
 * baseline, bars and labels, and a touch turns an x position into a bar index. position is shared
 * by the touch handler, setSelect and onDraw, which paints that bar opaque. onDraw also changes
 * the label view and chart view that setData was given.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.R;
import chart.SportStatsItem;

/**
 * Bar chart of the skip count per period, drawn in white for the themed background of the trend
 * page. A tap selects the bar under it and reports its index; the top ruler value goes into a
 * separate label view.
 */
public class SkipChartView extends LinearLayout {

    public interface SelectCallback {
        void onSelect(int index);
    }

    public List<SportStatsItem> items = new ArrayList<SportStatsItem>();
    public String[] label;
    public int maxCount;
    /**
     * The count at the top of the bar area. A bar's height is its count times the pixels per count
     * that onDraw derives from this.
     */
    public int rulerTop = 100;
    public int position = 0;
    /**
     * Set by setRefresh and cleared at the end of every draw.
     */
    public boolean isRefresh = false;
    public boolean isFirst = true;
    public float barWidth;
    public float barInterval;
    public float textSize;
    public Paint paint = new Paint();
    public LinearLayout labelView;
    public RelativeLayout chartView;
    public SelectCallback selectCallback;

    public SkipChartView(Context context) {
        super(context);
    }

    public SkipChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before the first measure or draw. The ruler top is the largest count rounded up to
     * the next 100 (at least 100): a largest count of 340 gives 400.
     */
    public void setData(ArrayList<SportStatsItem> mitems, LinearLayout llabelview, RelativeLayout chartview) {
        items = mitems;
        labelView = llabelview;
        chartView = chartview;
        maxCount = 0;
        // One label per item, so labels and items have the same length; onDraw relies on this when
        // it indexes items by label position.
        label = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // "yyyy-MM-dd ..." is shown as "MM-dd".
            label[i] = items.get(i).getBeginDate().substring(5, 10);
            if (items.get(i).getTotalCount() > maxCount) {
                maxCount = items.get(i).getTotalCount();
            }
        }
        // The ceil is taken on the count divided by 100 and only then multiplied back. No items,
        // or all counts 0, gives 0, so the floor of 100 applies; a largest count of 401 gives 500.
        rulerTop = Math.max(100, (int) Math.ceil(maxCount / 100f) * 100);
        // Resetting the flag makes the next draw replace the ruler label for the new data.
        isFirst = true;
    }

    /**
     * Six bars fill the screen width less the margin; more bars make the chart wider so it
     * scrolls.
     */
    public final int measureWidth() {
        textSize = getResources().getDimension(R.dimen.chart_text_size);
        barWidth = getResources().getDimension(R.dimen.chart_bar_width);
        // Each slot holds one bar plus its gap. With a 1080 px screen, a 40 px margin and a 20 px
        // text size, a slot is (1080 - 40 - 20) / 6 = 170 px.
        float slot = (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.chart_screen_margin) - textSize) / 6;
        barInterval = slot - barWidth;
        // The width is a left margin one textSize wide plus one slot per bar: 10 bars at 170 px
        // with 20 px text gives 1720 px. With no data the width is 0.
        return (label != null && label.length > 0) ? (int) (textSize + slot * label.length) : 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This replaces the size LinearLayout measured and ignores the parent's measure specs.
        setMeasuredDimension(measureWidth(), (int) getResources().getDimension(R.dimen.chart_height));
        // LinearLayout skips onDraw by default; this makes it draw.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (label == null || label.length <= 0) {
            isRefresh = false;
            return;
        }
        float labelHeight = getResources().getDimension(R.dimen.chart_bottom_label_height);
        float topPadding = getResources().getDimension(R.dimen.chart_top_padding);
        float baseline = getHeight() - labelHeight;
        // scale maps rulerTop to the full height between the top padding and the baseline. With
        // the baseline at 300 px, 20 px of padding and a rulerTop of 400, scale is (300 - 20) /
        // 400 = 0.7 px per skip.
        float scale = (baseline - topPadding) / rulerTop;

        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // setAlpha must come after setColor, because setColor replaces the alpha as well; 96 of
        // 255 makes the baseline a faint white.
        paint.setAlpha(96);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.chart_line_width));
        canvas.drawLine(0, baseline, getWidth(), baseline, paint);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < label.length; i++) {
            // Bar i starts after the left margin and i full slots: with 20 px text and 170 px
            // slots, bar 2 starts at 20 + 340 = 360 px.
            float left = textSize + (barWidth + barInterval) * i;
            // The selected bar is opaque, the others half transparent.
            paint.setColor(Color.WHITE);
            paint.setAlpha(position == i ? 255 : 128);
            canvas.drawRect(left, baseline - items.get(i).getTotalCount() * scale, left + barWidth, baseline, paint);
            // The date is centered under its bar and drawn a quarter of the label band above the
            // bottom edge.
            canvas.drawText(label[i], left + barWidth / 2, getHeight() - labelHeight / 4, paint);
        }
        chartView.setVisibility(View.VISIBLE);
        // The ruler label is made on the first draw with data after each setData only.
        if (isFirst) {
            isFirst = false;
            labelView.removeAllViews();
            TextView tv = new TextView(getContext());
            tv.setText(rulerTop + "-");
            tv.setTextColor(Color.WHITE);
            // TextView.setTextSize with a single number is in sp.
            tv.setTextSize(12);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.TOP | Gravity.RIGHT);
            labelView.addView(tv);
        }
        isRefresh = false;
    }

    /**
     * A tap on a bar or on the gap after it selects that bar; a tap past the last bar gives an
     * index with no bar, which the callback shows as no data.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This reverses the bar layout: x minus the left margin, divided by the slot width,
            // then truncated. A tap at 400 px gives (400 - 20) / 170 = 2.2, which selects bar 2. A
            // tap inside the left margin also truncates to 0.
            position = (int) ((event.getX() - textSize) / (barWidth + barInterval));
            if (selectCallback != null) {
                // position changes here without invalidate, so the opaque bar moves only on the
                // next draw.
                selectCallback.onSelect(position);
            }
        }
        // Returning true consumes the gesture, so the later move and up events also come here;
        // only ACTION_DOWN selects a bar.
        return true;
    }

    public void setRefresh(boolean is) {
        isRefresh = is;
        // Requests a redraw; onDraw clears isRefresh again.
        invalidate();
    }

    public void setMSelectCallback(SelectCallback callback) {
        selectCallback = callback;
    }

    public void setSelect(int index) {
        // Takes effect on the next draw.
        position = index;
    }
}
