/*
 * Text view that draws its text in the bundled number font and the app theme colour, both set
 * after super has applied any XML attributes.
 */
package com.quatatix.smart.core.view.tc;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.config.AppConfig;

public class TCNumberTextView extends AppCompatTextView {

    public TCNumberTextView(@NonNull Context context) {
        super(context);
        // Each construction loads a new Typeface from the asset; Typeface.createFromAsset throws
        // if the asset file is not found.
        setTypeface(Typeface.createFromAsset(context.getAssets(),"number.ttf"));
        setTextColor(AppConfig.getThemeColor());
    }

    public TCNumberTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(),"number.ttf"));
        setTextColor(AppConfig.getThemeColor());
    }

}
