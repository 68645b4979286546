/*
 * Adapter for a list of rope-jump records that groups rows by day and has an edit mode for
 * multi-selection. Day grouping comes from getRecordDate, which cuts each record's timestamp to
 * its date, and onBindViewHolder shows a divider only between records of the same day. In edit
 * mode, taps toggle entries in selectedRecords and each rebind reports the selection count through
 * onSelectionChanged. Outside edit mode, a tap opens the record through a registered DeviceStore
 * handler or RopeReportActivity.
 */
package app.list;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.config.AppConfig;
import app.utils.DateUtil;
import app.utils.NumberUtil;

import com.quatatix.smart.core.databean.RopeRecordBean;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.rope.activity.RopeReportActivity;

import app.device.DeviceStore;
import app.core.ResourceIds;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class RopeRecordAdapter extends BaseListAdapter<RopeRecordBean> {

    /**
     * Changed through setEditMode, which also clears the selection.
     */
    public boolean editMode = false;  // 是否处于编辑模式
    /**
     * Keyed by record id, so two records with the same id share one entry. getSelectionMap returns
     * this same map.
     */
    public Map<Long, RopeRecordBean> selectedRecords = new HashMap<>();  // 被选中的记录

    /**
     * 根据位置获取指定记录的日期
     */
    public String getRecordDate(int position) {
        // Parses the timestamp as yyyy-MM-dd HH:mm:ss and returns only the yyyy-MM-dd part, so
        // records from the same day give equal strings whatever their times. A timestamp that
        // fails to parse is returned unchanged, and a null item gives an empty string.
        RopeRecordBean recordItem = getItem(position);
        if (recordItem != null) {
            // 获取记录时间
            String recordTimeStr = recordItem.getDataTime();
            try {
                // 解析原始时间
                Date parsedDate = DateUtil.parseDate(recordTimeStr, "yyyy-MM-dd HH:mm:ss");
                // 返回仅日期部分
                return DateUtil.formatDate(parsedDate, "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
                return recordItem.getDataTime();
            }
        }
        return "";
    }

    /**
     * 根据位置获取指定次数记录的日期
     */
    public String getRecordDay(int position) {
        // Performs the same conversion as getRecordDate, returning the date part of the record's
        // timestamp.
        RopeRecordBean recordItem = getItem(position);
        if (recordItem != null) {
            // 获取记录时间
            String recordTimeStr = recordItem.getDataTime();
            try {
                // 解析原始时间
                Date parsedDate = DateUtil.parseDate(recordTimeStr, "yyyy-MM-dd HH:mm:ss");
                // 返回仅日期部分
                return DateUtil.formatDate(parsedDate, "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
                return recordItem.getDataTime();
            }
        }
        return "";
    }

    /**
     * 判断是否是一天的开始
     * 这是通过比较当前记录和前一条记录的日期来判断的，如果当前记录是列表中的第一条记录那么它一定是新的一天的开始
     */
    public boolean isDayStart(int position) {
            // 判断当前记录和前一条记录是否是同一天
            return position == 0 || !getRecordDate(position - 1).equals(getRecordDate(position));
    }

    /**
     * 检查指定位置的记录是否与前一条记录是同一天
     * 这个方法仅当 position 大于 0 时才使用，避免下标越界
     */
    public final boolean isSameDayAsPrevious(int position) {
        // Needs a position of at least 1, because it reads the row above; onBindViewHolder calls
        // it only under position > 0.
        return getRecordDate(position - 1).equals(getRecordDate(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        TextView recordTime = holder.getView(ResourceIds.IdRes.record_time);
        TextView curNumber = holder.getView(ResourceIds.IdRes.record_count);
        TextView curTime = holder.getView(ResourceIds.IdRes.record_duration);
        TextView burnCalories = holder.getView(ResourceIds.IdRes.record_calories);
        View line = holder.getView(ResourceIds.IdRes.record_line);
        ImageView checkBox = holder.getView(ResourceIds.IdRes.record_check_box); // 复选框
        SmartTextView recordSourceView = holder.getView(ResourceIds.IdRes.record_source);

        RopeRecordBean curBean = getItem(position);
        // Sources 1, 2 and 3 each get their own badge text and colors. Any other value hides the
        // badge with INVISIBLE, which keeps its space in the row.
        int recordTypeA = curBean.getSource();
        if (recordTypeA == 1) {
            recordSourceView.setVisibility(View.VISIBLE);
            recordSourceView.setText(context.getResources().getString(ResourceIds.StringRes.record_source_one));
            recordSourceView.setSmartBorderColor(context.getResources().getColor(ResourceIds.ColorRes.record_source_one));
            recordSourceView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.record_source_one));
        } else if (recordTypeA == 2) {
            recordSourceView.setVisibility(View.VISIBLE);
            recordSourceView.setSmartBorderColor(context.getResources().getColor(ResourceIds.ColorRes.record_source_two_border));
            recordSourceView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.sub_text));
            recordSourceView.setText(context.getResources().getString(ResourceIds.StringRes.record_source_two));
        } else if (recordTypeA == 3) {
            recordSourceView.setVisibility(View.VISIBLE);
            recordSourceView.setSmartBorderColor(context.getResources().getColor(ResourceIds.ColorRes.record_source_three));
            recordSourceView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.record_source_three));
            recordSourceView.setText(context.getResources().getString(ResourceIds.StringRes.record_source_three));
        } else {
            recordSourceView.setVisibility(View.INVISIBLE);
        }

        try {
            String originalTime = curBean.getDataTime();
            // Shows only the hours and minutes of the timestamp; if parsing fails, the time text
            // is left unchanged.
            String formattedTime = DateUtil.reformatDate(originalTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            recordTime.setText(formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 编辑模式下显示复选框，并根据是否被选中设置状态
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            // The checked state is read from selectedRecords on every bind, so notifyItemChanged
            // is enough to redraw a toggled row. The checked icon is tinted with the theme color.
            if (selectedRecords.containsKey(curBean.getId())) {
                checkBox.setImageResource(ResourceIds.DrawableRes.ic_checked); // 选中状态图标
                Drawable drawable = checkBox.getDrawable();
                drawable.setTint(AppConfig.getThemeColor());
            } else {
                checkBox.setImageResource(ResourceIds.DrawableRes.ic_unchecked); // 未选中状态图标
            }
            // Called on every bind in edit mode. Because a toggle rebinds its row, the host hears
            // the updated count after each tap.
            onSelectionChanged(getSelectedCount());
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // 设置目标次数文本
        if (curBean.getTargetCount() > 0) {
            String countText = curBean.getActualCount() + "/" + curBean.getTargetCount();
            curNumber.setText(countText);
        } else {
            String countText = "" + curBean.getActualCount();
            curNumber.setText(countText);
        }
        // 设置目标时间文本
        if (curBean.getTargetTime() > 0) {
            String targetTimeText = DateUtil.formatClock(curBean.getTargetTime());
            String timeText = DateUtil.formatClock(curBean.getActualTime()) + "/" + targetTimeText;
            curTime.setText(timeText);
        } else {
            String timeText = DateUtil.formatClock(curBean.getActualTime());
            curTime.setText(timeText);
        }
        // Calories are shown rounded to two places by NumberUtil.roundToString.
        burnCalories.setText(NumberUtil.roundToString(curBean.getBurnCalories(), 2));

        // The divider shows only when this record shares its date with the one above, so the first
        // row and the first record of each day have none.
        if (position > 0) {
            if (isSameDayAsPrevious(position)) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        } else {
            line.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (editMode){//是否在编辑模式
                    // Toggles the record by id, then redraws only this row using the position
                    // captured at bind time.
                    if (selectedRecords.containsKey(curBean.getId())) {
                        selectedRecords.remove(curBean.getId());
                    } else {
                        selectedRecords.put(curBean.getId(), curBean);
                    }
                    // 刷新当前item
                    notifyItemChanged(position);
                }else {// 不处于编辑模式，跳转到绳子详情
                    // A registered DeviceStore handler takes over opening the record. Without one,
                    // the record goes to RopeReportActivity as the reportBean extra.
                    if (DeviceStore.getClickHandler() != null) {// 检查是否有注册的处理者
                        DeviceStore.getClickHandler().onRopeRecord(context, curBean);
                    } else {// 默认跳转到绳子详情页
                        Intent intent = new Intent(context, RopeReportActivity.class);
                        intent.putExtra("reportBean", curBean);
                        context.startActivity(intent);
                    }

                }
            }
        });
    }

    /**
     * 设置是否处于编辑模式
     *
     */
    public void setEditMode(boolean editMode) {
        // Clears the selection both when entering and when leaving edit mode. It does not notify
        // the adapter, so check boxes change only when rows are next rebound.
        this.editMode = editMode;
        selectedRecords.clear();
    }

    /**
     * 清除所有选中的记录
     */
    public void clearSelection() {
        selectedRecords.clear();
    }
    /**
     * 获取当前选中的记录数量
     *
     */
    public int getSelectedCount() {
        return selectedRecords.size();
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.item_rope_record;
    }

    /**
     * 获取被选中的记录
     *
     */
    public Map<Long, RopeRecordBean> getSelectionMap() {
        // Returns the live selection map, so changes made through it show in the rows at their
        // next bind.
        return selectedRecords;
    }

    /**
     * Implemented by the host; it is called from onBindViewHolder in edit mode, not directly from
     * the click handler.
     */
    public abstract void onSelectionChanged(int selectedCount);// 回调当前选中的数量

}
