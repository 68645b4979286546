/*
 * Gives a text view an outlined, optionally dashed and rounded GradientDrawable background from
 * SmartBackground XML attributes, read once into the public fields. The setters later adjust that
 * drawable, reusing the stored stroke settings. Unlike the layout variant, no opacity attribute is
 * read. getBgColor exposes the last fill color set by XML, the theme or setSmartBgColor.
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
import androidx.appcompat.widget.AppCompatTextView;

import app.config.AppConfig;

import app.core.ResourceIds;

public class SmartTextView extends AppCompatTextView {

    public Context context;

    /**
     * Defaults to white and is overwritten by the app theme color when useThemeColor is set.
     */
    public int bgColor;
    public int strokeColor;
    public float strokeWidth;

    /**
     * A nonzero value here overrides every per-corner radius.
     */
    public float cornerRadius;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;

    public float dashWidth;
    public float dashGap;


    public SmartTextView(@NonNull Context context) {
        super(context);
        initAttributes(context,null);
    }

    public SmartTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    /**
     * With null attrs only the context is stored, so views created in code keep their existing
     * background and no field gets a value.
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

            boolean useThemeColor=typedArray.getBoolean(ResourceIds.StyleableAttrs.SmartBackground_useThemeColor,false);

            if (useThemeColor)
            {
                bgColor= AppConfig.getThemeColor();
            }

            GradientDrawable gradientDrawable=new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(bgColor);
            // The width is truncated to whole pixels. A dash width of 0 draws a solid outline, and
            // a stroke width of 0 draws no outline.
            gradientDrawable.setStroke((int)strokeWidth,strokeColor,dashWidth,dashGap);

            // The per-corner radii apply only when the uniform radius is exactly 0.
            if (cornerRadius!=0)
            {
                gradientDrawable.setCornerRadius(cornerRadius);
            }
            else
            {
                // Two entries (x, y) per corner, clockwise from top-left; equal pairs give
                // circular corners.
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
     * bgColor changes in every case, so getBgColor returns it even when the background is not a
     * GradientDrawable and nothing visible changes.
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
                setBackground(gradientDrawable);
            }
        }
    }

    /**
     * Keeps the width and dash pattern from the attributes and swaps only the color.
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
     * Applies one radius to all corners, discarding any per-corner radii, without updating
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


    /**
     * For a view created without attributes this returns 0 until setSmartBgColor is called.
     */
    public int getBgColor()
    {
        return bgColor;
    }

}
