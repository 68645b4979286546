/*
 * Shows one stat row with a day number and a right-hand label, signed value and unit, inflated
 * from its own layout into this frame. Both constructors store the context, inflate the layout and
 * look up the four text views, so the setters can write to them straight away.
 */
package app.scale.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.scale.AppResources;

public class PlainStatRow extends StatRowBase {


    public Context context;

    public PlainStatRow(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        inflate(context, AppResources.LayoutRes.view_plain_stat_row, this);
        dayNumText = findViewById(AppResources.IdRes.tv_day_num);
        labelText = findViewById(AppResources.IdRes.tv_right_label);
        valueText = findViewById(AppResources.IdRes.tv_right_value);
        unitText = findViewById(AppResources.IdRes.tv_right_unit);
    }


    public PlainStatRow(@NonNull Context context, @Nullable AttributeSet attrs) {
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
        // A null value leaves the old text unchanged. A value that does not start with a minus
        // gets a plus prefix, so "0.8" becomes "+0.8" while "-0.8" is kept as it is.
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
