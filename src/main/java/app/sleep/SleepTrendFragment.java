/*
 * Shows sleep-duration statistics and a line chart for a range chosen by the "index" argument: 0
 * for the last seven days, 1 for the past month, and anything else for the last 90 days.
 * setupChart must run first, as initData does, because it installs the two-line X-axis renderer
 * and the label formatter. loadTrend then requests the trend for the range and, on success, fills
 * the four summary texts and the chart. Each point's x is its position in the returned day list,
 * kept in sleepList, which the formatter reads back to turn an x value into a date label.
 */
package app.sleep;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.navigation.AppResources;
import app.ui.TwoLineXAxisRenderer;
import app.utils.DateUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.sleep.SleepTrendBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 睡眠趋势页面
 */
public class SleepTrendFragment extends BaseFragment {

    /**
     * Summary values; the max and min texts get an hours suffix, while the total and average show
     * the bare number.
     */
    public TextView maxTimeText, minTimeText, totalDaysText, avgTimeText;

    public LineChart trendChart;

    public LinearLayout emptyLayout;

    public TextView rangeText;

    /**
     * Range selector read from the "index" argument: 0, 1, or any other value.
     */
    public int tabIndex;

    @Override
    public int getLayoutId2() {
        return AppResources.Layout2.fragment_sleep_trend;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        tabIndex = arguments.getInt("index");
        setupChart();
        loadTrend();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews(View view) {
        maxTimeText = view.findViewById(AppResources.Id.tv_max_time);
        minTimeText = view.findViewById(AppResources.Id.tv_min_time);
        totalDaysText = view.findViewById(AppResources.Id.tv_total_days);
        avgTimeText = view.findViewById(AppResources.Id.tv_avg_time);
        trendChart = view.findViewById(AppResources.Id.line_chart);
        emptyLayout = view.findViewById(AppResources.Id.layout_empty);
        rangeText = view.findViewById(AppResources.Id.tv_date_range);
    }

    public final void loadTrend() {
        // The end is always today, and the start counts back so both ends are included: -6 days
        // gives seven days and -89 gives ninety.
        String end = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
        String start = "";
        if (tabIndex == 0) {
            start = DateUtil.getDateAfterDays(-6, "yyyy-MM-dd");
        } else if(tabIndex == 1) {
            // For tab 1 the start is the same day one calendar month earlier, so the span's length
            // follows the month's length.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);
            start = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");
        } else {
            start = DateUtil.getDateAfterDays(-89, "yyyy-MM-dd");
        }
        // Shows the range with dots in place of dashes, with start and end joined by a single
        // dash.
        rangeText.setText(start.replace("-", ".") + "-" + end.replace("-", "."));
        DataCenterApi2.getSleepTrend(start, end, new ResponseCallback<BaseResponse<SleepTrendBean>>() {
            @Override
            public void onSuccess(BaseResponse<SleepTrendBean> response) {
                // A response that arrives after the fragment has detached is ignored, since
                // getResources below would throw on a detached fragment.
                if (!isAdded()) {
                    return;
                }
                List<Entry> entries = new ArrayList<>();
                SleepTrendBean data = response.getData();
                if (data != null) {
                    maxTimeText.setText(data.getMaxTimeCount() + "小时");
                    minTimeText.setText(data.getMinTimeCount() + "小时");
                    totalDaysText.setText(data.getSleepTotalDay() + "");
                    avgTimeText.setText(data.getAvgTimeCount() + "");
                    // Stored in the field so the axis formatter can map each x index back to its
                    // day.
                    sleepList = data.getUserSleepList();
                    if (sleepList != null) {
                        for(int i = 0; i < sleepList.size(); i++) {
                            SleepTrendBean.UserSleepListDTO sleepItem = sleepList.get(i);
                            Entry entry = new Entry();
                            // x is the list position, not a date, so points are evenly spaced
                            // whatever the gaps between days.
                            entry.setX(i);
                            entry.setY(sleepItem.getTimeCount());
                            entries.add(entry);
                        }
                    }
                    int color = getResources().getColor(AppResources.Color2.sleep_theme);

                    LineDataSet dataSet = new LineDataSet(entries, "");
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    // The fill fades from alpha 50 of the theme color to fully transparent.
                    gradientDrawable.setColors(new int[]{ColorUtils.setAlphaComponent(color, 50), ColorUtils.setAlphaComponent(color, 0)});
                    dataSet.setFillDrawable(gradientDrawable);

                    dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);  // 贝塞尔曲线
                    dataSet.setColor(color);    // 线体颜色

                    dataSet.setLineWidth(1f);    // 线厚度

                    dataSet.setCircleHoleColor(Color.WHITE);
                    dataSet.setCircleRadius(3f);
                    dataSet.setCircleHoleRadius(1.5f);
                    dataSet.setCircleColors(color);

                    dataSet.setHighLightColor(color);
                    dataSet.setDrawFilled(true);
                    LineData chartData = new LineData();
                    chartData.addDataSet(dataSet);
                    trendChart.setData(chartData);
                }
                // A null response or an empty list leaves entries empty, so the chart is hidden
                // and the empty layout is shown; earlier chart data stays set but unseen.
                if (entries.size() > 0) {
                    emptyLayout.setVisibility(View.INVISIBLE);
                    trendChart.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    trendChart.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure only shows a toast; the chart, the texts and the range stay as they
                // were.
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    public final void setupChart() {
        // Empty no-data text, so an empty chart draws nothing beneath the empty layout.
        trendChart.setNoDataText("");
        trendChart.getDescription().setEnabled(false);

        trendChart.getLegend().setEnabled(false);

        // Custom X-axis renderer built on the left-axis transformer; its two label colors are set
        // just below.
        TwoLineXAxisRenderer rightAxisRenderer = new TwoLineXAxisRenderer(trendChart.getViewPortHandler(),
                trendChart.getXAxis(), trendChart.getTransformer(YAxis.AxisDependency.LEFT));
        rightAxisRenderer.setFirstLineColor(getResources().getColor(AppResources.Color2.gray_light));
        rightAxisRenderer.setSecondLineColor(getResources().getColor(AppResources.Color2.label_secondary));
        trendChart.setXAxisRenderer(rightAxisRenderer);

        XAxis topAxis = trendChart.getXAxis();
        topAxis.setLabelRotationAngle(45);
        topAxis.setDrawGridLines(false);
        topAxis.setGridColor(getResources().getColor(AppResources.Color2.gray_light));
        topAxis.setDrawAxisLine(true);
        topAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        topAxis.setTextColor(getResources().getColor(AppResources.Color2.gray_light));
        topAxis.setAxisLineColor(getResources().getColor(AppResources.Color2.gray_light));
        // Asks for seven labels, and granularity 1 keeps them on whole indexes, so each label
        // matches one list entry.
        topAxis.setLabelCount(7);
        topAxis.setGranularity(1.0f);
        topAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // An index inside the list returns month/day and year separated by a newline; for
                // example, x 2 maps to the third day in sleepList. Outside the list, or when
                // parsing fails, the raw value is returned, so 7.0 becomes "7.0".
                int index = (int)value;
                try {
                    if (index >= 0 && sleepList != null && index < sleepList.size()) {
                        SleepTrendBean.UserSleepListDTO comment = sleepList.get(index);
                        String date = comment.getDay();
                        return DateUtil.reformatDate(date, "yyyy-MM-dd", "MM/dd") + "\n"
                                + DateUtil.reformatDate(date, "yyyy-MM-dd", "yyyy");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return value + "";
            }
        });

        YAxis leftAxis = trendChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // Grid lines are dashed, 10 px on and 10 px off.
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{10f, 10f}, 10f));
        leftAxis.setTextColor(getResources().getColor(AppResources.Color2.gray_light));
        leftAxis.setAxisLineColor(getResources().getColor(AppResources.Color2.grid_line));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextSize(10f);
        YAxis rightAxis = trendChart.getAxisRight();
        // Only the left axis carries labels.
        rightAxis.setEnabled(false);
    }
    /**
     * Shared between loadTrend, which replaces it on each successful response, and the X-axis
     * formatter, which reads it; it stays null until the first response.
     */
    public List<SleepTrendBean.UserSleepListDTO> sleepList;

}
