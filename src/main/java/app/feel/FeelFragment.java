/*
 * Drives the emotion calendar screen: it styles the page, limits the calendar to the span from one
 * year back to today and keeps a day-to-record map for the year on show. loadYear fetches one
 * calendar year, refills feelBeanMap and redraws the calendar. refreshSelectedDetail then shows
 * either the record of selectedDate or the add button. Tapping a day changes selectedDate and
 * refreshes that panel, and paging into another year reloads that year. Saving from
 * FeelPickerDialog goes through submitFeel, which reloads afterwards, and onResume reloads the
 * current year.
 */
package app.feel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.calendar.CalendarView;
import com.quatatix.smart.core.calendar.MonthAdapter;
import com.quatatix.smart.core.databean.feel.FeelCalendarBean;
import com.quatatix.smart.tools.feel.FeelCalendarView;
import com.quatatix.smart.tools.feel.FeelDetailActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.config.ListenerRegistry;
import app.menstruation.BottomActionDialog;
import app.navigation.AppResources;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.ToastUtil;
import data.SmartConfig;

/**
 * The views are bound in initViews and used by initData and initListeners, so initViews must run
 * before both.
 */
public class FeelFragment extends BaseFragment {

    // 关闭按钮
    public ImageView closeButton;

    // 帮助按钮
    public ImageView helpButton;

    // 月标题文本
    public TextView yearMonthText;

    // 上个月按钮
    public ImageView prevMonthButton;

    // 下个月按钮
    public ImageView nextMonthButton;

    // 回到今天按钮
    public TextView backToTodayButton;

    // 月历视图
    public FeelCalendarView calendarView;

    // 开始或查看情绪的布局(开始时展示)
    public LinearLayout addFeelLayout;

    // 开始或查看情绪的布局(查看时展示 情绪数据的表达图片)
    public ImageView emotionImage;

    // 开始或查看情绪的布局(查看时展示 情绪数据的表达文本)
    public TextView emotionText;

    // 开始或查看情绪的布局(查看时展示 日历卡片下方布局,包含情绪数据的表达图片和下一个进入详情的箭头)
    public LinearLayout detailLayout;

    // 日历容器
    public LinearLayout calendarContainer;

    // 当前年度
    public String currentYear;

    // 当前月份字符串
    public String yearMonth;

    // 当前选中日期
    public String selectedDate;

    // 情绪数据集合,用于日历的点展示
    public Map<String, FeelCalendarBean> feelBeanMap;

    // 当前选中情绪数据,用于详情的展示
    public FeelCalendarBean selectedBean;

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

        // 初始化情绪日历Map
        feelBeanMap = new HashMap<>();

        // 设置渐变背景
        GradientDrawable gradientDrawable = new GradientDrawable();
        // No orientation is set here, so GradientDrawable's default top-to-bottom direction
        // applies; only the button below sets left-to-right.
        gradientDrawable.setColors(new int[]{getResources().getColor(AppResources.Color2.I1),getResources().getColor(AppResources.Color2.B2) });
        contentRoot.setBackground(gradientDrawable);

