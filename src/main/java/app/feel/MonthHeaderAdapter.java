/*
 * Reuses CalendarDialog unchanged except for supplying its own layout resource through
 * getLayoutId.
 */
package app.feel;

import android.content.Context;

import com.quatatix.smart.core.calendar.CalendarDialog;

import app.navigation.AppResources;

public class MonthHeaderAdapter extends CalendarDialog {

    public MonthHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.B1;
    }
}
