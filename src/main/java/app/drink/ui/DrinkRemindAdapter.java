/*
 * List adapter for drink reminders showing each reminder's time, an on/off switch and, in edit
 * mode, a check circle for multi-selection. Switch changes write the new state into the bean
 * before onSwitchChanged is called. Ticking a circle flips that bean's check flag, recounts
 * checked items across the whole list and reports the total through onCheckedCountChanged.
 * setEditMode toggles the layout for all rows and, when leaving edit mode, clears every check
 * flag.
 */
package app.drink.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;
import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.utils.DensityUtils;
import app.utils.DateUtil;

import com.quatatix.smart.core.view.SmartSwitchView;
import com.quatatix.smart.tools.drink.DrinkRemindBean;

import java.text.ParseException;

public abstract class DrinkRemindAdapter extends BaseListAdapter<DrinkRemindBean> {

    /**
     * Controls the check icon, the 45 dp row offset, and whether row taps reach onItemClick.
     */
    public boolean editMode = false;

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        DrinkRemindBean remind = getItem(position);
        LinearLayout layoutInner = holder.getView(R.id.layout_item);
        SmartSwitchView swCurrent = holder.getView(R.id.sw_current);
        // Switch colours are set on every bind so recycled rows always get the same styling.
        swCurrent.setUnCheckBgColor(context.getResources().getColor(R.color.colorE5));
        swCurrent.setUnCheckColor(context.getResources().getColor(R.color.svw_col));
        swCurrent.setCheckColor(context.getResources().getColor(R.color.svw_col));
        swCurrent.setCheckBgColor(context.getResources().getColor(R.color.colorA0));
        swCurrent.setCheck(remind.isOn());
        swCurrent.setOnChangeCheckListener(new SmartSwitchView.OnChangeCheckListener() {

            @Override
            public void onCheckChanged(boolean isCheck) {
                // The bean is updated first so the callback sees the new on/off state.
                remind.setOn(isCheck);
                onSwitchChanged(remind);
            }

        });
        TextView tvTime = holder.getView(R.id.tv_time);
        try {
            // Stored times like "08:30:00" are shown as "08:30"; if parsing fails the trace is
            // printed and the text view is left unchanged.
            tvTime.setText(DateUtil.reformatDate(remind.getRemindTime(), "HH:mm:ss", "HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ImageView ivCheck = holder.getView(R.id.iv_check);
        // Both branches set visibility and offset because recycled rows keep the previous row's
        // state.
        if (editMode) {
            ivCheck.setVisibility(View.VISIBLE);
            layoutInner.setTranslationX(DensityUtils.dp2px(context, 45.0F));
        } else {
            layoutInner.setTranslationX(0);
            ivCheck.setVisibility(View.GONE);
        }
        // The icon follows the bean's check flag even while it is hidden, so it is correct as soon
        // as edit mode shows it.
        if (remind.isCheck()) {
            ivCheck.setImageResource(R.drawable.circle_sel);
            ivCheck.getDrawable().setTint(context.getResources().getColor(R.color.colorA0));
        } else {
            ivCheck.setImageResource(R.drawable.circle_nor);
        }
        ivCheck.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                remind.setCheck(!remind.isCheck());
                // The count covers the whole list, not just visible rows; for example, with three
                // items checked, unticking one reports 2.
                int checkedCount = 0;
                if (items != null) {
                    for (DrinkRemindBean item : items) {
                        if (item.isCheck()) {
                            checkedCount++;
                        }
                    }
                }
                onCheckedCountChanged(checkedCount);
                // A full refresh redraws the tapped circle with its new image.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // In edit mode taps on the row body are ignored, so only the check icon responds.
                if (editMode) {
                    return;
                }
                onItemClick(remind);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_drink_remind;
    }

    public abstract void onItemClick(DrinkRemindBean remind);

    public abstract void onSwitchChanged(DrinkRemindBean remind);

    public abstract void onCheckedCountChanged(int count);

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode clears every check flag, so reentering starts with nothing selected;
        // onCheckedCountChanged is not called here.
        if (!editMode) {
            if (items != null) {
                for (DrinkRemindBean item : items) {
                    item.setCheck(false);
                }
            }
        }
        notifyDataSetChanged();
    }

}
