/*
 * Binds history records, one row per LatestRulerInfoBean, each with a nested horizontal list of
 * its RulerInfoBean values. formatMonth and isDayStart derive a month label per position, which
 * DateHeaderDecoration uses to place headers and onBindViewHolder uses to show dividers. In select
 * mode, tapping a row toggles it in a map keyed by the record's day string. Subclasses receive the
 * selection size through onSelectedCountChanged.
 */
package com.quatatix.smart.ruler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.databean.LatestRulerInfoBean;
import com.quatatix.smart.core.databean.RulerInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ruler.RulerLauncher;
import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.utils.DateUtil;

/**
 * 历史记录列表适配器
 * <p>
 * 显示按月分组的历史测量记录
 */
public abstract class RulerHistoryAdapter extends BaseListAdapter<LatestRulerInfoBean> {
    /**
     * Controls whether rows show the check icon and whether a tap toggles selection.
     */
    private boolean selectMode;
    /**
     * Keyed by getDay(), so two records with the same day string share one entry and are selected
     * or cleared together.
     */
    private Map<String, LatestRulerInfoBean> selectedDays = new HashMap<>();

    /**
     * Returns the month label "yyyy年MM月" used for grouping. It falls back to the raw day string
     * when parsing fails, and returns "" for a missing item.
     */
    public String formatMonth(int position) {
        // getItem may yield null here, for example for a position outside the list, which is why
        // the null branch below returns "".
        LatestRulerInfoBean item = getItem(position);
        if (item != null) {
            String str = item.getDay();
            try {
                // Turns a "yyyy-MM-dd HH:mm:ss" day string into a year and month label, so every
                // record in the same month gets an identical string.
                String month = DateUtil.reformatDate(str, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月");
                return month;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when reformatDate throws, so the row's raw day string is returned as
            // its label instead.
            return item.getDay();
        } else {
            return "";
        }
    }

    /**
     * Compares the month labels of this row and the previous one, calling formatMonth twice per
     * check. Position 0 always starts a group. A row whose date fails to parse falls back to its
     * raw day string, which usually differs from its neighbours' labels, so it starts a group of
     * its own.
     */
    public boolean isDayStart(int position) {
        if (position == 0) {
            return true;
        } else {
            return !formatMonth(position - 1).equals(formatMonth(position));
        }
    }

    /**
     * The caller must pass a position greater than 0, because position - 1 is read without a
     * check. onBindViewHolder guards this with position > 0.
     */
    private boolean isSameDayAsPrevious(int position) {
        return formatMonth(position - 1).equals(formatMonth(position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ruler_history;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder vh, int position) {
        // 获取所有View
        RecyclerView rv = (RecyclerView) vh.getView(R.id.rv_ruler_info);
        TextView dateText = (TextView) vh.getView(R.id.tv_date);

        ImageView selectIcon = (ImageView) vh.getView(R.id.iv_select);
        View dividerView = vh.getView(R.id.view_divider);

        // 设置LayoutManager和Adapter
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        RulerItemAdapter adapter = new RulerItemAdapter();
        rv.setAdapter(adapter);

        final LatestRulerInfoBean item = getItem(position);
        List<RulerInfoBean> listIndex = item.getListIndex();
        adapter.clear();
        adapter.addAll(listIndex);
        adapter.notifyDataSetChanged();


        // 设置日期
        dateText.setText(item.getDay());
        if (selectMode) {
            selectIcon.setVisibility(View.VISIBLE);
            if (selectedDays.containsKey(item.getDay())) {
                selectIcon.setImageResource(R.drawable.ic_checked);
                // Tints the checked icon with the int that RulerLauncher.getLaunchMode returns,
                // used as a colour.
                selectIcon.getDrawable().setTint(RulerLauncher.getLaunchMode(context));
            } else {
                selectIcon.setImageResource(R.drawable.ic_unchecked);
            }
            // Reports the count on every bind in select mode, so the callback can fire several
            // times for one change.
            onSelectedCountChanged(getSelectedCount());
        } else {
            selectIcon.setVisibility(View.GONE);
        }
        // 显示/隐藏分割线
        if (position > 0) {
            // The divider appears only between consecutive rows of the same month. The first row
            // of each month has none, since its header is above it.
            if (isSameDayAsPrevious(position)) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        } else {
            dividerView.setVisibility(View.GONE);
        }
        // A tap outside select mode does nothing. Inside it, the tap toggles the day in
        // selectedDays, then notifyItemChanged rebinds the row to update the icon and report the
        // new count.
        vh.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (selectMode) {
                    if (selectedDays.containsKey(item.getDay())) {
                        selectedDays.remove(item.getDay());
                    } else {
                        selectedDays.put(item.getDay(), item);
                    }
                    notifyItemChanged(position);
                }
            }
        });

    }

    public abstract void onSelectedCountChanged(int count);

    /**
     * Only stores the flag. Rows already bound keep their old icon visibility until they are
     * rebound.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public int getSelectedCount() {
        return selectedDays.size();
    }

    /**
     * Returns the adapter's own map, so any change a caller makes also changes the selection.
     */
    public Map<String, LatestRulerInfoBean> getSelectedMap() {
        return selectedDays;
    }
}