        // 添加按钮
        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setColors(new int[]{getResources().getColor(AppResources.Color2.n2),getResources().getColor(AppResources.Color2.T3)});
        buttonDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT); // 从左到右渐变
        buttonDrawable.setCornerRadius(DensityUtils.dp2px(getContext(),30.0F));
        addFeelLayout.setBackground(buttonDrawable);

        // 设置日历容器圆角
        calendarContainer.setClipToOutline(true);
        // Clipping to the outline makes child views follow the 20dp rounded corners. The outline
        // is built from the view's width and height each time it is requested, so it tracks size
        // changes.
        calendarContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dp2px(getContext(),20.0F));
            }
        });

        // 初始化“回到今天”按钮为不可见，因为初始月份就是今天
        backToTodayButton.setVisibility(View.INVISIBLE);

        // 获取当前年月
        yearMonth = calendarView.getYear()+"年" + calendarView.getMonth() + "月";
        // currentYear names the year whose records feelBeanMap holds. The year-change listener and
        // submitFeel compare against it to decide whether to reload.
        currentYear = calendarView.getYear();

        // 设置默认选中日期为当天
        selectedDate = DateUtil.formatDate(new Date(),"yyyy-MM-dd");

        // 更新UI中的年月显示
        yearMonthText.setText(yearMonth);

        // 设置日历可选择的起始和结束日期
        Calendar instance = Calendar.getInstance();
        // One year before now; it is formatted below as the earliest valid day.
        instance.add(Calendar.YEAR,-1);

        // 设置日历数据源
        calendarView.setDataMap(feelBeanMap);

        // 设置日历可选择的最早日期为一年前
        calendarView.setMinValidDay(DateUtil.formatDate(instance.getTime(),"yyyy-MM-dd"));
        calendarView.setBeforeLimitCount(13);


        // 设置日历可选择的最大日期为当天
        calendarView.setMaxValidDay(DateUtil.getDateAfterDays(0, "yyyy-MM-dd"));
        calendarView.setFuture(false);

        // 显示情绪状态的圆点
        calendarView.setShowCircleBar(true);

        // 设置日期点击监听
        calendarView.setOnClickDateListener(new MonthAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(String date) {
                // refreshSelectedDetail looks this string up in feelBeanMap, so it must match the
                // day keys the server returns.
                selectedDate = date;

                refreshSelectedDetail();
            }
        });
        // 设置年月切换监听
        calendarView.setYearMonthChangeListener(new CalendarView.YearMonthChangeListener() {
            @Override
            public void onYearMonthChanged() {
                // 更新当前显示的年月
                yearMonth = calendarView.getYear()+"年" + calendarView.getMonth() + "月";

                // The button hides only when the built label equals today's label in yyyy年MM月
                // form; any other month shows it.
                if (yearMonth.equals(DateUtil.getDateAfterDays(0, "yyyy年MM月"))){
                    backToTodayButton.setVisibility(View.INVISIBLE);
                }else{
                    backToTodayButton.setVisibility(View.VISIBLE);
                }

                // 更新UI
                yearMonthText.setText(yearMonth);

                // 获取当前年份
                String year = calendarView.getYear();

                // 如果年份发生变化，重新加载数据
                if (!year.equals(currentYear)){
                    // A reload happens only when paging crosses into another year. reset is
                    // false, so the detail panel keeps showing the selected day.
                    loadYear(year,false);
                }

                // 更新当前年份
                currentYear = year;
            }
        });

        // 加载当前年份数据
        loadYear(currentYear,true);

        // 第一次进入智能提示框
        if (!SmartConfig.getGlobalPrefs().getBoolean("feel_prompt_smart",false)){
            // The flag is written before the click, so the help dialog opens by itself only on the
            // first visit. performClick only opens it if initListeners has already attached the
            // help listener.
            SmartConfig.getGlobalPrefs().putBoolean("feel_prompt_smart",true);
            // 显示智能提示框
            helpButton.performClick();
        }
    }

    /**
     * 初始化事件监听器
     */
    @Override
    public void initListeners() {
        // 添加情绪按钮点击事件
        addFeelLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 添加情绪按钮点击事件
                new FeelPickerDialog(getContext()) {
                    // Only emotion, tags and text come from the dialog. The day is whatever
                    // selectedDate holds at confirm time, and id 0 is passed.
                    @Override
                    public void onFeelSelected(int emotion, List<String> feelTags, String feelContent) {
                        // 用户选择情绪后关闭对话框
                        dismiss();
                        // 提交情绪数据
                        submitFeel(0L,selectedDate, emotion,feelTags,feelContent);
                    }
                }.show();
            }
        });

        // 下一个月按钮点击事件
        nextMonthButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Paging fires the year-month listener set in initData, which updates the label
                // and reloads when the year changes; the previous-month button works the same way.
                calendarView.nextMonth();
            }
        });

        // 上一个月按钮点击事件
        prevMonthButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                calendarView.previousMonth();
            }
        });

        // 关闭按钮点击事件
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // getActivity() returns null once the fragment is detached, hence the check.
                Activity activity = getActivity();
                if (activity != null){
                    activity.finish();
                }
            }
        });

        // 帮助按钮点击事件
        helpButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // 显示智能提示框
                BottomActionDialog bottomActionDialog = new BottomActionDialog(getContext());
                // titleImage is set after construction and before show, so the dialog opens with
                // this image.
                bottomActionDialog.titleImage.setImageResource(AppResources.Mipmap2.W);
                bottomActionDialog.show();
            }
        });

        // 回到今天按钮点击事件
        backToTodayButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 跳转到当天
                calendarView.goToToday();
            }
        });

        detailLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // selectedBean is null whenever the selected day has no record. The layout is
                // hidden then, and this guard also covers a tap that arrives anyway.
                if (selectedBean == null){
                    return;
                }

                Intent intent = new Intent(getContext(), FeelDetailActivity.class);
                // Only the record id is passed, under the key dataId.
                intent.putExtra("dataId",selectedBean.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化视图组件
     */
    @Override
    public void initViews(View rootView) {
        // 获取关闭按钮
        closeButton = rootView.findViewById(AppResources.Id.f1);

        // 获取帮助按钮
        helpButton = rootView.findViewById(AppResources.Id.qd);

        // 初始化根视图背景
        contentRoot = rootView.findViewById(AppResources.Id.xe);

        // 月历容器
        calendarContainer = rootView.findViewById(AppResources.Id.r2);
        // 初始化月历相关视图
        yearMonthText = rootView.findViewById(AppResources.Id.C4);  // 月份文本
        prevMonthButton = rootView.findViewById(AppResources.Id.d9);  // 上一月按钮
        nextMonthButton = rootView.findViewById(AppResources.Id.pe);  // 下一月按钮

        // 回到今天按钮
        backToTodayButton = rootView.findViewById(AppResources.Id.h7);
        calendarView = rootView.findViewById(AppResources.Id.s2);

        // 添加情绪布局
        addFeelLayout = rootView.findViewById(AppResources.Id.Td);

        // 情绪图标显示
        emotionImage = rootView.findViewById(AppResources.Id.w6);

        // 情绪描述文本
        emotionText = rootView.findViewById(AppResources.Id.y6);

        // 情绪详情布局
        detailLayout = rootView.findViewById(AppResources.Id.x6);

    }

    @Override
    public int getLayoutId2() {
        return AppResources.Layout2.K1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so records changed on the detail screen show up. reset is true
        // so the panel below the calendar is rebuilt.
        loadYear(currentYear,true);
    }

    /**
     * 加载指定年份的情绪数据
     * @param year 年份
     */
    public final void loadYear(String year, boolean reset){
        // Runs on every load before the request is sent, even if the request then fails.
        ListenerRegistry.notifyListeners("feel");

        // 获取当年的起始和结束日期
        String firstDay = year + "-01-01";
        // Both bounds are inclusive, so one request covers the whole calendar year named by the
        // year string.
        String lastDay = year + "-12-31";

        // 从API获取该年的情绪数据
        DataCenterApi2.getFeelCalendar(firstDay,lastDay,new ResponseCallback<BaseResponse<List<FeelCalendarBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FeelCalendarBean>> baseResponse) {
                // 清空之前的数据
                feelBeanMap.clear();
                // A null data list leaves the map empty after the clear, so the calendar shows no
                // records for that year.
                List<FeelCalendarBean> data = baseResponse.getData();
                if (data != null){
                    // 将数据转换为Map格式，方便日历查询
                    for (int i = 0;i < data.size();i++){

                        FeelCalendarBean feelCalendarBean = data.get(i);
                        // Keyed by getDay(); if two records share a day, the later one in the list
                        // replaces the earlier.
                        feelBeanMap.put(feelCalendarBean.getDay(),feelCalendarBean);
                    }
                }

                // 更新日历数据并刷新视图
                calendarView.refreshMonths();

                // With reset false, the panel and selectedBean are left as they were.
                if (reset){
                    // 需要时刷新选中日期的详情显示
                    refreshSelectedDetail();
                }

            }

            // On failure the map and calendar keep their previous content, and only the server
            // message is shown.
            @Override
            public void onFailure(int code, String msg) {
                // 显示错误信息
                ToastUtil.showToast(getContext(),msg);
            }
        });
    }

    /**
     * 刷新当前选中日期的详情显示
     * 根据是否有心情数据来决定显示内容
     */
    public final void refreshSelectedDetail() {
        // 根据选中日期查找对应的心情数据
        FeelCalendarBean feelCalendarBean = feelBeanMap.get(selectedDate);
        // Set even when null, so the detail tap handler does nothing for a day without a record.
        selectedBean = feelCalendarBean;

        // 如果有心情数据，显示详情布局
        if (feelCalendarBean != null){
            detailLayout.setVisibility(View.VISIBLE);
            addFeelLayout.setVisibility(View.GONE);

            // 情绪类型和对应的图片
            String[] moodTypes = {"伤心", "不开心", "一般", "开心", "超开心"};
            // Emotion 1 to 5 picks index 0 to 4 in both arrays: emotion 2 gives 不开心 and the second
            // image. The text turns each dash in selectedDate into a dot.
            int[] moodImages = {
                    AppResources.Mipmap2.Y, // 很差
                    AppResources.Mipmap2.b0,  // 较差
                    AppResources.Mipmap2.V, // 一般
                    AppResources.Mipmap2.U, // 较好
                    AppResources.Mipmap2.c0  // 很好
            };

            // 设置心情描述文本
            emotionText.setText(moodTypes[feelCalendarBean.getEmotion()-1]+"（"+selectedDate.replace("-",".")+"情绪状态）");

            // 设置心情对应的图片
            emotionImage.setImageResource(moodImages[feelCalendarBean.getEmotion()-1]);
        } else {
            // 如果没有心情数据，显示添加心情布局
            detailLayout.setVisibility(View.GONE);
            addFeelLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交情绪数据
     * @param id 情绪记录ID
     * @param day 记录日期
     * @param emotion 情绪值
     * @param feelTags 情绪标签列表
     * @param feelContent 情绪描述内容
     */
    public final void submitFeel(long id,String day,int emotion, List<String> feelTags, String feelContent){
        // On success the whole year of the saved day reloads with reset true, so the new record
        // appears on the calendar and in the panel. On failure the server message is shown.
        DataCenterApi2.saveFeel(id,day, emotion,feelTags, feelContent,new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onFailure(int code, String msg) {
                // 显示错误信息
                ToastUtil.showToast(getContext(),msg);
            }

            // day.substring(0, 4) below assumes the day string begins with a four-digit year.
            @Override
            public void onSuccess(BaseResponse<Integer> baseResponse) {
                // 提交成功后重新加载数据
                if (!day.startsWith(currentYear)) {
                    // The calendar was paged into another year, so it goes back to the saved day.
                    currentYear = day.substring(0, 4);
                    calendarView.setCheckYmd(day);
                }
                // Reloads even when the year is unchanged, so the new record enters feelBeanMap
                // and the panel switches from the add button to the detail view.
                loadYear(currentYear,true);
            }
        });
    }
}
