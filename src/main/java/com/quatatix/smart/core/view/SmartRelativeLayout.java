/*
 * Gives a RelativeLayout an outlined, optionally dashed and rounded background built from
 * SmartBackground XML attributes. Both constructors call initAttributes, which reads the
 * attributes into the public fields and installs a GradientDrawable. The three setters later
 * change that same drawable and reuse the stored stroke width and dash values. When the view is
 * created without attributes no drawable is built, so the color setters only record their argument
 * and setSmartRadius has no effect.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppConfig;

import app.core.ResourceIds;

public class SmartRelativeLayout extends RelativeLayout {


    /**
     * Fill color, white unless the XML sets it; replaced by the app theme color when useThemeColor
     * is true.
     */
    public int bgColor;
    public int strokeColor;
    public float strokeWidth;

    /**
     * A nonzero uniform radius takes precedence over the four per-corner radii below.
     */
    public float cornerRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;

    public float dashWidth;
    public float dashGap;

    /**
     * Background opacity as a fraction from 0 to 1, later scaled to the drawable's 0..255 alpha.
     */
    public float alpha;

    public Context context;

    public SmartRelativeLayout(@NonNull Context context) {
        super(context);
        initAttributes(context,null);
    }

    public SmartRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    /**
     * Precondition: the context must resolve the SmartBackground styleable. With null attrs only
     * the context is stored, no field gets a value and the existing background is left as it is.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {

        this.context=context;
        if (attrs!=null)
        {
            TypedArray typedArray=context.obtainStyledAttributes(attrs, ResourceIds.StyleableAttrs.SmartBackground);
            bgColor=typedArray.getColor(ResourceIds.StyleableAttrs.SmartBackground_bgColor,Color.WHITE);
            strokeWidth=typedArray.getDimension(ResourceIds.StyleableAttrs.SmartBackground_strokeWidth,0f);
            strokeColor=typedArray.getColor(ResourceIds.StyleableAttrs.SmartBackground_strokeColor,Color.WHITE);

            cornerRadius=typedArray.getDimension(ResourceIds.StyleableAttrs.SmartBackground_cornerRadius,0f);
            topLeftRadius=typedArray.getDimension(ResourceIds.StyleableAttrs.SmartBackground_topLeftRadius,0f);
            topRightRadius=typedArray.getDimension(ResourceIds.StyleableAttrs.SmartBackground_topRightRadius,0f);

            bottomLeftRadius=typedArray.getDimension(ResourceIds.StyleableAttrs.SmartBackground_bottomLeftRadius,0f);
            bottomRightRadius=typedArray.getDimension(ResourceIds.StyleableAttrs.SmartBackground_bottomRightRadius,0f);

            dashWidth=typedArray.getDimension(ResourceIds.StyleableAttrs.SmartBackground_dashWidth,0f);
            dashGap=typedArray.getDimension(ResourceIds.StyleableAttrs.SmartBackground_dashGap,0f);

            alpha=typedArray.getFloat(ResourceIds.StyleableAttrs.SmartBackground_bgAlpha,1f);

            boolean useThemeColor=typedArray.getBoolean(ResourceIds.StyleableAttrs.SmartBackground_useThemeColor,false);

            if (useThemeColor)
            {
                bgColor= AppConfig.getThemeColor();
            }


            GradientDrawable gradientDrawable=new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(bgColor);
            // Converts the fraction to an int alpha by truncation, so 0.5 gives 127 and the
            // default 1 gives 255.
            gradientDrawable.setAlpha((int) (alpha*255));
            // The stroke width is truncated to whole pixels. A dash width of 0 draws a solid
            // outline, and a stroke width of 0 draws no outline.
            gradientDrawable.setStroke((int)strokeWidth,strokeColor,dashWidth,dashGap);

            // The uniform radius wins whenever it is nonzero, so the per-corner values are read
            // only when cornerRadius is exactly 0.
            if (cornerRadius!=0)
            {
                gradientDrawable.setCornerRadius(cornerRadius);
            }
            else
            {
                // GradientDrawable takes an x,y radius pair per corner, clockwise from top-left,
                // so each corner fills two slots with the same value to get circular corners.
                float[] radii=new float[8];
                radii[0]=radii[1]=topLeftRadius;
                radii[2]=radii[3]=topRightRadius;
                radii[4]=radii[5]=bottomRightRadius;
                radii[6]=radii[7]=bottomLeftRadius;
                gradientDrawable.setCornerRadii(radii);
            }

            setBackground(gradientDrawable);

        }

    }

    /**
     * The field is updated in every case, but the visible fill changes only when the current
     * background is a GradientDrawable.
     */
    public void setSmartBgColor(int color)
    {
        Drawable background = getBackground();

        bgColor=color;
        if (background!=null)
        {
            if (background instanceof GradientDrawable)
            {
                GradientDrawable gradientDrawable=(GradientDrawable)background;
                gradientDrawable.setColor(bgColor);
            }
        }
    }

    /**
     * Rebuilds the stroke with the stored width and dash settings so that only its color changes.
     * Like the fill setter, it has a visible effect only on a GradientDrawable background.
     */
    public void setSmartBorderColor(int color)
    {
        strokeColor=color;
        Drawable background = getBackground();
        if (background!=null)
        {

            if (background instanceof  GradientDrawable)
            {
                GradientDrawable gradientDrawable=(GradientDrawable) background;
                gradientDrawable.setStroke((int)strokeWidth,strokeColor,dashWidth,dashGap);
            }
        }
    }

    /**
     * Applies one radius to all four corners, replacing any per-corner radii. It does not update
     * cornerRadius or the corner fields.
     */
    public void setSmartRadius(int radius)
    {
        Drawable background = getBackground();
        if (background!=null)
        {
            if (background instanceof GradientDrawable)
            {
                GradientDrawable gradientDrawable=(GradientDrawable) background;
                gradientDrawable.setCornerRadius(radius);
                setBackground(gradientDrawable);
            }
        }

    }


}
