package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis (the library is not served by Maven Central): the horizontal
 * axis, drawn at the top or the bottom of the content, with optionally rotated labels.
 */
public class XAxis extends AxisBase {

    /**
     * MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    protected XAxisPosition mPosition = XAxisPosition.TOP;
    protected float mLabelRotationAngle = 0f;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }
}
