/*
 * Binds one cell of a month grid per item, where each item is a day number and 0 marks a padding
 * cell. Each bind first resets the cell. It then styles the day as future, out of range or
 * selectable, overlays an emotion icon when feelBeans holds a record for that date, and draws the
 * selection indicator. A tap on a selectable day stores it as selectedDate, redraws every cell
 * through notifyDataSetChanged and reports the date to dateSelectListener.
 */
package app.feel;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.calendar.MonthAdapter;
import com.quatatix.smart.core.databean.feel.FeelCalendarBean;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartTextView;

import java.util.Date;
import java.util.Map;

import app.callback.DebouncedClickListener;
import app.common.ui.ItemViewHolder;
import app.navigation.AppResources;
import app.utils.DensityUtils;

/**
* 情绪日历月度适配器，继承自MonthAdapter，提供情绪打卡日历的显示与交互
* 支持日期选择、情绪图标显示以及选中日期的样式变化
*/
public abstract class FeelCalendarAdapter extends MonthAdapter {

    /**
     * Indexed by emotion value minus one, so values 1 to 5 pick entries 0 to 4, for example
     * emotion 3 shows the third icon. FeelFragment.refreshSelectedDetail uses the same constants
     * in the same order.
     */
    public int[] emotionIcons = {
            AppResources.Mipmap2.Y, // 很差
            AppResources.Mipmap2.b0,  // 较差
            AppResources.Mipmap2.V, // 一般
            AppResources.Mipmap2.U, // 较好
            AppResources.Mipmap2.c0  // 很好
    };

    // 存储情绪打卡数据的映射 (日期 -> 情绪数据)
    public Map<String, FeelCalendarBean> feelBeans;

