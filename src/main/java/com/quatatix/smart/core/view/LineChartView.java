/*
 * Draws a horizontally scrollable line chart of LabelValue points in a custom View. It adds x-axis
 * labels, y-axis scale labels, optional grid lines, a dashed target line at dreamValue, dots, a
 * fill under the curve and a value popup over the tapped point. setLineChartData sizes the x-axis
 * band, derives chartHeight from the measured height and sets the starting scrollOffset;
 * onSizeChanged calls it again after each size change. Each onDraw recomputes the value range and
 * yScale, maps data through getPointX and getPointY, and draws the x-axis and line layers into
 * off-screen bitmaps cropped to the area right of the y labels. Drags, taps and a Handler-driven
 * fling move scrollOffset or selectedIndex and then redraw.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import app.utils.DensityUtils;
import chart.LabelValue;

public class LineChartView extends View {

    private DrawDreamListener drawDreamListener;
    private Context context;
    private List<LabelValue> dataList;
    private Paint linePaint;
    private Paint xAxisPaint;
    private Paint yAxisPaint;
    private Paint horizontalGridPaint;
    private Paint verticalGridPaint;
    private Paint yAxisTextPaint;
    private Paint dreamLinePaint;
    private Paint outDotPaint;
    private Paint inDotPaint;

    /** Background paint of the value popup. */
    private Paint popBackgroundPaint;

    /** Text paint of the value popup. */
    private Paint popTextPaint;

    private YAxisValueFormatter yAxisFormatter;

    /**
     * Horizontal spacing in pixels between neighbouring points; getPointX and getContentWidth both
     * scale by it.
     */
    private int minDotPadding = 30;
    private int lineColor;
    private int lineWidth = 5;

    private int xAxisTextSize = 10;

    private int horizontalPadding;
    private int xAxisTextPadding;

    private int xScaleLineHeight;
    private int yScaleLineWidth;

    private XAxisValueFormatter xAxisFormatter;

    private String valueUnit;

    private int chartHeight;

    private PopValueFormatter popValueFormatter;

    /**
     * Values for setLineStyle: straightLineStyle makes onDraw join points with cubic curves, and
     * any other value joins them with straight segments.
     */
    public static int defaultLineStyle = 0;
    public static int straightLineStyle = 1;
    private int lineStyle = defaultLineStyle;

    private boolean xAxisTextSkew;

    private Drawable fillDrawable;
    private Path fillPath = new Path();

    private int yAxisWidth;
    /**
     * Index of the point whose popup and highlighted label are drawn; setLineChartData sets it to
     * -1, which matches no point.
     */
    private int selectedIndex;
    private float maxLabelWidth;
    private float xAxisLabelHeight;
    private float horizontalGridWidth;
    private int verticalGridWidth;
    private int inDotSize;
    private int outDotSize;
    /**
     * Target value drawn as a dashed line when above 0; onDraw also seeds maxValue with it, so the
     * line stays inside the range.
     */
    private float dreamValue;
    /**
     * Used as the top of the range only when the computed maximum is exactly 0.
     */
    private float secondMaxValue;
    /**
     * maxValue and minValue are rewritten on every draw and then read by getPointY,
     * getYAxisLabelWidth and the touch code, so touches use the range from the last frame.
     */
    private float maxValue;
    private float minValue;

    private int yAxisScaleCount = 4;
    private boolean noYAxis = false;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 10 dp gives
     * 27.5 + 0.5, so 28. It reads the context field, which initPaints sets before any call.
     */
    public int dp(int dp) {
        float density = context.getResources().getDisplayMetrics().density;

        return (int) (dp * density + 0.5f);
    }

    public int sp(float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    private final int getMinDotPadding() {
        return minDotPadding;
    }

    /**
     * Pixels per value unit, set by getYScale in onDraw before any point is mapped.
     */
    private float yScale;
    private Handler flingHandler;
    /**
     * flingDuration is the fling length in milliseconds; flingStep is both the tick delay in
     * milliseconds and the multiplier that turns a speed in pixels per millisecond into pixels per
     * tick.
     */
    private final int flingDuration = 3000;
    private boolean flingToRight;
    private final int flingStep = 30;

    public LineChartView(Context context) {
        super(context);
        initPaints(context);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private int getContentWidth() {
        if (dataList == null) {
            return 0;
        }
        // Span from the first to the last point, which is one gap fewer than the point count: 21
        // points at 30 px give 600.
        int contentWidth = (dataList.size() - 1) * getMinDotPadding();
        return contentWidth;
    }

    /**
     * X coordinate of the point at the given index.
     */
    private int getPointX(int index) {
        // Centres the points when dataList.size() gaps fit in the width left after padding and y
        // labels, and otherwise shifts them by scrollOffset. Width 400, padding 20, labels 40 and
        // five points 30 apart give 150 < 320, so index 0 lands at 40 + 20 + 85 = 145.
        int contentWidth = getMinDotPadding();
        if (dataList != null && dataList.size() >= 1) {
            contentWidth = dataList.size() * contentWidth;
            float yLabelWidth = getYAxisLabelWidth();
            float lineWidth = viewWidth - horizontalPadding * 2 - yLabelWidth;

            if (contentWidth < lineWidth) {
                return (int) (yLabelWidth + horizontalPadding + (lineWidth - contentWidth) / 2 + getMinDotPadding() * index);
            }
            return (int) scrollOffset + getMinDotPadding() * index + horizontalPadding;
        } else {
            // With no data it returns viewWidth, the right edge of the view.
            return viewWidth;
        }
    }

    public int getPointY(float value) {
        // Maps minValue to the x-axis at chartHeight and larger values upward: chartHeight 300,
        // yScale 19.7 and minValue 2 put a value of 9 at 300 - 137.9, truncated to 162.
        return (int) (chartHeight - yScale * (value - minValue));
    }

    private List<PointF> getPoints() {
        if (dataList == null || dataList.size() == 0) {
            // Returns null for a missing or empty list; drawXAxis, drawYAxis, drawDots and
            // findNearestPointIndex check for null.
            return null;
        }

        List<PointF> points = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            points.add(new PointF(getPointX(i), getPointY(dataList.get(i).getValue())));
        }

        return points;
    }

    /**
     * The context is stored first because dp and sp below read it. The line, axis, grid, dot and
     * dream paints all start black and are recoloured by the setters.
     */
    private void initPaints(Context context) {
        this.context = context;
        linePaint = new Paint();
        linePaint.setStrokeWidth(lineWidth);
        lineColor = Color.BLACK;
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setDither(true);
        linePaint.setAntiAlias(true);

        linePaint.setTextSize(xAxisTextSize);

        xAxisPaint = new Paint();
        xAxisPaint.setStyle(Paint.Style.FILL);
        xAxisPaint.setDither(true);
        xAxisPaint.setAntiAlias(true);
        xAxisPaint.setColor(Color.BLACK);

        outDotPaint = new Paint();
        outDotPaint.setColor(lineColor);

        outDotPaint.setDither(true);
        outDotPaint.setAntiAlias(true);

        outDotPaint.setStyle(Paint.Style.FILL);

        inDotPaint = new Paint();
        inDotPaint.setColor(lineColor);
        inDotPaint.setDither(true);
        inDotPaint.setAntiAlias(true);
        inDotPaint.setStyle(Paint.Style.FILL);

        horizontalGridPaint = new Paint();
        horizontalGridPaint.setDither(true);
        horizontalGridPaint.setAntiAlias(true);
        horizontalGridPaint.setColor(lineColor);
        horizontalGridPaint.setStrokeWidth(lineWidth);

        verticalGridPaint = new Paint();
        verticalGridPaint.setDither(true);
        verticalGridPaint.setAntiAlias(true);
        verticalGridPaint.setColor(lineColor);
        verticalGridPaint.setStrokeWidth(lineWidth);

        yAxisTextPaint = new Paint();
        yAxisTextPaint.setDither(true);
        yAxisTextPaint.setAntiAlias(true);
        yAxisTextPaint.setColor(lineColor);
        yAxisTextPaint.setStrokeWidth(lineWidth);

        yAxisPaint = new Paint();
        yAxisPaint.setDither(true);
        yAxisPaint.setAntiAlias(true);
        yAxisPaint.setColor(lineColor);
        yAxisPaint.setStrokeWidth(lineWidth);

        dreamLinePaint = new Paint();
        dreamLinePaint.setDither(true);
        dreamLinePaint.setAntiAlias(true);
        dreamLinePaint.setColor(lineColor);
        dreamLinePaint.setStrokeWidth(lineWidth);

        // Dashes the target line with 3 dp on and 3 dp off.
        dreamLinePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtils.dpToPx(context, 3.0f), DensityUtils.dpToPx(context, 3.0f)}, 0));
        // popup text
        popTextPaint = new Paint();
        popTextPaint.setDither(true);
        popTextPaint.setAntiAlias(true);
        popTextPaint.setColor(Color.WHITE);
        popTextPaint.setTextSize(sp(10));

        // popup background
        popBackgroundPaint = new Paint();
        popBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created on attach and dropped on detach. Each message is one fling tick that moves
        // scrollOffset, redraws and posts the next tick flingStep ms later.
        flingHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                long duration = System.currentTimeMillis() - flingStartTime;
                long remindDuration = flingDuration - duration;
                if (remindDuration <= 0) {
                    return false;
                }
                // The step decays linearly with the time left. At a speed of 1.5 px/ms and 1000 ms
                // in, 2000 of 3000 ms remain, so step is 1.0 and the offset moves 30 px. A speed
                // of 0, as set by ACTION_DOWN, ends the loop here without posting again.
                float step = flingSpeed * remindDuration / flingDuration;
                if (step == 0) {
                    return false;
                }
                if (!flingToRight) {
                    scrollOffset -= step * flingStep;
                    // Same left bound as a drag: the content cannot move further left than the
                    // offset setLineChartData starts with.
                    float max = -getContentWidth() + viewWidth - horizontalPadding * 2 - outDotSize / 2 - maxLabelWidth / 2;
                    if (scrollOffset < max) {
                        scrollOffset = max;
                    }
                } else {
                    scrollOffset += step * flingStep;
                    // Right bound for a fling; a drag uses the full outDotSize here instead of
                    // half.
                    float max = outDotSize / 2 + getYAxisLabelWidth() + maxLabelWidth / 2;
                    if (scrollOffset > max) {
                        scrollOffset = max;
                    }
                }
                invalidate();

                // The null check stops the loop after detach: a tick already queued still runs
                // once but posts no further tick.
                if (flingHandler != null) {
                    flingHandler.sendEmptyMessageDelayed(0, flingStep);
                }
                return false;
            }
        });
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (flingHandler != null) {
            flingHandler.removeCallbacksAndMessages(this);
            flingHandler = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until onMeasure and setLineChartData have produced a positive size and
        // chart height.
        if (viewWidth <= 0 || viewHeight <= 0 || chartHeight <= 0) {
            return;
        }

        // Starting from dreamValue keeps the target line inside the range even when every value
        // lies below it.
        maxValue = dreamValue;

        if (dataList != null && dataList.size() > 0) {
            minValue = dataList.get(0).getValue();
            for (LabelValue labelValue : dataList) {
                if (labelValue.getValue() > maxValue) {
                    maxValue = labelValue.getValue();
                }
                if (labelValue.getValue() < minValue) {
                    minValue = labelValue.getValue();
                }
            }

            // When the largest of the data and dreamValue is exactly 0, secondMaxValue supplies
            // the top.
            if (maxValue == 0) {
                maxValue = secondMaxValue;
            }

            // A flat series gets a range of 1, so the padding and yScale stay finite. The range
            // then grows by 20% at each end: values 5 to 15 become 3 to 17.
            float range = maxValue - minValue;
            if (range == 0) {
                range = 1;
            }
            float padding = range * 0.2f;
            maxValue = maxValue + padding;
            minValue = minValue - padding;
            // If every value sits above the target, the bottom is lowered to the target. The
            // bottom is also never below 0, so negative values map under the x-axis.
            if (dreamValue > 0 && minValue > dreamValue) {
                minValue = dreamValue;
            }
            if (minValue < 0) {
                minValue = 0;
            }

            // yScale must be set after the range and before getPoints, since getPointY reads both.
            yScale = getYScale();

            List<PointF> points = getPoints();
            drawXAxis(canvas, points);
            drawYAxis(canvas, points);

            // The line, fill and dots go to a full-width bitmap outDotSize taller than the chart,
            // which leaves room below the axis for dots lying on it.
            Bitmap overlay = Bitmap.createBitmap(viewWidth, chartHeight + outDotSize, Bitmap.Config.ARGB_8888);
            Canvas overlayCanvas = new Canvas(overlay);
            Path path = new Path();
            // Both control points of each cubic sit halfway between the two points in x, one at
            // each point's height, so the curve is flat at every data point.
            if (lineStyle == straightLineStyle) {
                if (points != null) {
                    path.moveTo(points.get(0).x, points.get(0).y);
                    PointF pointF = points.get(0);
                    for (int i = 1; i < points.size(); i++) {
                        PointF point = points.get(i);
                        float cpx0 = pointF.x  + (point.x - pointF.x) / 2;
                        float cpy0 = pointF.y;
                        float cpx1 = pointF.x + (point.x - pointF.x) / 2;
                        float cpy1 = point.y;

                        path.cubicTo(cpx0, cpy0, cpx1, cpy1, point.x, point.y);
                        pointF = point;
                    }
                    overlayCanvas.drawPath(path, linePaint);
                    drawFill(overlayCanvas, path);
                }
            } else {
                // points is not null here because dataList is not empty.
                PointF pointF = points.get(0);
                path.moveTo(pointF.x, pointF.y);
                for (int i = 1; i < points.size(); i++) {
                    pointF = points.get(i);
                    path.lineTo(pointF.x, pointF.y);
                }
                overlayCanvas.drawPath(path, linePaint);
                drawFill(overlayCanvas, path);
            }

            drawDots(overlayCanvas, points);

            // Only the part between the y labels and the right padding is copied to the view, so
            // points scrolled under the labels are hidden while the labels drawn by drawYAxis stay
            // visible.
            int yLabelWidth = (int) getYAxisLabelWidth();
            Bitmap subOverlay = Bitmap.createBitmap(overlay, horizontalPadding + yLabelWidth, 0, overlay.getWidth() - horizontalPadding * 2 - yLabelWidth, overlay.getHeight());
            canvas.drawBitmap(subOverlay, horizontalPadding + yLabelWidth, 0, null);
            subOverlay.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // viewWidth and viewHeight come straight from the measure specs; onSizeChanged later reads
        // them through setLineChartData.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Re-running setLineChartData recomputes chartHeight and scrollOffset for the new size and
        // clears the selection.
        setLineChartData(dataList);
    }

    private int viewWidth;
    private int viewHeight;

    private double getDistance(PointF point1, PointF point2) {
        float distanceX = Math.abs(point1.x - point2.x);
        float distanceY = Math.abs(point1.y - point2.y);
        return Math.sqrt(distanceX * distanceX + distanceY * distanceY);
    }

    private PointF lastTouchPoint;
    private long touchDownTime;

    private PointF downPoint;
    private float scrollOffset;

    private long flingStartTime;
    private float flingSpeed;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps parents from intercepting, so horizontal drags reach this view.
        getParent().requestDisallowInterceptTouchEvent(true);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Zeroing flingSpeed stops a running fling at its next tick. lastTouchPoint keeps the
            // down position for the tap and swipe tests on ACTION_UP.
            flingSpeed = 0;
            touchDownTime = System.currentTimeMillis();
            downPoint = new PointF(event.getX(), event.getY());
            lastTouchPoint = new PointF(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            PointF point = new PointF(event.getX(), event.getY());
            // Adds the movement since the previous event, because downPoint moves forward at the
            // end of each move. The offset only shows when the points are too many to centre,
            // since getPointX ignores it otherwise.
            scrollOffset += point.x - downPoint.x;
            if (point.x > downPoint.x) {
                // Each direction clamps only its own bound. Dragging right stops when the first
                // point is a dot plus half a label right of the y labels. Dragging left stops at
                // the offset setLineChartData starts with.
                float max = getYAxisLabelWidth() + outDotSize + maxLabelWidth / 2;
                if (scrollOffset > max) {
                    scrollOffset = max;
                }
            } else {
                float max = -getContentWidth() + viewWidth - horizontalPadding * 2 - outDotSize / 2 - maxLabelWidth / 2 ;
                if (scrollOffset < max) {
                    scrollOffset = max;
                }
            }
            downPoint = point;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            PointF upPoint = new PointF(event.getX(), event.getY());
            long duration = System.currentTimeMillis() - touchDownTime;
            // A touch counts only if it ended within 300 ms, and distance is measured from the
            // down position, not from the last move.
            if (lastTouchPoint != null && duration < 300) {
                double distance = getDistance(lastTouchPoint, upPoint);
                // Under 10 dp is a tap. It selects the first point within 10 dp, or -1 if there is
                // none, which removes the popup.
                if (distance < dp(10)) {
                    selectedIndex = findNearestPointIndex(upPoint);
                }
                // Over 50 dp starts a fling. speed is in pixels per millisecond, and the direction
                // follows the overall x movement.
                if (distance > dp(50) && duration > 0) { // fast swipe: start a fling
                    float speed = (float) distance / duration;

                    boolean silderight = true;
                    if (lastTouchPoint.x < upPoint.x) {    // swiping to the right
                        silderight = true;
                    } else {
                        silderight = false;
                    }

                    fling(speed, silderight);
                }
            }
        }
        invalidate();
        return true;
    }

    private void fling(float speed, boolean silderight) {
        flingSpeed = speed;
        // Caps speed at half a dp per millisecond: with density 3, dp(1) is 3 and the cap is 1.5.
        float max = dp(1) * 0.5f;
        if (flingSpeed > max) {
            flingSpeed = max;
        }
        flingToRight = silderight;

        flingStartTime = System.currentTimeMillis();
        // Relies on the Handler created in onAttachedToWindow.
        flingHandler.sendEmptyMessage(0);
    }

    private int findNearestPointIndex(PointF point) {
        List<PointF> points = getPoints();
        if (points != null) {
            // Returns the first point in index order within 10 dp, which need not be the closest
            // one.
            for (int i = 0; i < points.size(); i++) {
                PointF pointF = points.get(i);
                double distance = getDistance(point, pointF);
                if (distance < dp(10)) {
                    return i;
                }
            }
        }

        return -1;
    }


    public void setDreamLineColor(int color) {
        dreamLinePaint.setColor(color);
        invalidate();
    }


    /**
     * The value is kept even without data, but a redraw is requested only when data exist.
     */
    public void setDreamValue(float dreamValue) {
        this.dreamValue = dreamValue;
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        invalidate();
    }

    public void setDrawDreamListener(DrawDreamListener drawDreamListener) {
        this.drawDreamListener = drawDreamListener;
    }

    public void setDreamLineWidth(int width) {
        dreamLinePaint.setStrokeWidth(width);
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    public void setHorizontalGridColor(int color) {
        horizontalGridPaint.setColor(color);
    }

    public void setHorizontalGridPathEffect(DashPathEffect effect) {
        horizontalGridPaint.setPathEffect(effect);
    }


    public void setHorizontalGridWidth(int width) {
        this.horizontalGridWidth = width;
        horizontalGridPaint.setStrokeWidth(horizontalGridWidth);
    }

    public void setInDotColor(int color) {
        inDotPaint.setColor(color);
    }

    public void setInDotSize(int inDotSize) {
        this.inDotSize = inDotSize;
    }

    /**
     * Also colours the popup background; dot, grid and axis paints keep their own colours.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
        popBackgroundPaint.setColor(this.lineColor);
    }

    public void setLineHorizontalPadding(int padding) {
        horizontalPadding = padding;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        linePaint.setStrokeWidth(lineWidth);
    }

    /**
     * Point positions change on the next draw, but scrollOffset is only recomputed by the next
     * setLineChartData.
     */
    public void setMinDotPadding(int minDotPadding) {
        this.minDotPadding = minDotPadding;
    }

    public void setOutDotColor(int color) {
        outDotPaint.setColor(color);
    }

    public void setOutDotSize(int outDotSize) {
        this.outDotSize = outDotSize;
    }

    /**
     * The value goes to setTextSize as pixels, without the sp() conversion initPaints uses.
     */
    public void setPopTextSize(int sp) {
        popTextPaint.setTextSize(sp);
    }

    public void setPopValueFormatter(PopValueFormatter popValueFormatter) {
        this.popValueFormatter = popValueFormatter;
    }

    /**
     * Read by onDraw only when the computed maximum is exactly 0.
     */
    public void setSecondMaxValue(float secondMaxValue) {
        this.secondMaxValue = secondMaxValue;
    }

    public void setValueUnit(String unit) {
        this.valueUnit = unit;
    }

    public void setVerticalGridColor(int color) {
        verticalGridPaint.setColor(color);
    }

    public void setVerticalGridPathEffect(DashPathEffect effect) {
        verticalGridPaint.setPathEffect(effect);
    }


    public void setVerticalGridWidth(int verticalGridWidth) {
        this.verticalGridWidth = verticalGridWidth;
        verticalGridPaint.setStrokeWidth(verticalGridWidth);
    }

    public void setXAxisColor(int color) {
        xAxisPaint.setColor(color);
    }

    public void setXAxisTextPadding(int xAxisTextPadding) {
        this.xAxisTextPadding = xAxisTextPadding;
    }

    /**
     * setLineChartData derives label height and chartHeight from this size, the x formatter, skew,
     * xScaleLineHeight and xAxisTextPadding, so set these before passing data.
     */
    public void setXAxisTextSize(int xAxisTextSize) {
        this.xAxisTextSize = xAxisTextSize;
        xAxisPaint.setTextSize(xAxisTextSize);
    }

    public void setXAxisTextSkew(boolean skew) {
        xAxisTextSkew = skew;
    }

    public void setXAxisValueFormatter(XAxisValueFormatter xAxisFormatter) {
        this.xAxisFormatter = xAxisFormatter;
    }

    public void setXAxisWidth(int width) {
        xAxisPaint.setStrokeWidth(width);
    }

    public void setXScaleLineHeight(int xScaleLineHeight) {
        this.xScaleLineHeight = xScaleLineHeight;
    }

    public void setYAxisColor(int color) {
        this.yAxisPaint.setColor(color);
    }

    public void setYAxisTextSize(int yAxisTextSize) {
        yAxisTextPaint.setTextSize(yAxisTextSize);
    }

    /**
     * Number of intervals on the y axis: count + 1 labels are drawn, and 0 makes
     * getYAxisLabelWidth return 0.
     */
    public void setYAxisScaleCount(int yAxisScaleCount) {
        this.yAxisScaleCount = yAxisScaleCount;
    }

    public void setYAxisTextColor(int color) {
        yAxisTextPaint.setColor(color);
    }

    public void setYAxisValueFormatter(YAxisValueFormatter yAxisFormatter) {
        this.yAxisFormatter = yAxisFormatter;
    }

    /**
     * Only zeroes the label width, so the plot starts at the padding; drawYAxis still draws the
     * labels, with their right edge at x 0.
     */
    public void setNoYAxis(boolean noYAxis) {
        this.noYAxis = noYAxis;
    }

    public void setYAxisWidth(int yAxisWidth) {
        this.yAxisWidth = yAxisWidth;
        yAxisPaint.setStrokeWidth(yAxisWidth);
    }

    public void setYScaleLineWidth(int yScaleLineWidth) {
        this.yScaleLineWidth = yScaleLineWidth;
    }

    private void drawDots(Canvas canvas, List<PointF> points) {
        if (points == null || points.size() == 0) {
            return;
        }
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            // The selected point gets a translucent halo of radius 5 dp in the line colour at
            // alpha 48 * 255 / 100 = 122, and the paint's own colour is restored afterwards.
            if (i == selectedIndex) {
                if (dataList != null && dataList.size() > i) {
                    int color = outDotPaint.getColor();
                    outDotPaint.setColor(ColorUtils.setAlphaComponent(linePaint.getColor(), 48 * 255 / 100));
                    canvas.drawCircle(point.x, point.y, dp(5), outDotPaint);
                    outDotPaint.setColor(color);

                    LabelValue label = dataList.get(i);
                    String popText = label.getValue() + "";
                    // popValueFormatter takes precedence; yAxisFormatter is used only when no
                    // popup formatter is set, and the unit is appended after either.
                    if (yAxisFormatter != null && popValueFormatter == null) {
                        popText = yAxisFormatter.format(popText);
                    }
                    if (popValueFormatter != null) {
                        popText = popValueFormatter.format(popText);
                    }
                    if (valueUnit != null) {
                        popText = popText + valueUnit;
                    }

                    float popTextWidth = popTextPaint.measureText(popText);

                    // The box is the text width plus 12 dp wide and the text size plus 6 dp tall.
                    // It is centred on the point with its bottom 10 dp above it: 30 px of text at
                    // density 2 gives a 54 px wide box.
                    float textSize = popTextPaint.getTextSize() + dp(6);
                    float popWidth = dp(12) + popTextWidth;
                    RectF popBackgroundRect = new RectF(point.x - popWidth / 2, point.y - dp(10) - textSize, point.x + popWidth / 2, point.y - dp(10));

                    canvas.drawRoundRect(popBackgroundRect, dp(6), dp(6), popBackgroundPaint);

                    // vertical text position is based on the bounds of the raw value
                    Rect textBounds = new Rect();
                    String valueStr = label.getValue() + "";
                    popTextPaint.getTextBounds(valueStr, 0, valueStr.length(), textBounds);
                    int textHeight = textBounds.height();
                    canvas.drawText(popText, popBackgroundRect.left + (popWidth - popTextWidth) / 2, popBackgroundRect.top + textHeight * 1.5f, popTextPaint);
                }
            }

            // Every point, the selected one included, gets the outer then the inner dot; integer
            // halving turns a size of 9 into a radius of 4.
            if (outDotSize > 0) {
                canvas.drawCircle(point.x, point.y, outDotSize / 2, outDotPaint);
            }

            if (inDotSize > 0) {
                canvas.drawCircle(point.x, point.y, inDotSize / 2, inDotPaint);
            }
        }
    }

    private void drawFill(Canvas canvas, Path path) {
        if (fillDrawable == null) {
            return;
        }
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        // The shared fillPath is reset so the shape from the previous frame does not remain.
        fillPath.reset();
        fillPath.addPath(path);
        // Closes the curve down to the minValue line, which is chartHeight, below the last point,
        // then runs back along that line to the first point. The drawable therefore shows only
        // under the curve.
        fillPath.lineTo(getPointX(dataList.size() - 1), getPointY(minValue));
        fillPath.lineTo(getPointX(0), getPointY(minValue));
        fillPath.close();

        int save = canvas.save();
        canvas.clipPath(fillPath);
        // The drawable is stretched over the whole chart area and clipped to that shape.
        fillDrawable.setBounds(0, 0, viewWidth, chartHeight);
        fillDrawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    private void drawXAxis(Canvas canvas, List<PointF> points) {
        // The x-axis layer goes into a full-size bitmap first so it can be cropped like the line
        // layer; the axis line spans the full width but is cropped too.
        Bitmap overlay = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas overlayCanvas = new Canvas(overlay);
        overlayCanvas.drawLine(0, chartHeight, viewWidth, chartHeight, xAxisPaint);
        if (points != null) {
            for (int i = 0; i < points.size(); i++) {
                PointF point = points.get(i);
                if (xScaleLineHeight > 0) {
                    overlayCanvas.drawLine(point.x, chartHeight + xScaleLineHeight, point.x, chartHeight, xAxisPaint);
                }
                // Vertical grid lines run from the top to the end of the scale tick, and only when
                // setVerticalGridWidth gave a width above 0.
                if (verticalGridWidth > 0) {
                    overlayCanvas.drawLine(point.x, 0, point.x, chartHeight + xScaleLineHeight, verticalGridPaint);
                }

                final String text = dataList.get(i).getLabel();
                String xTitle = text;
                if (xAxisFormatter != null) {
                    xTitle = xAxisFormatter.format(text);
                }
                // A skewed label follows a rising line. It starts offset below and offset / 2 left
                // of the point and ends half its width right of the point at the label baseline.
                // offset is titleWidth / sqrt 2, about 28 px for a 40 px label.
                if (xAxisTextSkew) {
                    Path path = new Path();
                    float titleWidth = xAxisPaint.measureText(xTitle);
                    float offset = (float) Math.sqrt(titleWidth * titleWidth / 2);
                    path.moveTo(point.x - offset / 2, chartHeight + xAxisTextPadding + xScaleLineHeight + offset);
                    path.lineTo(point.x + titleWidth / 2, chartHeight + xAxisTextPadding + xScaleLineHeight);

                    int color = xAxisPaint.getColor();
                    // The selected point's label is drawn in a fixed dark colour, then the paint's
                    // colour is restored.
                    if (i == selectedIndex) {
                        xAxisPaint.setColor(Color.parseColor("#32353b"));
                    }
                    overlayCanvas.drawTextOnPath(xTitle, path, 0, 0, xAxisPaint);

                    xAxisPaint.setColor(color);
                } else {
                    int color = xAxisPaint.getColor();
                    if (i == selectedIndex) {
                        xAxisPaint.setColor(Color.parseColor("#32353b"));
                    }
                    // A \r splits the label into two lines, the first half a label height higher.
                    // Only the first two parts are drawn, and a label whose split yields one part,
                    // such as one ending in \r, draws nothing.
                    if (xTitle.contains("\r")) {
                        String[] strings = xTitle.split("\r");
                        if (strings != null && strings.length > 1) {

                            overlayCanvas.drawText(strings[0], point.x - xAxisPaint.measureText(strings[0]) / 2, chartHeight + xScaleLineHeight + xAxisTextPadding + xAxisLabelHeight / 2, xAxisPaint);
                            overlayCanvas.drawText(strings[1], point.x - xAxisPaint.measureText(strings[1]) / 2, chartHeight + xScaleLineHeight + xAxisTextPadding + xAxisLabelHeight, xAxisPaint);
                        }
                    } else {
                        overlayCanvas.drawText(xTitle, point.x - xAxisPaint.measureText(xTitle) / 2, chartHeight + xScaleLineHeight + xAxisTextPadding + xAxisLabelHeight, xAxisPaint);
                    }

                    xAxisPaint.setColor(color);
                }
            }
        }

        // Crops to the same area as the line layer, so ticks and labels scroll out under the y
        // labels.
        int yLabelWidth = (int) getYAxisLabelWidth();
        Bitmap subOverlay = Bitmap.createBitmap(overlay, horizontalPadding + yLabelWidth, 0, viewWidth - horizontalPadding * 2 - yLabelWidth, viewHeight);
        canvas.drawBitmap(subOverlay, horizontalPadding + yLabelWidth, 0, null);
        overlay.recycle();
        subOverlay.recycle();
    }

    private void drawYAxis(Canvas canvas, List<PointF> points) {
        if (points == null || points.size() == 0) {
            return;
        }

        // Interval between y labels: a range of 3 to 17 with 4 intervals gives 3.5, so the labels
        // are 3.0, 6.5, 10.0, 13.5 and 17.0 before formatting.
        float yScaleValue = (maxValue - minValue) / yAxisScaleCount;
        float labelWidth = getYAxisLabelWidth();
        if (yAxisWidth > 0) {
            canvas.drawLine(horizontalPadding + labelWidth, 0, horizontalPadding + labelWidth, chartHeight, yAxisPaint);
        }
        // The listener receives the target line's y on every draw where dreamValue is above 0.
        if (dreamValue > 0) {
            float y = getPointY(dreamValue);
            if (drawDreamListener != null) {
                drawDreamListener.onDreamPosition((int) y);
            }
            canvas.drawLine(horizontalPadding + labelWidth, y, viewWidth - horizontalPadding, y, dreamLinePaint);
        }

        for (int i = 0; i <= yAxisScaleCount; i++) {
            // Index 0 sits on the x-axis at chartHeight, so it gets a label but no grid line or
            // tick.
            if (i > 0) {
                float y = getPointY(minValue + i * yScaleValue);
                if (horizontalGridWidth > 0) {
                    float horizontalPadding = this.horizontalPadding;
                    canvas.drawLine(horizontalPadding + labelWidth, y, viewWidth - horizontalPadding, y, horizontalGridPaint);
                }
                if (yScaleLineWidth > 0) {
                    canvas.drawLine(horizontalPadding + labelWidth - yScaleLineWidth, y, horizontalPadding + labelWidth, y, yAxisPaint);
                }
            }
            String value = (minValue + i * yScaleValue) + "";
            if (yAxisFormatter != null) {
                value = yAxisFormatter.format(value);
            }
            if (valueUnit != null) {
                value = value + valueUnit;
            }

            Rect textBounds = new Rect();
            yAxisTextPaint.getTextBounds(value, 0, value.length(), textBounds);
            float textHeight = textBounds.height();

            // Right-aligns each label to labelWidth and centres it vertically on its grid line
            // using half the text bounds height.
            canvas.drawText(value, labelWidth - yAxisTextPaint.measureText(value), getPointY(minValue + i * yScaleValue) + textHeight / 2, yAxisTextPaint);
        }
    }

    /**
     * Width of the widest y label after formatter and unit, shared by drawYAxis, getPointX, the
     * scroll bounds and both crops. It uses the range from the latest onDraw.
     */
    private float getYAxisLabelWidth() {
        if (noYAxis) {
            return 0;
        }
        if (yAxisScaleCount == 0) {
            return 0;
        }
        float labelWidth = 0;


        // Builds the same label strings as drawYAxis, so the measured width matches what is drawn.
        float yScaleValue = (maxValue - minValue) / yAxisScaleCount;
        for (int i = 0; i <= yAxisScaleCount; i++) {
            String value = (minValue + i * yScaleValue) + "";
            if (yAxisFormatter != null) {
                value = yAxisFormatter.format(value);
            }
            if (valueUnit != null) {
                value = value + valueUnit;
            }
            float valueMeasureLength = yAxisTextPaint.measureText(value);
            if (valueMeasureLength > labelWidth) {
                labelWidth = valueMeasureLength;
            }
        }

        return labelWidth;
    }

    private float getYScale() {
        // Leaves twice the y axis paint's text size as headroom. Height 300, text 12 and range 14
        // give 276 / 14 = 19.7.
        return (chartHeight - yAxisPaint.getTextSize() * 2) / (maxValue - minValue);
    }

    public void setLineChartData(List<LabelValue> data) {
        this.dataList = data;
        // Clears the selection and starts the label height at one line of xAxisTextSize.
        // maxLabelWidth is not reset, so it starts from the value left by any earlier call.
        selectedIndex = -1;
        xAxisLabelHeight = xAxisTextSize;
        if (data != null) {
            for (LabelValue labelValue : data) {
                String str = labelValue.getLabel();
                if (xAxisFormatter != null) {
                    str = xAxisFormatter.format(str);
                }
                float measureWidth = xAxisPaint.measureText(str);
                if (maxLabelWidth < measureWidth) {
                    maxLabelWidth = measureWidth;
                }

                if (str.contains("\r")) {
                    xAxisLabelHeight = xAxisTextSize * 2;
                }
            }
            // For skewed labels the width becomes w / sqrt 2, used both as the label height and,
            // halved, in the scroll bounds: 40 px gives about 28.
            if (xAxisTextSkew) {
                maxLabelWidth *= maxLabelWidth;
                maxLabelWidth /= 2;
                maxLabelWidth = (float) Math.sqrt(maxLabelWidth);
                xAxisLabelHeight = maxLabelWidth;
            }
        }

        // chartHeight leaves room for labels, tick, text padding and 2 px: height 300, labels 10,
        // tick 5 and padding 6 give 277.
        float xAxisHeight = xAxisLabelHeight + xScaleLineHeight + xAxisTextPadding + 2.0f;
        chartHeight = (int)(viewHeight - xAxisHeight);

        if (data != null && data.size() > 1) {
            int contentWidth = getContentWidth();
            // Starts scrolled to the end, with the last point at viewWidth - padding - outDotSize
            // / 2 - maxLabelWidth / 2. Width 400, padding 20, dot 10, label 40 and 21 points 30
            // apart give an offset of -265 and a last point at 355.
            scrollOffset = viewWidth - horizontalPadding * 2 - outDotSize / 2 - contentWidth - maxLabelWidth / 2;
        }
        invalidate();
    }

    /**
     * Reports the pixel y of the target line, called from drawYAxis.
     */
    public interface DrawDreamListener {
        void onDreamPosition(int y);
    }

    /**
     * Receives the selected value as Java prints the float, such as "3.5", and returns the popup
     * text before the unit is appended.
     */
    public interface PopValueFormatter {
        String format(String value);
    }

    /**
     * Receives the raw label; setLineChartData measures its output, and a \r in it makes a
     * two-line label.
     */
    public interface XAxisValueFormatter {
        String format(String value);
    }

    /**
     * Formats y-axis label strings and, when no popup formatter is set, the popup value.
     */
    public interface YAxisValueFormatter {
        String format(String value);
    }
}
