/*
 * Draws chart x-axis labels that contain a newline as two stacked lines, each in its own optional
 * colour. It reuses the renderer's shared label paint and puts the paint's colour back after each
 * label.
 */
package app.ui;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class TwoLineXAxisRenderer extends XAxisRenderer {
    /**
     * A value of 0 means "not set", and the paint's current colour is kept.
     */
    public int firstLineColor;
    public int secondLineColor;

    public TwoLineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    public void setFirstLineColor(int firstLineColor) {
        this.firstLineColor = firstLineColor;
    }

    public void setSecondLineColor(int secondLineColor) {
        this.secondLineColor = secondLineColor;
    }

    // Draws the first two lines of the label, each in its own colour when one is set.
    @Override
    public void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (null == formattedLabel) return;
        // Labels that split into fewer than two parts draw nothing, and parts after the second are
        // ignored. For example, "Mon\n12" draws "Mon" at y and "12" one text size lower. The angle
        // argument is not used, since both lines are drawn at 0 degrees.
        String[] labelStr = formattedLabel.split("\n");
        // The colour of mAxisLabelPaint is restored at the end so the next label starts from it.
        int orginalColor = this.mAxisLabelPaint.getColor();
        if (null != labelStr && labelStr.length >= 2) {
            if (firstLineColor != 0)
                this.mAxisLabelPaint.setColor(firstLineColor);
            Utils.drawXAxisValue(c, labelStr[0], x, y, this.mAxisLabelPaint, anchor, 0f);
            // When no second colour is set, the second line returns to the original colour, not
            // the first line's colour.
            if (secondLineColor != 0)
                this.mAxisLabelPaint.setColor(secondLineColor);
            else
                this.mAxisLabelPaint.setColor(orginalColor);
            Utils.drawXAxisValue(c, labelStr[1], x, y + this.mAxisLabelPaint.getTextSize(), this.mAxisLabelPaint, anchor, 0f);
        }
        this.mAxisLabelPaint.setColor(orginalColor);
    }


}