    /**
     * Only the reference is stored and no redraw is requested, so new records appear after the
     * next bind.
     */
    public void setFeelBeans(Map<String, FeelCalendarBean> feelBeans){
        this.feelBeans = feelBeans;
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.C1;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // 处理日历主体垂直居中布局
        int itemCount = getItemCount();
        // With no items the whole padding step is skipped, which also keeps rowCount from being 0
        // in the division below.
        if (itemCount != 0) {
            // 获取情绪日历主内容容器并调整内边距实现垂直居中
            LinearLayout mainContainer = (LinearLayout) holder.getView(AppResources.Id.ze);
            // 计算实际有内容的行数
            int extraRows = itemCount % 7;
            // Rows are the item count divided by 7, rounded up: 31 items give 4 full rows plus 3
            // leftovers, so 5 rows.
            int rowCount = itemCount / 7;

            if (extraRows != 0) {
                rowCount++;
            }

            // 计算垂直内边距，使日历在容器中居中显示
            int padding = (6 - rowCount) * (DensityUtils.dp2px(context, 40.0F)) / rowCount / 2;

            // Every cell gets this padding above and below, so over rowCount rows the added height
            // is (6 - rowCount) × 40dp, the space of the rows missing from a 6-row grid. With 5
            // rows and 40dp = 120px, padding is (6-5)*120/5/2 = 12px, while 6 rows give 0; integer
            // division drops remainders.
            mainContainer.setPadding(0, padding, 0, padding);
        }

        // 获取日历项的各个视图组件
        SmartFrameLayout dateContainer = (SmartFrameLayout) holder.getView(AppResources.Id.p3);
        SmartFrameLayout selectionIndicator = (SmartFrameLayout) holder.getView(AppResources.Id.jf); // 选中状态指示器
        SmartTextView dateTextView = (SmartTextView) holder.getView(AppResources.Id.C4); // 日期文本视图
        ImageView emotionIconView = (ImageView) holder.getView(AppResources.Id.d6); // 情绪图标视图

        // 重置视图状态
        dateTextView.setSmartBgColor(0);
        // Cleared first because a holder can be bound to another day, and an icon, background or
        // tap handler from the earlier binding would otherwise stay on the cell.
        emotionIconView.setVisibility(View.INVISIBLE);
        dateTextView.setOnClickListener(null);

        // 获取当前日期
        Integer dayNumber = getItem(position);

        // 设置日期显示（0表示空白日期）
        if (dayNumber.intValue() != 0) {
            dateTextView.setText(dayNumber + "");

            // 构建完整日期字符串
            String fullDateString = year + "-"+ getMonthString() + "-" + padZero(dayNumber);

            // 获取当前日期字符串
            String todayDateString = formatDate(new Date());

            // 如果是今天，显示"今"标签
            if (fullDateString.equals(todayDateString)) {
                dateTextView.setText("今");
            }

            // 如果日期在未来，禁用点击并设置特殊样式
            if (fullDateString.compareTo(todayDateString) > 0){
                // Reached when fullDateString sorts after today's string. This is a plain string
                // comparison, so it orders days correctly only while both strings use the same
                // zero-padded year-month-day layout.
                dateTextView.setTextColor(getColor(AppResources.Color2.h1));
                dateTextView.setSmartBgColor(0);
                // The empty listener takes the tap without acting on it, while the two
                // out-of-range branches below keep the null listener set during the reset.
                dateTextView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {

                    }
                });
            } else if (isBeforeMinDay(fullDateString)) {
                // 如果日期在最小日期之前，禁用点击并设置特殊样式
                dateTextView.setTextColor(getColor(AppResources.Color2.h1));
                dateTextView.setSmartBgColor(0);
            } else if (isAfterMaxDay(fullDateString)){
                // 如果日期在最大有效期之后，禁用点击并设置特殊样式
                dateTextView.setTextColor(getColor(AppResources.Color2.h1));
                dateTextView.setSmartBgColor(0);
            }else{
                // 设置正常日期样式和点击事件
                dateTextView.setTextColor(getColor(AppResources.Color2.w0));

                // Only days that are not after today and lie within the min and max valid days get
                // this handler.
                dateTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 忽略空白日期的点击
                        if (TextUtils.isEmpty(dateTextView.getText())){
                            return;
                        }

                        // onSelected runs on every accepted tap, but the selection only changes
                        // when a dateSelectListener is set. selectedDate is written before
                        // notifyDataSetChanged so the redraw moves the indicator to the tapped
                        // day.
                        onSelected();

                        // 通知日期点击监听器
                        if (dateSelectListener != null){

                            // 设置当前日期为选中状态
                            selectedDate = fullDateString;
                            // 刷新UI
                            notifyDataSetChanged();

                            // 触发日期点击事件
                            dateSelectListener.onDateClick(fullDateString);
                        }
                    }
                });
            }

            // 处理有情绪打卡数据的日期
            if (feelBeans != null){
                // The key is built from getYearString(), the month and the zero-padded day. It
                // must equal the getDay() strings the map was filled with, or the record is not
                // found and the cell stays plain.
                String dateKey = getYearString() + "-" + getMonthString() + "-" + padZero(dayNumber);
                FeelCalendarBean feelCalendarBean = feelBeans.get(dateKey);

                if (feelCalendarBean != null){
                    // 显示对应的情绪图标（情绪值从1开始，数组索引从0开始）
                    emotionIconView.setVisibility(View.VISIBLE);
                    emotionIconView.setImageResource(emotionIcons[feelCalendarBean.getEmotion()-1]);
                } else {
                    // 无情绪数据的日期设置为默认颜色
                    dateContainer.setSmartBorderColor(getColor(AppResources.Color2.k7));
                    dateContainer.setSmartBgColor(getColor(AppResources.Color2.k7));
                }
            } else {
                // 无情绪数据的日期设置为默认颜色
                dateContainer.setSmartBorderColor(getColor(AppResources.Color2.k7));
                dateContainer.setSmartBgColor(getColor(AppResources.Color2.k7));
            }

            // 设置选中状态样式
            if (fullDateString.equals(selectedDate)){
                // 选中日期显示灰色指示器
                selectionIndicator.setSmartBgColor(Color.parseColor("#0D000000"));
                dateTextView.setSmartBgColor(0);
            } else {
                // 非选中日期隐藏选中指示器
                selectionIndicator.setSmartBgColor(0);
            }

        } else {
            // 处理空白日期（月历网格中用于填充的空白日期）
            dateContainer.setSmartBorderColor(getColor(AppResources.Color2.k7));
            // Padding cells also clear the indicator and text, so a holder that last showed a
            // selected or labelled day shows nothing.
            dateContainer.setSmartBgColor(getColor(AppResources.Color2.k7));
            selectionIndicator.setSmartBgColor(0);
            dateTextView.setText("");
            dateTextView.setSmartBgColor(getColor(AppResources.Color2.k7));
        }
    }
}
