/*
 * Base for views that list the indicators of one weight report. A subclass takes the report in
 * setData, either builds rows in renderIndicators or falls back to showEmpty, and calls
 * openIndicatorDetail when a row is tapped.
 */
package app.scale.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatatix.smart.core.databean.WeightReportDetailBean;
import com.quatatix.smart.scale.activity.WeightReportIndicatorActivity;

public abstract class WeightReportBaseView extends FrameLayout {
    public WeightReportBaseView(@NonNull Context context) {
        super(context);
    }

    /**
     * Starts WeightReportIndicatorActivity with the whole report under "reportDetail" and the
     * tapped indicator type under "currentType"; the receiving screen must read the extras by
     * these keys.
     */
    public void openIndicatorDetail(WeightReportDetailBean report, String type) {
        Intent intent = new Intent(getContext(), WeightReportIndicatorActivity.class);
        intent.putExtra("reportDetail", report);
        intent.putExtra("currentType", type);
        getContext().startActivity(intent);
    }

    public WeightReportBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Entry point for new data; in WeightReportView it decides between renderIndicators and
     * showEmpty.
     */
    public abstract void setData(WeightReportDetailBean report);

    public abstract void renderIndicators();

    public abstract void showEmpty();

}
