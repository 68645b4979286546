/*
 * Binds ruler measurements to rows, with one extra "add" row while there are fewer than six items.
 * Each bound row shows the item's name and its value in cm, and outlines the selected item. A
 * "more" button on the row opens a ConfirmPopup below it, whose confirm calls onItemEdit. Tapping
 * a row updates selectedIndex, rebinds all rows, and then calls onItemSelected, or onAddClick for
 * the add row.
 */
package com.quatatix.smart.ruler;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.ruler.RulerLauncher;
import app.utils.DensityUtils;
import app.utils.NumberUtil;

import com.quatatix.smart.core.databean.RulerInfoBean;
import com.quatatix.smart.core.view.SmartLinearLayout;

public abstract class RulerListAdapter extends BaseListAdapter<RulerInfoBean> {

    /**
     * Holds the index string of the highlighted item, compared with RulerInfoBean.getIndex during
     * binding. Null means no row is highlighted.
     */
    public String selectedIndex;

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        TextView titleTextView = viewHolder.getView(R.id.A6);
        TextView textTextView = viewHolder.getView(R.id.g1);
        TextView addInfoTextView = viewHolder.getView(R.id.U4);
        ImageView moreView = viewHolder.getView(R.id.Ba);
        final SmartLinearLayout clickLayout = viewHolder.getView(R.id.ke);
        RulerInfoBean info = getItem(position);
        textTextView.setTextColor(RulerLauncher.getLaunchMode(context));
        addInfoTextView.setTextColor(RulerLauncher.getLaunchMode(context));
        // A listener is attached even to the add row, where the more button is hidden further
        // down.
        moreView.setOnClickListener(new MoreClickListener(this, info, moreView));
        if (info != null) {
            if (selectedIndex != null && selectedIndex.equals(info.getIndex())) {
                // The selected row gets a half-transparent border (alpha 0x80). Every other row
                // gets a white border.
                clickLayout.setSmartBorderColor(Color.parseColor("#80634CE0"));
            } else {
                clickLayout.setSmartBorderColor(Color.WHITE);
            }
            addInfoTextView.setVisibility(View.GONE);
            moreView.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
            textTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(info.getName());
            if (info.getValue() > 0) {
                // The value is divided by 10 and shown with one decimal: 1755 becomes "175.5cm".
                // Zero or negative values show the add prompt instead.
                textTextView.setText(NumberUtil.roundToString(info.getValue() / 10f, 1) + "cm");
            } else {
                textTextView.setText("+添加");
            }
        } else {
            // A null item is drawn as the add entry, so only the add label is visible.
            addInfoTextView.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
            textTextView.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (info == null) {
                    selectedIndex = null;
                    // notifyDataSetChanged rebinds every row, which clears the old border before
                    // the callback runs.
                    notifyDataSetChanged();
                    onAddClick();
                } else {
                    selectedIndex = info.getIndex();
                    notifyDataSetChanged();
                    onItemSelected(info);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.I0;
    }

    /**
     * Keeps the adapter, bean and anchor of its own row, so the popup's confirm edits the bean
     * that was tapped.
     */
    private class MoreClickListener extends DebouncedClickListener {
        private final RulerListAdapter adapter;
        private final RulerInfoBean bean;
        private final ImageView anchor;

        public MoreClickListener(RulerListAdapter adapter, RulerInfoBean bean, ImageView anchor) {
            this.adapter = adapter;
            this.bean = bean;
            this.anchor = anchor;
        }

        @Override
        public void onSingleClick(View v) {
            EditConfirmDialog confirmDialog = new EditConfirmDialog(this, adapter.context);
            int width = DensityUtils.dp2px(adapter.context, 39);
            int height = DensityUtils.dp2px(adapter.context, 10);
            // The negative offsets move the popup 39 dp left and 10 dp up from its default
            // drop-down position under the more icon.
            confirmDialog.popupWindow.showAsDropDown(anchor, -width, -height);
        }

        private class EditConfirmDialog extends ConfirmPopup {
            private final MoreClickListener listener;

            public EditConfirmDialog(MoreClickListener listener, Context context) {
                super(context);
                this.listener = listener;
            }

            @Override
            public void onConfirm() {
                // Only confirm reaches onItemEdit. Cancel just dismisses, through ConfirmPopup.
                listener.adapter.onItemEdit(listener.bean);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // One extra slot for the "add" entry until six items exist
        return count < 6 ? count + 1 : count;
    }

    public abstract void onItemEdit(RulerInfoBean bean);

    public abstract void onAddClick();

    public abstract void onItemSelected(RulerInfoBean bean);

    /**
     * This does not rebind any row. The caller must refresh the adapter for the border to move.
     */
    public void setSelectedIndex(String selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
