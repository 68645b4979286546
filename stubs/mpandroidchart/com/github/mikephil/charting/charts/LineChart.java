package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's LineChart (the library is not served by Maven Central). Draws the
 * line data sets of its LineData, straight or smoothed, with fill, circles and value labels, on an x
 * axis (through its XAxisRenderer) and a left and a right y axis, each with line, grid and labels.
 * The ranges follow the data; the chart zooms and pans horizontally, from code (zoom, fitScreen) or
 * by touch (drag, pinch).
 */
public class LineChart extends View implements LineDataProvider {
    /** Above this many entries per screen width, values are not labelled. */
    private static final int MAX_VISIBLE_VALUE_COUNT = 100;

    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer mXAxisRenderer;

    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private ScaleGestureDetector mScaleDetector;
    private float mLastTouchX;

    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mRenderPaint.setStrokeJoin(Paint.Join.ROUND);
        mRenderPaint.setStrokeCap(Paint.Cap.ROUND);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The y scale is always 1 here, whatever setPinchZoom says; MPAndroidChart also
                // scales the y axis when pinch zoom is on or the pinch runs vertically.
                zoom(detector.getScaleFactor(), 1f, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** The y axis never zooms, so a pinch zooms the x axis either way. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** Shows the whole x range again. */
    public void fitScreen() {
        mViewPortHandler.fitScreen();
        invalidate();
    }

    /**
     * Multiplies the horizontal zoom by scaleX about the view point (x, y); the zoom never goes
     * below showing all data. The y axis is not zoomed.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // MPAndroidChart's zoom scales the y axis by scaleY as well.
        mViewPortHandler.zoom(scaleX, scaleY, x, y);
        invalidate();
    }

    /** Recomputes ranges and offsets from the current data, then redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            prepare();
        }
        invalidate();
    }

    /** Without a fixed size the chart asks for the full width and 220dp of height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MPAndroidChart's Chart asks for 50dp in each direction instead.
        int height = (int) Utils.convertDpToPixel(220f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                Math.max(getSuggestedMinimumHeight(), resolveSize(height, heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        notifyDataSetChanged();
    }

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** Axis ranges from the data, offsets from the labels, then the value-to-pixel matrices. */
    private void prepare() {
        if (!hasData()) {
            return;
        }
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        if (xMin == xMax) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        mAxisLeft.computeAxisValues(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRight.computeAxisValues(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);

        float minOffset = Utils.convertDpToPixel(10f);
        float left = minOffset + yAxisLabelSpace(mAxisLeft);
        float right = minOffset + yAxisLabelSpace(mAxisRight);
        float top = minOffset;
        float bottom = minOffset;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float[] size = xAxisLabelSize();
            float space = size[1] + mXAxis.getYOffset();
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += space;
            } else {
                bottom += space;
            }
            // Labels centred on the first and last x stay inside the view
            left = Math.max(left, size[0] / 2f);
            right = Math.max(right, size[0] / 2f);
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixOffset();
        mRightAxisTransformer.prepareMatrixOffset();
    }

    private float yAxisLabelSpace(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        mAxisPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            width = Math.max(width, mAxisPaint.measureText(axis.getFormattedLabel(i)));
        }
        return width + axis.getXOffset();
    }

    /** Width and height of the largest label of the whole x range, with its lines and rotation. */
    private float[] xAxisLabelSize() {
        mXAxis.computeAxisValues(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
        mAxisPaint.setTextSize(mXAxis.getTextSize());
        float lineHeight = Utils.getLineHeight(mAxisPaint);
        double rad = Math.toRadians(mXAxis.getLabelRotationAngle());
        float width = 0f;
        float height = 0f;
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            String[] lines = mXAxis.getFormattedLabel(i).split("\n");
            float w = 0f;
            for (String line : lines) {
                w = Math.max(w, mAxisPaint.measureText(line));
            }
            float h = lines.length * lineHeight;
            width = Math.max(width, (float) (Math.abs(w * Math.cos(rad)) + Math.abs(h * Math.sin(rad))));
            height = Math.max(height, (float) (Math.abs(w * Math.sin(rad)) + Math.abs(h * Math.cos(rad))));
        }
        return new float[]{width, height};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mInfoPaint.setColor(mNoDataTextColor);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        prepare();
        // Labels and grid follow the visible part of the x range
        float[] visible = {mViewPortHandler.contentLeft(), 0f, mViewPortHandler.contentRight(), 0f};
        mLeftAxisTransformer.pixelsToValue(visible);
        mXAxisRenderer.computeAxis(visible[0], visible[2]);

        mXAxisRenderer.renderGridLines(canvas);
        drawYAxisGrid(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYAxisGrid(canvas, mAxisRight, mRightAxisTransformer);

        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, (LineDataSet) set);
        }
        canvas.restore();

        mXAxisRenderer.renderAxisLine(canvas);
        drawYAxisLine(canvas, mAxisLeft, mViewPortHandler.contentLeft());
        drawYAxisLine(canvas, mAxisRight, mViewPortHandler.contentRight());

        for (ILineDataSet set : mData.getDataSets()) {
            drawCirclesAndValues(canvas, (LineDataSet) set);
        }

        // The description and legend are never drawn in this stub, even when enabled;
        // MPAndroidChart draws both by default.
        mXAxisRenderer.renderAxisLabels(canvas);
        drawYAxisLabels(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYAxisLabels(canvas, mAxisRight, mRightAxisTransformer);
    }

