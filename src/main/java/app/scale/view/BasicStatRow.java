/*
 * Shows one stat row: a day number, plus a label, a signed value and a unit on the right, all in
 * text views from an inflated layout. Both constructors inflate the layout and look up the four
 * text views before any setter can run. The setters depend on those lookups.
 */
package app.scale.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.scale.AppResources;

public class BasicStatRow extends StatRowBase {


    public BasicStatRow(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        inflate(context, AppResources.LayoutRes.view_basic_stat_row, this);
        dayNumText = findViewById(AppResources.IdRes.tv_day_num);
        labelText = findViewById(AppResources.IdRes.tv_right_label);
        valueText = findViewById(AppResources.IdRes.tv_right_value);
        unitText = findViewById(AppResources.IdRes.tv_right_unit);
    }


    public BasicStatRow(@NonNull Context context, @Nullable AttributeSet attrs) {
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

    /**
     * A null value leaves the previous text in place. Any other value without a leading minus gets
     * a plus prefix, so "1.2" shows as "+1.2" and "-0.5" stays as it is.
     */
    @Override
    public void setRightValue(String value) {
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
