/*
 * NestedScrollView whose measured height is capped at maxHeight once that value is positive, so it
 * grows with its content up to the cap and scrolls beyond it.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class SmartScrollview extends NestedScrollView {

    public int maxHeight;

    public SmartScrollview(@NonNull Context context) {
        super(context);
    }

    public SmartScrollview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        // Zero or a negative value means no cap. Example: with maxHeight 500, content measuring
        // 800 is reported as 500, while 300 stays 300.
        if (maxHeight>0)
        {
            if (measuredHeight>maxHeight)
            {
                setMeasuredDimension(measuredWidth,maxHeight);
            }
        }
    }

    /**
     * Only stores the cap, which takes effect on the next measure pass.
     */
    public void setMaxHeight(int maxHeight)
    {
        this.maxHeight=maxHeight;
    }
}
