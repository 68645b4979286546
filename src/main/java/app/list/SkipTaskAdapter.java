/*
 * Adapter for a single-choice list of skip tasks plus one extra option row. getItemCount adds one
 * to the data count, and the row for which isLastPosition is true shows the other entry without
 * reading an item. Tapping any row stores it in selectedPosition, tells the listener and redraws
 * the whole list, so only the chosen row has the theme-colored border.
 */
package app.list;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.config.AppConfig;
import app.utils.DateUtil;

import com.quatatix.smart.core.databean.SkipTaskBean;
import com.quatatix.smart.core.view.SmartFrameLayout;

import app.core.ResourceIds;

import java.text.ParseException;

public class SkipTaskAdapter extends BaseListAdapter<SkipTaskBean> {

    /**
     * -1 means no row is chosen; the extra last row can be chosen like any task.
     */
    public int selectedPosition = -1;

    public OnSkipSelectListener listener;

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.item_skip_task;
    }

    // 末尾多出一项
    @Override
    public int getItemCount() {
        // The extra count is the trailing other row, which has no bean behind it.
        return super.getItemCount() + 1;
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SmartFrameLayout bg = holder.getView(ResourceIds.IdRes.skip_task_bg);
        if (selectedPosition == position){
            bg.setSmartBorderColor(AppConfig.getThemeColor());
        }else {
            bg.setSmartBorderColor(Color.parseColor("#ECEEF3"));
        }
        TextView skipTime = holder.getView(ResourceIds.IdRes.skip_time);
        TextView skipComplete = holder.getView(ResourceIds.IdRes.skip_complete);
        TextView skipInfo = holder.getView(ResourceIds.IdRes.skip_info);
        TextView taskName = holder.getView(ResourceIds.IdRes.skip_task_name);

        if (!isLastPosition(position)){
            taskName.setText(ResourceIds.StringRes.skip_task_title);
            skipInfo.setVisibility(View.VISIBLE);
            SkipTaskBean curTask = getItem(position);
            try {
                String originalTime = curTask.getTaskTime();
                skipTime.setText(DateUtil.reformatDate(originalTime,"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            skipComplete.setVisibility(View.GONE);
            if (curTask.getSkipCount()>0){
                // When a skip count is set it is shown as a count, so 100 skips in 3 groups gives
                // 100个x3组. Otherwise skipTime is divided by 60 with integer division, so 180 gives
                // 3分钟x3组 and 90 gives 1分钟x3组.
                skipInfo.setText(curTask.getSkipCount() + "个x" + curTask.getGroupNumber() + "组");
            }else {
                skipInfo.setText(curTask.getSkipTime()/60 + "分钟x" + curTask.getGroupNumber() + "组");
            }

            if (curTask.getCompletionGroupNumber()>0){
                skipComplete.setText(String.format(context.getResources().getString(ResourceIds.StringRes.completed_groups_format),curTask.getCompletionGroupNumber()));
                skipComplete.setVisibility(View.VISIBLE);
            }else {
                skipComplete.setVisibility(View.GONE);
            }

        }else {
            taskName.setText(ResourceIds.StringRes.skip_task_other);
            skipInfo.setVisibility(View.GONE);
            skipTime.setText("");
            skipComplete.setText("");
        }

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectedPosition = position;
                if (listener!= null){
                    listener.onItemSelected(position);
                }
                // Redraws every row, because the row chosen before must lose its border too.
                notifyDataSetChanged();
            }
        });
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    public void clearSelectedPosition(){
        // Only resets the field; rows keep their borders until the list is next rebound.
        selectedPosition = -1;
    }

    public void setListener(OnSkipSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSkipSelectListener{
        void onItemSelected(int position);
    }
}
