/*
 * Shows a member's historical sport statistics as a horizontally scrolling chart, with four
 * summary values for the selected period. initData reads the chart style, builds the matching
 * selection callback, reads the statistics type from the arguments, then marks the fragment ready
 * and calls loadStatistics. loadStatistics fetches data for the current member, converts each
 * entry to a SportStatsItem, rebuilds either a bar or a line chart inside the scroll view and
 * records the minimum and maximum counts. After the first layout it scrolls so the last period
 * with a non-zero count sits near the centre and selects it. That selection fills the summary
 * values through the same callback the chart uses.
 */
package app.welvario;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.databean.SportStatisticsBean;
import com.quatatix.smart.core.view.SmartFrameLayout;

import java.util.ArrayList;

import app.R;
import app.api.ResponseCallback;
import app.api.RopeSportRepository;
import app.base.BaseFragment;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.config.MemberManager;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.ToastUtil;
import app.widget.SkipChartView;
import app.widget.TrendChartView;
import chart.SportStatsItem;

public class SportStatsFragment extends BaseFragment {
    private TextView titleView;
    private HorizontalScrollView scrollView;
    private LinearLayout contentLayout;
    private LinearLayout chartContainer;
    private RelativeLayout chartParent;
    private TextView maxValueView;
    private TextView minValueView;
    private TextView countView;
    private TextView durationView;
    private TextView numberView;
    private TextView speedView;
    private TrendChartView lineChartView;
    private SkipChartView barChartView;
    private TextView dateRangeView;
    /**
     * Statistics type passed to the repository, read from the "type" argument in initData.
     */
    private int statsType;
    /**
     * Largest total count over the loaded items, shown in its scale label; minValue below holds
     * the smallest.
     */
    private int maxValue;
    private int minValue;
    /**
     * Chart style from AppConfig: 1 means a bar chart with themed backgrounds, any other value
     * means a line chart. It also decides which of the two callbacks gets created.
     */
    private int chartMode;
    /**
     * Items from the latest successful load, in the server's order. The select callbacks index
     * into this list, so it must be set before either callback fires.
     */
    private ArrayList<SportStatsItem> items;
    private SportStatsItem selectedItem;
    private LinearLayout emptyLayout;
    private ImageView iconView;
    /**
     * Set only at the end of initData, so loadStatistics does nothing until the views, chart mode
     * and statistics type are in place.
     */
    private boolean ready;
    private SmartFrameLayout firstFrameLayout;
    private SmartFrameLayout secondFrameLayout;
    private SmartFrameLayout thirdFrameLayout;
    private SmartFrameLayout fourthFrameLayout;
    /**
     * Index to select after layout: the last item with a count above zero, or items.size() when
     * none has one. The callbacks treat that value as out of range and show dashes.
     */
    private int selectedIndex;
    private TrendChartView.OnSelectListener lineChartCallback;
    private SkipChartView.SelectCallback barChartCallback;

