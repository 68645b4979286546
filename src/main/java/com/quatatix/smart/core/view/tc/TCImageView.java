/*
 * Image view that tints its drawable with the app theme colour once, in each constructor, so only
 * a drawable present at construction (for example one given in the layout XML) gets the theme
 * colour.
 */
package com.quatatix.smart.core.view.tc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.config.AppConfig;

public class TCImageView extends AppCompatImageView {

    public TCImageView(@NonNull Context context) {
        super(context);
        // The null check skips views built without a drawable, such as one created in code before
        // any image is set.
        if (getDrawable() != null) {
            getDrawable().setTint(AppConfig.getThemeColor());
        }
    }

    public TCImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (getDrawable() != null) {
            getDrawable().setTint(AppConfig.getThemeColor());
        }
    }

}
