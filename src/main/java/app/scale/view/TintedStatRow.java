/*
 * Shows one stat row in the app's theme color: the day number and its sub-text are tinted, and the
 * row sits on a rounded, faint theme-colored background. Both constructors run initViews, which
 * looks up the five text views and applies the tint once. After that, the setters fill the texts.
 */
package app.scale.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import app.config.AppConfig;
import app.scale.AppResources;
import app.utils.DensityUtils;

public class TintedStatRow extends StatRowBase {

    public Context context;

    public TintedStatRow(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        inflate(context, AppResources.LayoutRes.view_tinted_stat_row, this);
        dayNumText = findViewById(AppResources.IdRes.tv_day_num);
        dayNumSubText = findViewById(AppResources.IdRes.tv_day_num_sub);
        labelText = findViewById(AppResources.IdRes.tv_right_label);
        valueText = findViewById(AppResources.IdRes.tv_right_value);
        unitText = findViewById(AppResources.IdRes.tv_right_unit);


        // The theme color is read once, here, so a later change in AppConfig does not recolor a
        // row that already exists.
        dayNumText.setTextColor(AppConfig.getThemeColor());
        dayNumSubText.setTextColor(AppConfig.getThemeColor());
        LinearLayout layout = findViewById(AppResources.IdRes.ll_stat_row);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 10));
        // Alpha 12 out of 255 is about 5% opacity, so the row background is a very light wash of
        // the theme color inside a 10dp rounded rectangle.
        gradientDrawable.setColor(ColorUtils.setAlphaComponent(AppConfig.getThemeColor(), 12));
        layout.setBackground(gradientDrawable);
    }


    public TintedStatRow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    @Override
    public void setDayNum(String day) {
        dayNumText.setText(day);
    }

    @Override
    public void setRightLabel(String label) {
        labelText.setText(label);
    }

    @Override
    public void setRightValue(String value) {
        // Null is ignored. Values without a leading minus are prefixed with a plus, so "2" shows
        // as "+2" and "-2" as "-2".
        if (value != null) {
            if (value.startsWith("-")) {
                valueText.setText(value);

            } else {
                valueText.setText("+" + value);

            }
        }
    }


    @Override
    public void setRightUnit(String unit) {
        unitText.setText(unit);
    }
}
