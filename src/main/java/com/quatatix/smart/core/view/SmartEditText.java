/*
 * Extends the app-compat edit text with a background built from the SmartView styled attributes.
 * That background has a fill color, a stroke whose width, color and dashes come from attributes,
 * and either one shared corner radius or four per-corner radii. It is built only when an attribute
 * set is supplied. The two setters store the new color and repaint the current background only
 * when it is a GradientDrawable, reusing the stored stroke width and dash values.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import app.core.ResourceIds;

public class SmartEditText extends androidx.appcompat.widget.AppCompatEditText {

    public Context context;

    public int bgColor;
    public float borderWidth;
    public int borderColor;
    public float cornerRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public float dashWidth;
    public float dashGap;


    public SmartEditText(@NonNull Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public SmartEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }


    public final void applyAttributes(Context context, AttributeSet attrs) {

        this.context = context;

        if(attrs!=null){

            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.SmartView);

            // Missing colors default to white and missing dimensions to 0, so an unstyled view
            // gets a white fill with no visible border.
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

            // Build the rounded background
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(bgColor);
            // The stroke width is truncated to whole pixels, and a dash width of 0 draws a solid
            // line.
            drawable.setStroke((int)borderWidth, borderColor, dashWidth, dashGap);

            // A nonzero shared radius wins; the four per-corner attributes are used only when it
            // is 0.
            if(cornerRadius!=0f){

                drawable.setCornerRadius(cornerRadius);

            }else{

                // Eight values as x and y pairs, clockwise from top-left; for example, top-left 8
                // with the rest 0 rounds only the top-left corner.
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
     * setStroke is called again with the stored width and dash values, since it sets all four
     * together.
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
