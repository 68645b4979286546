/*
 * Lists past menstruation cycles, one row per record, showing the cycle length, period length and
 * date span as text, plus a strip of small bars. Each row's bar strip is rebuilt on every bind
 * from the record's actual cycle length and period-day count.
 */
package app.menstruation;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.quatatix.smart.core.databean.menstruation.MenstruationRecordBean;
import com.quatatix.smart.core.view.SmartFrameLayout;

import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;

import app.utils.DensityUtils;

import app.navigation.R;

public class MenstruationCycleAdapter extends BaseListAdapter<MenstruationRecordBean> {
    @Override
    public int getLayoutId() {
        return R.layout.come_menstruation_cycle_list_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final TextView itemHeadTotalText = (TextView) holder.getView(R.id.itemHeadTotalText);
        TextView itemHeadPeriodText = (TextView) holder.getView(R.id.itemHeadPeriodText);
        TextView itemDateText = (TextView) holder.getView(R.id.itemDateText);
        MenstruationRecordBean item = getItem(position);
        // The single-element array is passed as the format's varargs, filling the cycle-length
        // number.
        Object[] objArr = new Object[1];
        objArr[0] = item.getActualCycle();
        itemHeadTotalText.setText(String.format("%d天周期", objArr));
        itemHeadPeriodText.setText(String.format("经期%d天", item.getActualPersistDays()));
        itemDateText.setText(item.getStartDay() + "-" + item.getEndDay());
        LinearLayout itemIconLayout = (LinearLayout) holder.getView(R.id.itemIconLayout);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Recycled rows still hold the previous record's bars, so the strip is emptied before
        // being refilled.
        itemIconLayout.removeAllViews();
        int cycleStatus = item.getActualCycle();
        int periodCycle = item.getActualPersistDays();
        // One bar per cycle day; period days are highlighted
        for (int i = 0; i < cycleStatus; i++) {
            SmartFrameLayout icon = (SmartFrameLayout) inflater.inflate(R.layout.view_menstruation_cycle_item, null);
            if (i < periodCycle) {
                icon.setSmartBgColor(this.context.getResources().getColor(R.color.color_primary));
            } else {
                // -16777216 is opaque black (0xFF000000); an alpha of 13 makes it about 5% opaque.
                icon.setSmartBgColor(ColorUtils.setAlphaComponent(-16777216, 13));
            }
            // Each bar is 8dp wide and 18dp tall with a 5dp gap to its right, converted to pixels
            // for the current density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(this.context, 8.0f), DensityUtils.dp2px(this.context, 18.0f));
            layoutParams.rightMargin = DensityUtils.dp2px(this.context, 5.0f);
            itemIconLayout.addView(icon, layoutParams);
        }
    }
}
