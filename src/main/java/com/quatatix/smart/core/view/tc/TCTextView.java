/*
 * Text view whose text colour is set to the app theme colour in both constructors, after super has
 * applied XML attributes, so the theme colour overrides any textColor given in the layout.
 */
package com.quatatix.smart.core.view.tc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.config.AppConfig;

public class TCTextView extends AppCompatTextView {

    public TCTextView(@NonNull Context context) {
        super(context);
        setTextColor(AppConfig.getThemeColor());
    }

    public TCTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextColor(AppConfig.getThemeColor());
    }

}
