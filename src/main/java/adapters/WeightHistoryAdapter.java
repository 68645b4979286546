/*
 * Shows weight records as rows: a level colour bar, the time, the weight in the chosen unit and,
 * outside normal mode, a check icon. A row tap either starts the report screen with the record id
 * or toggles the record in selectedBeans. After a toggle it redraws that row and reports the new
 * count through onSelectedCountChanged. formatMonth and isDayStart supply the month grouping.
 * setMode and clear both empty the selection, so it never points at rows of an old mode or list.
 */
package adapters;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.WeightHistoryBean;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.scale.activity.WeightReportActivity;

import java.util.ArrayList;
import java.util.List;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.scale.AppResources;
import app.utils.ColorUtil;
import app.utils.DateUtil;
import app.utils.NumberUtil;

/**
 * 体重历史列表适配器，按月分组（ListItemDecoration 画分组头）。
 * Mode 0 opens the tapped record's report, mode 20 selects any number of records for deletion and
 * mode 2 selects at most two records to compare. The selection keeps the tap order.
 */
public abstract class WeightHistoryAdapter extends BaseListAdapter<WeightHistoryBean> {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_COMPARE = 2;
    public static final int MODE_DELETE = 20;

    /**
     * Starts in normal mode, so a new adapter shows no check icons and opens reports on tap.
     */
    private int mode = MODE_NORMAL;
    /**
     * Selected records in tap order, matched by the bean's equals. getSelectedBeans returns this
     * live list itself.
     */
    private List<WeightHistoryBean> selectedBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.item_weight_history;
    }

    /**
     * Returns the month label "yyyy年MM月" of the record's time, or "" for a missing item.
     */
    public String formatMonth(int position) {
        WeightHistoryBean item = getItem(position);
        if (item == null) {
            return "";
        }
        return DateUtil.safeFormatDate(item.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月");
    }

    /**
     * A group starts where the month label changes, and position 0 always starts one.
     */
    public boolean isDayStart(int position) {
        if (position == 0) {
            return true;
        }
        // Compares the labels of neighbouring rows. A row in April followed by a row in May of the
        // same year gives different labels, so the May row starts a group. A missing item yields
        // "", which differs from any real label.
        return !formatMonth(position - 1).equals(formatMonth(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder vh, int position) {
        SmartFrameLayout levelView = vh.getView(AppResources.IdRes.levelView);
        TextView timeText = vh.getView(AppResources.IdRes.timeText);
        TextView weightText = vh.getView(AppResources.IdRes.weightText);
        ImageView selectIcon = vh.getView(AppResources.IdRes.selectIcon);

        final WeightHistoryBean item = getItem(position);
        levelView.setSmartBgColor(ColorUtil.parseColor(item.getLevelColor()));
        timeText.setText(item.getTime());
        // The stored weight is a string. It is parsed to a float, formatted by WeightFormatter and
        // followed by the unit for this row's context.
        weightText.setText(WeightFormatter.formatWeight(NumberUtil.parseFloat(item.getWeight())) + WeightFormatter.getWeightUnit(vh.itemView.getContext()));

        if (mode == MODE_NORMAL) {
            selectIcon.setVisibility(View.GONE);
        } else {
            selectIcon.setVisibility(View.VISIBLE);
            if (selectedBeans.contains(item)) {
                selectIcon.setImageResource(AppResources.DrawableRes.ic_checked);
                selectIcon.getDrawable().setTint(AppConfig.getThemeColor());
            } else {
                selectIcon.setImageResource(AppResources.DrawableRes.ic_unchecked);
            }
        }

        vh.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mode == MODE_NORMAL) {
                    // 查看报告
                    Intent intent = new Intent(v.getContext(), WeightReportActivity.class);
                    intent.putExtra("reportId", item.getId());
                    v.getContext().startActivity(intent);
                    return;
                }
                // A second tap on a selected record unselects it in every selection mode. Delete
                // mode adds without limit; compare mode adds only while fewer than two are held.
                if (selectedBeans.contains(item)) {
                    selectedBeans.remove(item);
                } else if (mode == MODE_DELETE || selectedBeans.size() < 2) {
                    // In compare mode a third record is not taken until one is unselected.
                    selectedBeans.add(item);
                } else {
                    // A refused tap changes nothing, so neither the row redraw nor the count
                    // callback runs.
                    return;
                }
                notifyItemChanged(position);
                onSelectedCountChanged(selectedBeans.size());
            }
        });
    }

    /**
     * Called after each accepted toggle with the number now selected; setMode and clear do not
     * call it.
     */
    public abstract void onSelectedCountChanged(int selectedNum);

    /**
     * Changing the mode also drops the selection. The caller redraws the rows.
     */
    public void setMode(int mode) {
        this.mode = mode;
        selectedBeans.clear();
    }

    public int getMode() {
        return mode;
    }

    public List<WeightHistoryBean> getSelectedBeans() {
        return selectedBeans;
    }

    /**
     * Ids come out in the same tap order as the selection, and an empty selection gives an empty
     * list.
     */
    public List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        for (WeightHistoryBean bean : selectedBeans) {
            ids.add(bean.getId());
        }
        return ids;
    }

    /**
     * A cleared list also has nothing selected.
     */
    @Override
    public void clear() {
        super.clear();
        selectedBeans.clear();
    }
}