    /**
     * Public so it can be called again to refresh; each call replaces the items list and the chart
     * view. It returns quietly when the fragment is not ready or no member is selected.
     */
    public void loadStatistics() {
        if (!ready) {
            return;
        }
        SmartMemberBean bean = MemberManager.getCurrentMember();
        if (bean == null) {
            return;
        }
        RopeSportRepository.getSportStatistics(bean.getId(), statsType, DeviceTypeHolder.getDeviceType().value, new ResponseCallback<BaseResponse<SportStatisticsBean>>() {
            @Override
            public void onSuccess(BaseResponse<SportStatisticsBean> response) {
                final SportStatisticsBean sportStatisticsBean = response.getData();
                if (sportStatisticsBean != null) {
                    String startDate = sportStatisticsBean.getBeginDate();
                    String endDate = sportStatisticsBean.getEndDate();
                    // Converts the server's date-time strings to slash dates. The range label is
                    // set even when the list turns out empty.
                    String startDate2 = DateUtil.safeFormatDate(startDate, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
                    String endDate2 = DateUtil.safeFormatDate(endDate, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
                    dateRangeView.setText(startDate2 + "-" + endDate2);
                }
                // The chart is built only when the list has at least one entry. A null bean or an
                // empty list falls through to the empty layout below and leaves items from an
                // earlier load in place.
                if (sportStatisticsBean != null && sportStatisticsBean.getSportsStatisticsList() != null && sportStatisticsBean.getSportsStatisticsList().size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    ArrayList<SportStatisticsBean.SportsStatisticsListBean> dataList = sportStatisticsBean.getSportsStatisticsList();
                    items = new ArrayList<>();
                    for (SportStatisticsBean.SportsStatisticsListBean item : dataList) {
                        SportStatsItem statItem = new SportStatsItem();
                        statItem.setBeginDate(item.getBeginDate());
                        statItem.setEndDate(item.getEndDate());
                        statItem.setAverageSpeed(item.getAverageSpeed());
                        statItem.setTotalCount(item.getTotalCount());
                        statItem.setTotalTime(item.getTotalTime());
                        statItem.setTotalNumber(item.getTotalNumber());
                        statItem.setTotalBurnCalories(item.getTotalBurnCalories());
                        items.add(statItem);
                    }
                    if (items.size() > 0) {
                        // Default selection is the last period, until the layout listener applies
                        // selectedIndex.
                        selectedItem = items.get(items.size() - 1);
                    }

                    // Removes the previous chart so repeated loads do not stack chart views inside
                    // the scroll view.
                    scrollView.removeAllViews();
                    if (chartMode == 1) {
                        barChartView = new SkipChartView(activity);
                        // Starts at index 0 with refresh on; the real selection is applied only
                        // once the view has a width.
                        barChartView.setSelect(0);
                        barChartView.setRefresh(true);
                        barChartView.setData(items, chartContainer, chartParent);
                        barChartView.setMSelectCallback(barChartCallback);
                        scrollView.addView(barChartView);
                        barChartView.invalidate();
                    } else {
                        lineChartView = new TrendChartView(activity);
                        lineChartView.setRadius(DensityUtils.dp2px(activity, 5f));
                        lineChartView.setThemeColor(AppConfig.getThemeColor());
                        lineChartView.setSelect(0);
                        lineChartView.setRefresh(true);
                        lineChartView.setData(items, chartContainer, chartParent);
                        lineChartView.setMSelectCallback(lineChartCallback);
                        scrollView.addView(lineChartView);
                        lineChartView.invalidate();
                    }
                    // Example: counts 0, 5, 0, 3, 0 give selectedIndex 3, min 0 and max 5. All
                    // zeros leave selectedIndex at 5, one past the last index.
                    selectedIndex = items.size();
                    maxValue = items.get(0).getTotalCount();
                    minValue = items.get(0).getTotalCount();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getTotalCount() > maxValue) {
                            maxValue = items.get(i).getTotalCount();
                        }
                        if (items.get(i).getTotalCount() < minValue) {
                            minValue = items.get(i).getTotalCount();
                        }
                        // 找到最后一个有数据的位置
                        if (items.get(i).getTotalCount() > 0) {
                            selectedIndex = i;
                        }
                    }
                    minValueView.setText(String.valueOf(minValue));
                    maxValueView.setText(String.valueOf(maxValue));

                    // 布局完成后滚动到选中位置
                    scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (chartMode == 1) {
                                // 移除监听器
                                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                if (items == null || items.size() == 0 || barChartView == null || barChartView.getWidth() == 0) {
                                    return;
                                }
                                int lineWidth = barChartView.getWidth();
                                int size = items.size();
                                // 获取滚动条可视区域宽度
                                int scrollAreaWidth = scrollView.getWidth();
                                // width is pixels per item, and scrollAreaWidth / width / 2 is how
                                // many items fit in half the visible area. Example: a 3000 px
                                // chart with 30 items in a 1000 px view gives width 100 and 5
                                // items per half view. So selectedIndex 29 gives clickIndex 24 and
                                // scrollX 3000 * 24 / 30 = 2400.
                                int width = lineWidth / size;
                                int clickIndex = selectedIndex - scrollAreaWidth / width / 2;
                                // 计算需要滚动的位置，使选中点居中
                                int scrollX = lineWidth * clickIndex / size;

                                // 滚动到指定位置
                                scrollView.smoothScrollTo(scrollX, 0);
                                barChartView.setSelect(selectedIndex);
                                // Calls the callback directly so the summary texts show the
                                // selected period's values without a tap.
                                barChartCallback.onSelect(selectedIndex);
                            } else {
                                // 移除监听器
                                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                if (items == null || items.size() == 0 || lineChartView == null || lineChartView.getWidth() == 0) {
                                    return;
                                }
                                int lineWidth = lineChartView.getWidth();
                                int size = items.size();
                                // 获取滚动条可视区域宽度
                                int scrollAreaWidth = scrollView.getWidth();
                                // Same centring arithmetic as the bar chart branch, using the line
                                // chart's width.
                                int width = lineWidth / size;
                                int clickIndex = selectedIndex - scrollAreaWidth / width / 2;
                                // 计算需要滚动的位置，使选中点居中
                                int scrollX = lineWidth * clickIndex / size;

                                // 滚动到指定位置
                                scrollView.smoothScrollTo(scrollX, 0);
                                lineChartView.setSelect(selectedIndex);
                                // Fills the summary texts for the selected period, as in the bar
                                // branch.
                                lineChartCallback.onSelect(selectedIndex);
                            }
                        }
                    });
                } else {
                    // 没有数据时显示空布局
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only a toast on failure; the views keep whatever the last load showed.
                ToastUtil.showToast(activity, msg);
            }
        });
    }

    /**
     * 显示空状态
     */
    public void showEmptyState() {
        // Resets the four summary values to dashes and swaps to the empty layout. Does nothing
        // once the fragment has no activity.
        if (activity == null) return;

        countView.setText("- -");
        durationView.setText("- -");
        speedView.setText("- -");
        numberView.setText("- -");

        // 显示空布局，隐藏内容布局
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews(View view) {
        // Only looks up views here; colours and callbacks depend on the chart mode and are set in
        // initData.
        titleView = view.findViewById(R.id.tv_title);
        scrollView = view.findViewById(R.id.horizontalscroll_year);
        contentLayout = view.findViewById(R.id.content_layout);
        chartContainer = view.findViewById(R.id.line_container);
        chartParent = view.findViewById(R.id.line_parent);
        maxValueView = view.findViewById(R.id.tv_max_score);
        minValueView = view.findViewById(R.id.tv_min_score);
        countView = view.findViewById(R.id.tv_count);
        durationView = view.findViewById(R.id.tv_time);
        numberView = view.findViewById(R.id.tv_number);
        speedView = view.findViewById(R.id.tv_speed);
        dateRangeView = view.findViewById(R.id.tv_date_range);
        emptyLayout = view.findViewById(R.id.ll_no_data);
        iconView = view.findViewById(R.id.iv_icon);
        firstFrameLayout = view.findViewById(R.id.sfl_counts_top);
        secondFrameLayout = view.findViewById(R.id.sfl_time_top);
        thirdFrameLayout = view.findViewById(R.id.sfl_number_top);
        fourthFrameLayout = view.findViewById(R.id.sfl_speed_top);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport_stats_2;
    }

    @Override
    public void initData() {
        // Read before building callbacks, so only the callback for the current mode is created and
        // the other stays null.
        chartMode = AppConfig.getTrendTableStyle();
        // Bar mode colours the root and the four frames with the theme colour and uses white title
        // text.
        if (chartMode == 1) {
            contentRoot.setBackgroundColor(AppConfig.getThemeColor());
            titleView.setTextColor(getResources().getColor(R.color.color_255_255_255));
            iconView.setImageResource(R.drawable.ic_end);
            firstFrameLayout.setSmartBgColor(AppConfig.getThemeColor());
            secondFrameLayout.setSmartBgColor(AppConfig.getThemeColor());
            thirdFrameLayout.setSmartBgColor(AppConfig.getThemeColor());
            fourthFrameLayout.setSmartBgColor(AppConfig.getThemeColor());
            barChartCallback = new SkipChartView.SelectCallback() {
                @Override
                public void onSelect(int index) {
                    // Shows values only for an index inside items whose count is non-zero. Any
                    // other index, including items.size() from loadStatistics, shows dashes and
                    // keeps the previous selectedItem. The chart is redrawn either way.
                    if (index >= 0 && index < items.size() && items.get(index).getTotalCount() != 0) {
                        selectedItem = items.get(index);
                        countView.setText("" + items.get(index).getTotalCount());
                        durationView.setText(DateUtil.formatClock(items.get(index).getTotalTime()));
                        speedView.setText("" + items.get(index).getAverageSpeed());
                        numberView.setText("" + items.get(index).getTotalNumber());
                    } else {
                        countView.setText("- -");
                        durationView.setText("- -");
                        speedView.setText("- -");
                        numberView.setText("- -");
                    }
                    barChartView.invalidate();
                }
            };
        } else {
            lineChartCallback = new TrendChartView.OnSelectListener() {
                @Override
                public void onSelect(int index) {
                    // Same rule as the bar callback: a valid index with a non-zero count fills the
                    // texts, anything else shows dashes. Then the line chart is redrawn.
                    if (index >= 0 && index < items.size() && items.get(index).getTotalCount() != 0) {
                        selectedItem = items.get(index);
                        countView.setText("" + items.get(index).getTotalCount());
                        durationView.setText(DateUtil.formatClock(items.get(index).getTotalTime()));
                        speedView.setText("" + items.get(index).getAverageSpeed());
                        numberView.setText("" + items.get(index).getTotalNumber());
                    } else {
                        countView.setText("- -");
                        durationView.setText("- -");
                        speedView.setText("- -");
                        numberView.setText("- -");
                    }
                    lineChartView.invalidate();
                }
            };
        }
        titleView.setText(R.string.txt_historical_statistics);

        Bundle args = getArguments();
        // The fragment must be created with an arguments bundle; a missing "type" key reads as 0.
        statsType = args.getInt("type");

        // Set last so that loadStatistics, both here and on later calls, runs only after
        // everything above.
        ready = true;
        loadStatistics();
    }

    @Override
    public void initListeners() {

    }

    /**
     * Null until a load returns data. After that it is the last period, or the latest period a
     * select callback accepted.
     */
    public SportStatsItem getSelectedItem() {
        return selectedItem;
    }
}
