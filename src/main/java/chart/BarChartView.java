/*
 * Draws a bar chart with one white bar per day record on a LinearLayout, plus a grey baseline and
 * a vertical axis line. setData copies each record's date and total count into dates and counts
 * and derives five-tick left and right scales. onMeasure sizes the view from the screen width, and
 * computeChartWidth fixes barWidth. onDraw reads those fields to place the bars and, on its first
 * pass with data, puts the top left-scale label into the supplied label container. setData must
 * run before the view is measured or drawn, because computeChartWidth reads dates.length and
 * onDraw reads leftScale and both layouts.
 */
package chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatix.smart.core.databean.RopeDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.R;

public class BarChartView extends LinearLayout {
    /**
     * One map per record, in the same order as dates, holding bar values under the keys left and
     * right; each setData call clears and rebuilds it.
     */
    public List<HashMap<String, Integer>> counts = new ArrayList<HashMap<String, Integer>>();
    public List<RopeDetailBean.StatisticsToDayVOSBean> dataList = new ArrayList<RopeDetailBean.StatisticsToDayVOSBean>();

    public boolean enabled = false;
    public Paint paint = new Paint();
    public Path path = new Path();

    public boolean refreshing = false;

    public float barSpacing;
    public float startPadding;
    public int screenWidth = 0;
    public int offset = 0;

    public String[] dates;

    public DashPathEffect dashEffect;

