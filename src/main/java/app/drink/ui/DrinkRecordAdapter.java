/*
 * List adapter showing drink records with icon, name, amount in ml and creation time. An editable
 * flag shifts each row's inner layout 45 dp to the right and enables the report icon, which then
 * forwards the record to onRecordDelete. Row taps go to onRecordClick. setEditable does not
 * refresh the list, so callers must notify the adapter themselves before rows show the new mode.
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
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.utils.DensityUtils;

import com.quatatix.smart.core.databean.drink.DrinkContentRecordBean;

public abstract class DrinkRecordAdapter extends BaseListAdapter<DrinkContentRecordBean> {

    /**
     * Read both when a row is bound and when its report icon is clicked.
     */
    public boolean editable;

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvAmount = holder.getView(R.id.tv_amount);
        TextView tvDate = holder.getView(R.id.tv_time);
        LinearLayout layoutInner = holder.getView(R.id.layout_inner);
        ImageView ivReport = holder.getView(R.id.iv_report);
        // Both branches set the offset because rows are recycled; a row last bound in edit mode
        // would otherwise keep its shift.
        if (editable) {
            layoutInner.setTranslationX(DensityUtils.dp2px(context, 45.0F));
        } else {
            layoutInner.setTranslationX(0);
        }
        // Listeners below capture this record, and every rebind replaces them, so a recycled row
        // always acts on its current item.
        DrinkContentRecordBean record = getItem(position);
        tvDate.setText(record.getCreateTime());
        GlideImageLoader.loadImage(context, record.getIcon(), ivIcon, -1);
        tvName.setText(record.getDrinksName());
        // An amount of 250 shows as "250ml".
        tvAmount.setText(record.getAmount() + "ml");
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onRecordClick(record);
            }
        });
        ivReport.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Checked at click time, so clearing editable disables deletion at once even on
                // rows not yet rebound.
                if (!editable) {
                    return;
                }
                onRecordDelete(record);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_drink_record;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public abstract void onRecordClick(DrinkContentRecordBean record);

    public abstract void onRecordDelete(DrinkContentRecordBean record);

}
