/*
 * Frame layout whose background is a GradientDrawable drawn from the SmartView attributes. These
 * give the fill color and alpha, a dashed or solid stroke, and one shared or four per-corner
 * radii. The fill can optionally be replaced by the app theme color. Attributes are read once, at
 * construction with an attribute set. The setters change colors or radius on that drawable in
 * place, and getBgColor returns the stored fill color.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppConfig;

import app.core.ResourceIds;

public class SmartFrameLayout extends FrameLayout {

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

    public SmartFrameLayout(@NonNull Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public SmartFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {

        this.context = context;
        if(attrs!=null){

            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.SmartView);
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

            // Alpha is a fraction, defaulting to 1, that becomes 0 to 255 below.
            alpha = a.getFloat(ResourceIds.StyleableAttrs.SmartView_bgAlpha, 1f);

            // When set, the theme color from AppConfig replaces whatever bgColor was read above.
            boolean setThemeColor = a.getBoolean(ResourceIds.StyleableAttrs.SmartView_useThemeColor, false);

            if(setThemeColor)
                bgColor = AppConfig.getThemeColor();

            // Build the rounded background
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(bgColor);
            // Example: alpha 0.5 gives (int)127.5, so 127 of 255.
            drawable.setAlpha((int)(alpha * 255));
            drawable.setStroke((int)borderWidth, borderColor, dashWidth, dashGap);

            // A nonzero shared radius takes precedence over the four corner attributes.
            if(cornerRadius!=0f){

                drawable.setCornerRadius(cornerRadius);

            }else{

                // x and y radius pairs in the order top-left, top-right, bottom-right,
                // bottom-left.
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

    public void setSmartBgColor(int color) {

        Drawable background = getBackground();
        bgColor = color;

        if (background != null && background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setColor(bgColor);
        }


    }

    /**
     * Sets one radius for all corners on the existing drawable, replacing any per-corner radii.
     * The cornerRadius field is not updated, and nothing changes when the background is not a
     * GradientDrawable.
     */
    public void setSmartBgRadius(float radius) {


        Drawable background = getBackground();
        if (background != null && background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setCornerRadius(radius);
        }

    }

    public void setSmartBorderColor(int color) {

        borderColor = color;

        Drawable background = getBackground();
        if (background != null && background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            // Reuses the stored width and dash values, because setStroke takes all four.
            gradientDrawable.setStroke((int)borderWidth, borderColor, dashWidth, dashGap);
        }

    }

    /**
     * Returns the last color stored by construction or setSmartBgColor, including the theme color
     * when useThemeColor was set; it is 0 for a view built without attributes and never recolored.
     */
    public int getBgColor() {
        return bgColor;
    }

}
