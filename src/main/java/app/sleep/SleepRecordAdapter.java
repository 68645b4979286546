/*
 * Binds each sleep record to one list row. It parses the record's start and end timestamps, then
 * shows the elapsed time followed by the clock range. A debounced row click is passed to the
 * subclass through onRecordClick. Subclasses supply only onRecordClick, because the row layout and
 * the duration view id are fixed here.
 */
package app.sleep;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.sleep.SleepSignRecordBean;

import java.text.ParseException;
import java.util.Date;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.navigation.R;
import app.utils.DateUtil;

/**
 * 睡眠记录的adapter
 */
public abstract class SleepRecordAdapter extends BaseListAdapter<SleepSignRecordBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_sleep_record;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        TextView sleepTypeView = (TextView) holder.getView(R.id.tv_sleep_duration);
        SleepSignRecordBean bean = getItem(position);

        try {
            Date sTime = DateUtil.parseDate(bean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            Date eTime = DateUtil.parseDate(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            // This is the milliseconds between the two timestamps. A record from 23:30 to 07:00
            // the next morning gives 27,000,000 ms, which the next line turns into 27,000 seconds
            // before formatting. If either timestamp fails to parse, the catch leaves the view's
            // text unchanged.
            long sc = eTime.getTime() - sTime.getTime();//时长
            String text = DateUtil.formatHourMinute((long) (sc / 1000f));
            // The formatted duration uses 时 and 分, which are widened here to 小时 and 分钟 before the
            // clock range is appended.
            text = text.replace("时", "小时");
            text = text.replace("分", "分钟");
            text = text + " (" + DateUtil.reformatDate(bean.getStartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm") + "~" + DateUtil.reformatDate(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm") + ")";
            sleepTypeView.setText(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onRecordClick(bean);
            }
        });
    }

    public abstract void onRecordClick(SleepSignRecordBean bean);
}
