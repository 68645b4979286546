/*
 * TextView whose two constructors both apply the typeface loaded from the number.ttf asset to its
 * text.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class NumberTextView extends AppCompatTextView {
    public NumberTextView(@NonNull Context context) {
        super(context);
        // A new Typeface is created from the asset for each instance, and createFromAsset throws
        // if the file is missing.
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "number.ttf"));
    }

    public NumberTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "number.ttf"));
    }
}
