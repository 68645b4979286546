package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's XAxisRenderer (the library is not served by Maven Central): draws the
 * x axis' line, its vertical grid lines and its labels, each label through drawLabel so that a
 * subclass can draw it its own way.
 */
public class XAxisRenderer {
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint;
    protected Paint mAxisLinePaint;
    protected Paint mGridPaint;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    /** Computes the label positions for the visible x range. */
    public void computeAxis(float min, float max) {
        // Uses min and max as given, where MPAndroidChart first narrows them to the values at the
        // content's left and right edges while zoomed in.
        mXAxis.computeAxisValues(min, max);
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    private float pixelX(float value) {
        float[] pts = {value, 0f};
        mTrans.pointValuesToPixel(pts);
        return pts[0];
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        MPPointF anchor;
        float y;
        // Every position but TOP is drawn below the content, unlike MPAndroidChart, which also
        // draws inside and both-sided positions.
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            anchor = MPPointF.getInstance(0.5f, 1f);
            y = mViewPortHandler.contentTop() - mXAxis.getYOffset();
        } else {
            anchor = MPPointF.getInstance(0.5f, 0f);
            y = mViewPortHandler.contentBottom() + mXAxis.getYOffset();
        }
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = pixelX(mXAxis.mEntries[i]);
            if (mViewPortHandler.isInBoundsX(x)) {
                drawLabel(c, mXAxis.getFormattedLabel(i), x, y, anchor, mXAxis.getLabelRotationAngle());
            }
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = pixelX(mXAxis.mEntries[i]);
            if (mViewPortHandler.isInBoundsX(x)) {
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }
}
