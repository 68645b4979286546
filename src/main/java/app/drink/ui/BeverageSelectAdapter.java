/*
 * Shows beverages as a single-choice list: each row gets an icon, a name and a highlight that
 * depends on whether its position equals selectedPosition. Tapping a row moves selectedPosition
 * and redraws every row, selectById sets the selection from a beverage id, and getSelectedItem
 * reads it back.
 */
package app.drink.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.quatatix.smart.core.databean.drink.BeverageBean;
import com.quatatix.smart.core.view.SmartLinearLayout;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.navigation.AppResources;

public class BeverageSelectAdapter extends BaseListAdapter<BeverageBean> {

    /**
     * Index of the highlighted row, starting at the first item. Binding, clicks and selectById all
     * share it, and nothing here resets it when the list changes.
     */
    public int selectedPosition = 0;

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.w1;
    }

    public BeverageBean getSelectedItem() {
        // Guards against an index past the end. For example, an empty list with the default 0
        // returns null.
        if (selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {

        final BeverageBean bean = getItem(position);
        SmartLinearLayout lySms = (SmartLinearLayout) holder.getView(AppResources.Id.r8);
        ImageView ivIcon = (ImageView) holder.getView(AppResources.Id.Sk);
        TextView loName = (TextView) holder.getView(AppResources.Id.A5);

        GlideImageLoader.loadImage(context, bean.getIcon(), ivIcon, -1);
        loName.setText(bean.getName());

        if (selectedPosition == position) {
            // Selected rows get a faint fill (alpha 26 of 255, about 10%) and a solid border in
            // the same color. Both branches set both colors because recycled rows keep their
            // previous styling.
            lySms.setSmartBgColor(ColorUtils.setAlphaComponent(context.getResources().getColor(AppResources.Color2.Q3), 26));
            lySms.setSmartBorderColor(context.getResources().getColor(AppResources.Color2.Q3));
        } else {
            lySms.setSmartBgColor(context.getResources().getColor(AppResources.Color2.d2));
            lySms.setSmartBorderColor(context.getResources().getColor(AppResources.Color2.d2));
        }

        lySms.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                selectedPosition = position;
                // Rebinds every row so the old highlight is cleared while the new one is drawn.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Selects the first row whose id matches and returns true. With no match, the selection stays
     * as it was and false is returned. Only the index changes, so rows already on screen keep
     * their old look until they are rebound.
     */
    public boolean selectById(long bevId) {
        for (int i = 0, size = getItemCount(); i < size; i++) {
            if (getItem(i).getId() == bevId) {
                selectedPosition = i;
                return true;
            }
        }
        return false;
    }
}