    private float pixelY(Transformer trans, float value) {
        float[] pts = {0f, value};
        trans.pointValuesToPixel(pts);
        return pts[1];
    }

    private void drawYAxisGrid(Canvas c, YAxis axis, Transformer trans) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setColor(axis.getGridColor());
        mAxisPaint.setStrokeWidth(axis.getGridLineWidth());
        mAxisPaint.setPathEffect(axis.getGridDashPathEffect());
        Path path = new Path();
        for (int i = 0; i < axis.mEntryCount; i++) {
            float y = pixelY(trans, axis.mEntries[i]);
            path.moveTo(mViewPortHandler.contentLeft(), y);
            path.lineTo(mViewPortHandler.contentRight(), y);
        }
        c.drawPath(path, mAxisPaint);
        mAxisPaint.setPathEffect(null);
    }

    private void drawYAxisLine(Canvas c, YAxis axis, float x) {
        if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setColor(axis.getAxisLineColor());
        mAxisPaint.setStrokeWidth(axis.getAxisLineWidth());
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisPaint);
    }

    private void drawYAxisLabels(Canvas c, YAxis axis, Transformer trans) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (axis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            mAxisPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? mViewPortHandler.contentLeft() - axis.getXOffset() : mViewPortHandler.contentLeft() + axis.getXOffset();
        } else {
            mAxisPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? mViewPortHandler.contentRight() + axis.getXOffset() : mViewPortHandler.contentRight() - axis.getXOffset();
        }
        mAxisPaint.setStyle(Paint.Style.FILL);
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setColor(axis.getTextColor());
        Paint.FontMetrics fm = mAxisPaint.getFontMetrics();
        float centre = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            c.drawText(axis.getFormattedLabel(i), x, pixelY(trans, axis.mEntries[i]) + centre, mAxisPaint);
        }
        mAxisPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** Entry positions in pixels, as x0, y0, x1, y1, ... */
    private float[] pixels(LineDataSet set) {
        float[] pts = new float[set.getEntryCount() * 2];
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY();
        }
        // Every set is placed by the left axis here; MPAndroidChart uses the transformer of each
        // set's own axis dependency.
        mLeftAxisTransformer.pointValuesToPixel(pts);
        return pts;
    }

    private void drawDataSet(Canvas c, LineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        float[] pts = pixels(set);
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 1; i < count; i++) {
            float x = pts[i * 2];
            float y = pts[i * 2 + 1];
            // Any mode but HORIZONTAL_BEZIER gives straight segments here; MPAndroidChart draws
            // its cubic and stepped modes differently.
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (pts[i * 2 - 2] + x) / 2f;
                line.cubicTo(midX, pts[i * 2 - 1], midX, y, x, y);
            } else {
                line.lineTo(x, y);
            }
        }

        if (set.isDrawFilledEnabled() && count > 1) {
            // MPAndroidChart's data sets always have a fill formatter, which by default fills
            // toward zero or an axis end, so its fill does not always stop at the left axis
            // minimum.
            float fillValue = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this)
                    : mAxisLeft.getAxisMinimum();
            float fillY = pixelY(mLeftAxisTransformer, fillValue);
            float firstX = pts[0];
            float lastX = pts[(count - 1) * 2];
            Path fill = new Path(line);
            fill.lineTo(lastX, fillY);
            fill.lineTo(firstX, fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                c.save();
                c.clipPath(fill);
                drawable.setBounds((int) firstX, (int) mViewPortHandler.contentTop(), (int) lastX, (int) mViewPortHandler.contentBottom());
                drawable.draw(c);
                c.restore();
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(set.getFillAlpha());
                c.drawPath(fill, mRenderPaint);
            }
        }

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        c.drawPath(line, mRenderPaint);
    }

    private void drawCirclesAndValues(Canvas c, LineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        float[] pts = pixels(set);
        boolean drawValues = set.isDrawValuesEnabled() && count < MAX_VISIBLE_VALUE_COUNT * mViewPortHandler.getScaleX();
        ValueFormatter formatter = set.getValueFormatter();
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextSize(set.getValueTextSize());
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            float x = pts[i * 2];
            float y = pts[i * 2 + 1];
            if (!mViewPortHandler.isInBoundsX(x)) {
                continue;
            }
            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setColor(set.getCircleColor());
                c.drawCircle(x, y, set.getCircleRadius(), mRenderPaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    mRenderPaint.setColor(set.getCircleHoleColor());
                    c.drawCircle(x, y, set.getCircleHoleRadius(), mRenderPaint);
                }
            }
            if (drawValues) {
                Entry entry = set.getEntryForIndex(i);
                String label = formatter != null ? formatter.getPointLabel(entry) : defaultLabel(entry.getY());
                float above = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + Utils.convertDpToPixel(4f);
                c.drawText(label, x, y - above, mValuePaint);
            }
        }
    }

    private static String defaultLabel(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        if (mScaleEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        // Only drag and pinch are handled here; MPAndroidChart also highlights on tap, zooms on
        // double tap and flings by default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                // A zoomed chart keeps the drag for itself
                if (mViewPortHandler.getScaleX() > 1f && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mViewPortHandler.translate(event.getX() - mLastTouchX);
                    invalidate();
                }
                mLastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mLastTouchX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        return true;
    }
}
