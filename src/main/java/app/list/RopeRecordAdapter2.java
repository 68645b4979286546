/*
 * Shows rope records in a list where only one row at a time is selected. onBindViewHolder fills
 * each row from its RopeRecordBean and installs a click handler. The handler replaces the contents
 * of selectedItems with the clicked position and bean, tells the optional OnItemClickListener,
 * then rebinds every row so that only the chosen row shows the tinted check icon. Callers read or
 * reset the same map through the getters and clearSelection.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.config.AppConfig;
import app.rope.RopeResources;
import app.utils.DateUtil;

import com.quatatix.smart.core.databean.RopeRecordBean;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RopeRecordAdapter2 extends BaseListAdapter<RopeRecordBean> {
    /**
     * Keyed by adapter position. Clicks leave at most one entry, but the field is public and
     * getSelectedMap hands out this live map rather than a copy.
     */
    public Map<Integer, RopeRecordBean> selectedItems = new HashMap();
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    @Override // app.common.ui.BaseListAdapter
    public int getLayoutId() {
        return RopeResources.Layouts.item_rope_record;
    }

    /**
     * Only empties the map; the check icons stay as drawn until the caller refreshes the list.
     */
    public void clearSelection() {
        this.selectedItems.clear();
    }

    public int getSelectedCount() {
        return this.selectedItems.size();
    }

    public Map<Integer, RopeRecordBean> getSelectedMap() {
        return this.selectedItems;
    }

    /**
     * Returns the value of the first key the map iterates, which under click-driven single
     * selection is the one selected row; null when the map is empty.
     */
    public RopeRecordBean getFirstSelected() {
        Iterator<Integer> it = this.selectedItems.keySet().iterator();
        if (it.hasNext()) {
            Integer next = it.next();
            return this.selectedItems.get(next);
        }
        return null;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override // app.common.ui.BaseListAdapter
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        View divider = holder.getView(RopeResources.Ids.v_divider);
        ImageView selectIcon = (ImageView) holder.getView(RopeResources.Ids.iv_select);
        TextView timeText = (TextView) holder.getView(RopeResources.Ids.tv_time);
        TextView countText = (TextView) holder.getView(RopeResources.Ids.tv_count);
        TextView clockText = (TextView) holder.getView(RopeResources.Ids.tv_clock);
        TextView dateText = (TextView) holder.getView(RopeResources.Ids.tv_date);
        // The last row hides its divider with INVISIBLE rather than GONE, so the row keeps its
        // full height.
        if (isLastPosition(position)) {
            divider.setVisibility(4);
        } else {
            divider.setVisibility(0);
        }
        // The handler captures this bind's position. Clicking the row that is already selected
        // changes nothing, so a click never deselects a row.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override // app.callback.DebouncedClickListener
            public void onSingleClick(View view) {
                // Single selection: a new click replaces the previous selection
                if (!RopeRecordAdapter2.this.selectedItems.containsKey(position)) {
                    RopeRecordAdapter2.this.selectedItems.clear();
                    RopeRecordAdapter2.this.selectedItems.put(position, (RopeRecordBean) RopeRecordAdapter2.this.getItem(position));
                    if (RopeRecordAdapter2.this.itemClickListener != null) {
                        RopeRecordAdapter2.this.itemClickListener.onItemClick(position);
                    }
                    // Rebinding every row is what clears the check icon from the previously
                    // selected row.
                    RopeRecordAdapter2.this.notifyDataSetChanged();
                }
            }
        });
        if (this.selectedItems.containsKey(Integer.valueOf(position))) {
            selectIcon.setImageResource(RopeResources.Drawables.ic_check_selected);
            selectIcon.getDrawable().setTint(AppConfig.getThemeColor());
        } else {
            selectIcon.setImageResource(RopeResources.Drawables.test_img12);
        }
        RopeRecordBean bean = getItem(position);
        // A positive target shows progress, e.g. 80 actual against a target of 100 reads 80/100,
        // while a target of zero or less shows just 80. The time text below follows the same rule.
        if (bean.getTargetCount() > 0) {
            countText.setText(bean.getActualCount() + "/" + bean.getTargetCount());
        } else {
            countText.setText("" + bean.getActualCount());
        }
        if (bean.getTargetTime() > 0) {
            String target = DateUtil.formatClock(bean.getTargetTime());
            timeText.setText(DateUtil.formatClock(bean.getActualTime()) + "/" + target);
        } else {
            timeText.setText(DateUtil.formatClock(bean.getActualTime()));
        }
        // dataTime is parsed as yyyy-MM-dd HH:mm:ss. If parsing fails, the first call throws, so
        // neither view is updated and both keep their text from an earlier bind of the recycled
        // view.
        try {
            clockText.setText(DateUtil.reformatDate(bean.getDataTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            dateText.setText(DateUtil.reformatDate(bean.getDataTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // Formats a number of seconds as mm:ss
    public final String formatDuration(int seconds) {
        // Minutes are not capped at 59, and each part is zero-padded only below 10: 125 gives
        // 02:05 and 6000 gives 100:00.
        int min = seconds / 60;
        int sec = seconds % 60;
        String durationStr = "" + min;
        if (min < 10) {
            durationStr = "0" + durationStr;
        }
        String str = durationStr + ":";
        String durationStr2 = str + sec;
        if (sec < 10) {
            return str + "0" + sec;
        }
        return durationStr2;
    }
}
