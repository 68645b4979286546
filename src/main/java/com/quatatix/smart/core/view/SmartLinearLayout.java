/*
 * Linear layout that paints its own background from the SmartView attributes as a rectangular
 * GradientDrawable with fill color and alpha, a stroke with optional dashes, and corner radii. The
 * useThemeColor attribute swaps the fill for the app theme color before the drawable is built.
 * Without an attribute set, no background is built and every field keeps its default.
 * setSmartBgColor and setSmartBorderColor update the stored color and repaint the background in
 * place when it is a GradientDrawable.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppConfig;

import app.core.ResourceIds;

public class SmartLinearLayout extends LinearLayout {

    public Context context;
    public int bgColor;
    public int borderColor;

    public float alpha;
    public float borderWidth;
    public float cornerRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public float dashWidth;
    public float dashGap;

    public SmartLinearLayout(@NonNull Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public SmartLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {

        this.context = context;

        if(attrs!=null){

            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.SmartView);
            // Colors fall back to white and dimensions to 0, so a view with none of these
            // attributes has a white fill and no visible border.
            bgColor = a.getColor(ResourceIds.StyleableAttrs.SmartView_bgColor, Color.WHITE);
            borderWidth = a.getDimension(ResourceIds.StyleableAttrs.SmartView_borderWidth, 0);
            borderColor = a.getColor(ResourceIds.StyleableAttrs.SmartView_borderColor, Color.WHITE);
            cornerRadius = a.getDimension(ResourceIds.StyleableAttrs.SmartView_cornerRadius, 0);
            topLeftRadius = a.getDimension(ResourceIds.StyleableAttrs.SmartView_topLeftRadius, 0);
            topRightRadius = a.getDimension(ResourceIds.StyleableAttrs.SmartView_topRightRadius, 0);
            bottomLeftRadius = a.getDimension(ResourceIds.StyleableAttrs.SmartView_bottomLeftRadius, 0);
            bottomRightRadius = a.getDimension(ResourceIds.StyleableAttrs.SmartView_bottomRightRadius, 0);

            dashWidth = a.getDimension(ResourceIds.StyleableAttrs.SmartView_dashWidth, 0);
            dashGap = a.getDimension(ResourceIds.StyleableAttrs.SmartView_dashGap, 0);

            // Read as a fraction of full opacity; it is 1 when absent, giving alpha 255 below.
            alpha = a.getFloat(ResourceIds.StyleableAttrs.SmartView_bgAlpha, 1f);

            boolean setThemeColor = a.getBoolean(ResourceIds.StyleableAttrs.SmartView_useThemeColor, false);

            // The theme color overrides any bgColor attribute.
            if(setThemeColor)
                bgColor = AppConfig.getThemeColor();

            // Build the rounded background
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(bgColor);
            // Example: alpha 0.25 gives (int)63.75, so 63 of 255.
            drawable.setAlpha((int)(alpha * 255));
            drawable.setStroke((int)borderWidth, borderColor, dashWidth, dashGap);

            // The four per-corner radii apply only when the shared cornerRadius is 0.
            if(cornerRadius!=0f){

                drawable.setCornerRadius(cornerRadius);

            }else{

                // Each corner needs an x and a y radius, listed clockwise from top-left.
                float[] radiusGroup = {
                        topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius,
                        bottomLeftRadius, bottomLeftRadius
                };

                drawable.setCornerRadii(radiusGroup);

            }

            setBackground(drawable);

        }

    }

    /**
     * bgColor is stored even when the background is not a GradientDrawable, in which case nothing
     * is repainted.
     */
    public void setSmartBgColor(int color) {

        Drawable background = getBackground();
        bgColor = color;

        if (background != null && background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setColor(bgColor);
        }


    }

    /**
     * Stroke width and dashes come from the stored fields, so only the color changes.
     */
    public void setSmartBorderColor(int color) {

        borderColor = color;

        Drawable background = getBackground();
        if (background != null && background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setStroke((int)borderWidth, borderColor, dashWidth, dashGap);
        }

    }

}