    public BarChartView(Context context) {
        super(context);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Caches resources first, since every later dimension lookup in this class goes through that
     * field, then builds a dash effect of four equal dash_length intervals with phase 1.
     */
    public final void init() {
        resources = getContext().getResources();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        dashEffect = new DashPathEffect(new float[] { resources.getDimension(R.dimen.dash_length),
                resources.getDimension(R.dimen.dash_length),
                resources.getDimension(R.dimen.dash_length),
                resources.getDimension(R.dimen.dash_length) }, 1);
    }

    public float barWidth;

    public int barSize = 15;

    /** 计算柱宽并返回图表宽度 **/
    public final int computeChartWidth() {
        // Each date gets half of the chart width, so bars and the gaps between them are equally
        // wide: a 700 px chart with 7 dates gives a barWidth of 50.
        barWidth = (screenWidth - resources.getDimension(R.dimen.chart_horizontal_margin)) / dates.length / 2;

        return (int) (screenWidth - resources.getDimension(R.dimen.chart_horizontal_margin));
    }

    /**
     * 柱状图左右纵轴的刻度
     **/
    public int[] leftScale;
    public int[] rightScale;
    public float barScale;
    public float centerY;
    public float bottomMargin;

    public float labelHeight;
    public int barCount;
    public float yStep;

    public int leftStep;
    public int rightStep;
    public boolean needsLabels = true;
    public int maxLeft;
    public int maxRight;

    /** 更新graph要显示的数据 **/
    public void setData(List<RopeDetailBean.StatisticsToDayVOSBean> dataList, LinearLayout labelContainer,
                  RelativeLayout overlayLayout) {
        // Both scales start from defaults and are then overwritten from the computed steps at the
        // end of this method.
        leftScale = new int[] { 0, 25, 50, 75, 100 };
        rightScale = new int[] { 0, 60, 120, 180, 240 };
        HashMap<String, Integer> map;
        counts.clear();
        maxLeft = 0;
        maxRight = 0;
        this.overlayLayout = overlayLayout;
        this.labelContainer = labelContainer;
        this.dataList = dataList;
        dates = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            map = new HashMap<String, Integer>();
            String date = dataList.get(i).getTime();
            dates[i] = date;
            int rightCount = dataList.get(i).getTotalCount();
            // Left and right both come from the same total count, so the two entries of each map
            // are equal.
            int leftCount = dataList.get(i).getTotalCount();

            if (maxLeft < leftCount) {
                maxLeft = leftCount;
            }
            if (maxRight < rightCount) {
                maxRight = rightCount;
            }
            map.put("left", leftCount);
            map.put("right", rightCount);
            counts.add(map);
        }
        // The left step is a quarter of maxLeft rounded up to the next 100, 1000 or 10000 by
        // magnitude, with 25 as the floor: for 350, ceil(3.5) is 4, 4 * 100 / 4 gives 100, and the
        // scale runs 0 to 400.
        if (maxLeft < 100) {
            leftStep = 25;
        } else if (maxLeft < 1000) {
            leftStep = (int) Math.ceil(maxLeft / 100F) * 100 / 4;
        } else if (maxLeft < 10000) {
            leftStep = (int) Math.ceil(maxLeft / 1000f) * 1000 / 4;
        } else {
            leftStep = (int) Math.ceil(maxLeft / 10000f) * 10000 / 4;
        }
        if (maxRight < 240) {
            rightStep = 60;
        } else {
            // maxRight / 60 is integer division before the float divide: for 500, 500 / 60 is 8, 8
            // / 4F is 2.0, ceil keeps 2, and the step is 120, giving 0 to 480.
            rightStep = (int) Math.ceil(maxRight / 60 / 4F) * 60;
        }
        // Each scale holds five ticks, where tick i is step times i, so the last entry is four
        // steps; onDraw uses that top value to scale the bars.
        for (int i = 0; i < leftScale.length; i++) {
            leftScale[i] = leftStep * i;
            rightScale[i] = rightStep * i;
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Marks the chart as waiting for a redraw and requests one; onDraw clears the flag when it
     * finishes.
     */
    public void setRefresh(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public RelativeLayout overlayLayout;
    public LinearLayout labelContainer;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        labelHeight = resources.getDimension(R.dimen.label_height);
        bottomMargin = resources.getDimension(R.dimen.bottom_margin);
        barSpacing = barWidth;
        barCount = 9;
        yStep = ((getHeight() - resources.getDimension(R.dimen.bar_area_height) - bottomMargin
                - resources.getDimension(R.dimen.grid_padding) * 2) / (barCount - 1));
        centerY = (getHeight() - resources.getDimension(R.dimen.bar_area_height) - bottomMargin) / 2;

        // Pixels per scale unit, chosen so the top left-scale value maps to the bar area height
        // minus half the label text size; bar heights below use twice this factor.
        barScale = (resources.getDimension(R.dimen.bar_area_height)
                - resources.getDimension(R.dimen.label_text_size) / 2) / leftScale[leftScale.length - 1];
        startPadding = 5.0F;
        path.reset();

        // Until setData has supplied at least one date, a draw only resets the refreshing flag.
        if (dates != null && dates.length > 0) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#E4E4E4"));

            paint.setStrokeWidth(resources.getDimension(R.dimen.line_width));
            // 横轴线
            canvas.drawLine(
                    -1 * resources.getDimension(R.dimen.line_width) * 2,
                    resources.getDimension(R.dimen.axis_baseline_y), computeChartWidth(),
                    resources.getDimension(R.dimen.axis_baseline_y), paint);

            // 垂直线
            canvas.drawLine(0, resources.getDimension(R.dimen.axis_baseline_y), 0, 0, paint);
            path.reset();

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(R.color.grey_999));
            // 设置字体大小
            paint.setTextSize(resources.getDimension(R.dimen.label_text_size));
            // 设置字体居中对齐
            paint.setTextAlign(Paint.Align.CENTER);

            int size = counts.size();
            if (size > 0) {
                for (int j = 0; j < size; j++) {
                    // A bar's top is the axis baseline minus count * barScale * 2, so larger
                    // counts reach higher on screen.
                    int leftCount = counts.get(j).get("left");

                    // 左边进度
                    float leftF = resources.getDimension(R.dimen.axis_baseline_y)
                            - leftCount * barScale * 2;
                    paint.reset();
                    paint.setAntiAlias(true);
                    // 设置字体大小
                    paint.setTextSize(resources.getDimension(R.dimen.label_text_size));
                    paint.setColor(Color.WHITE);

                    // Because barSpacing equals barWidth, bar j starts at 2 * barWidth * j +
                    // startPadding and is barWidth wide: with barWidth 50, bar 1 covers 105 to
                    // 155.
                    canvas.drawRect(
                            barSpacing * j + startPadding + barWidth * j, leftF,
                            barSpacing * (j + 1) + startPadding + barWidth * j,
                            resources.getDimension(R.dimen.axis_baseline_y), paint);

                }
                overlayLayout.setVisibility(View.VISIBLE);
                // 添加左纵轴刻度到覆盖层上
                LinearLayout.LayoutParams leftlp = new LinearLayout.LayoutParams(
                        (int) resources.getDimension(R.dimen.axis_label_width), LinearLayout.LayoutParams.WRAP_CONTENT);
                leftlp.gravity = Gravity.RIGHT;
                LinearLayout.LayoutParams leftlp1 = new LinearLayout.LayoutParams(
                        (int) resources.getDimension(R.dimen.axis_label_width), LinearLayout.LayoutParams.WRAP_CONTENT);
                leftlp1.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                leftlp1.weight = 1;
                // needsLabels stays false after the first labelled draw, so the container is
                // cleared and filled once per view instance, although onDraw runs on every
                // invalidate.
                if (needsLabels) {
                    labelContainer.removeAllViews();
                    needsLabels = false;
                    TextView tv = new TextView(getContext());
                    // The label is the top left-scale value followed by a dash, for example 400-
                    // in the 350 case above.
                    tv.setText(String.valueOf(leftScale[leftScale.length - 1] + "-"));
                    tv.setTextColor(getResources().getColor(R.color.theme_color));
                    tv.setTextSize(12);
                    tv.setSingleLine(true);
                    tv.setGravity(Gravity.TOP | Gravity.RIGHT);
                    tv.setLayoutParams(leftlp);
                    labelContainer.addView(tv);
                }

            }
        }
        // This reset runs after every draw, including draws with no data.
        refreshing = false;

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The incoming measure specs are ignored: width is the screen width minus
        // chart_horizontal_margin, and height is the fixed chart_view_height dimension.
        setMeasuredDimension(computeChartWidth(),
                (int) (resources.getDimension(R.dimen.chart_view_height)));
        // ViewGroups skip onDraw by default; clearing the will-not-draw flag lets the chart
        // drawing run.
        setWillNotDraw(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public Resources resources;

}
