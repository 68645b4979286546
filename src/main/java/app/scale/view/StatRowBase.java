/*
 * Defines the shared contract for stat rows: five text-view slots and four setters for the day
 * number, label, value and unit. Subclasses inflate their own layout, fill the slots, and
 * implement the setters against them.
 */
package app.scale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class StatRowBase extends FrameLayout {

    public TextView dayNumText;

    /**
     * TintedStatRow assigns this field. BasicStatRow and PlainStatRow never do, so it stays null
     * in those two.
     */
    public TextView dayNumSubText;

    public TextView labelText;

    public TextView valueText;

    public TextView unitText;

    public StatRowBase(@NonNull Context context) {
        super(context);
    }

    public StatRowBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    abstract public void setDayNum(String day);

    abstract public void setRightLabel(String label);

    abstract public void setRightValue(String value);

    abstract public void setRightUnit(String unit);

}
