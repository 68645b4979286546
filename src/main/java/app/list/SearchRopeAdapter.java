/*
 * Lists scanned ropes and tracks one tapped row in selectedPosition. Each bind builds a rounded
 * background and picks the icon, the background alpha and the text colours from three states:
 * nothing selected yet, this row selected, or another row selected. A tap stores the row's
 * position, rebinds all rows so each one restyles against the new selection, then passes that
 * row's model to the optional listener.
 */
package app.list;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.rope.RopeResources;
import app.utils.DensityUtils;
import app.utils.MacUtil;

import com.quatatix.smart.core.model.SearchRopeItemModel;

public class SearchRopeAdapter extends BaseListAdapter<SearchRopeItemModel> {
    public OnSearchItemClickListener listener;
    // -1 means no item has been selected yet
    public int selectedPosition = -1;

    public interface OnSearchItemClickListener {
        void onItemClick(SearchRopeItemModel searchRopeItemModel);
    }

    public void setListener(OnSearchItemClickListener listener) {
        this.listener = listener;
    }

    @Override // app.common.ui.BaseListAdapter
    public int getLayoutId() {
        return RopeResources.Layouts.item_search_rope;
    }

    @Override // app.common.ui.BaseListAdapter
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        ImageView iv_rope_icon = (ImageView) holder.getView(RopeResources.Ids.iv_rope_icon);
        TextView tv_name = (TextView) holder.getView(RopeResources.Ids.tv_name);
        TextView tv_parameter = (TextView) holder.getView(RopeResources.Ids.tv_parameter);
        final SearchRopeItemModel searchRopeItemModel = getItem(position);
        String mac = searchRopeItemModel.getMac();
        String rope_name = searchRopeItemModel.getName();
        // A null name, or one of 18 characters or fewer, falls back to the MAC. A longer name
        // contributes the 12 characters at indexes 6 through 17. Whichever string is chosen then
        // goes through MacUtil.formatMacAddress.
        tv_name.setText(MacUtil.formatMacAddress((rope_name == null || rope_name.length() <= 18) ? mac : rope_name.substring(6, 18)));
        // A new drawable is made on every bind, so the alpha set for one row is not shared with
        // any other row.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setCornerRadius(DensityUtils.dpToPx(this.context, 10.0f));
        drawable.setColor(-1);
        // Before any tap, every row looks active and shows the rope_1 icon.
        if (this.selectedPosition == -1) {
            drawable.setAlpha(255);
            holder.itemView.setBackground(drawable);
            iv_rope_icon.setImageResource(RopeResources.Drawables.rope_1);
            tv_name.setTextColor(this.context.getResources().getColor(RopeResources.Colors.text_title));
            tv_name.setAlpha(1.0f);
            tv_parameter.setTextColor(this.context.getResources().getColor(RopeResources.Colors.text_content));
            tv_parameter.setAlpha(1.0f);
        } else if (this.selectedPosition == position) {
            drawable.setAlpha(255);
            holder.itemView.setBackground(drawable);
            iv_rope_icon.setImageResource(RopeResources.Drawables.rope_2);
            tv_name.setTextColor(this.context.getResources().getColor(RopeResources.Colors.text_title));
            tv_name.setAlpha(1.0f);
            tv_parameter.setTextColor(this.context.getResources().getColor(RopeResources.Colors.text_content));
            tv_parameter.setAlpha(1.0f);
        } else {
            drawable.setAlpha(122);
            holder.itemView.setBackground(drawable);
            iv_rope_icon.setImageResource(RopeResources.Drawables.rope_3);
            tv_name.setTextColor(this.context.getResources().getColor(RopeResources.Colors.text_title));
            tv_name.setAlpha(0.5f);
            tv_parameter.setTextColor(this.context.getResources().getColor(RopeResources.Colors.text_content_dim));
            tv_parameter.setAlpha(0.5f);
        }
        // Tapping the selected row again still rebinds the list and calls the listener again with
        // the same model.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override // app.callback.DebouncedClickListener
            public void onSingleClick(View view) {
                // The position is stored before notifyDataSetChanged so that the rebinds see the
                // new selection.
                SearchRopeAdapter.this.selectedPosition = position;
                SearchRopeAdapter.this.notifyDataSetChanged();
                if (SearchRopeAdapter.this.listener != null) {
                    SearchRopeAdapter.this.listener.onItemClick(searchRopeItemModel);
                }
            }
        });
    }
}
