/*
 * Shows one measurement's history as a line chart, with summaries for the change, the maximum, the
 * minimum and the record days. initData reads familyId, period and index from the arguments,
 * styles the chart, derives a start time from period with the current time as the end, shows that
 * range and calls loadTrend. loadTrend fetches the trend through DataCenterApi, keeps only
 * positive readings, divides them by ten for display in cm and passes them to drawChart as
 * sequential chart entries. Whenever there is no data, the summaries show "--" and the empty view
 * is made visible.
 */
package com.quatatix.smart.ruler;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.RulerTrendBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.ruler.RulerLauncher;
import app.utils.DateUtil;
import app.utils.LogUtil;
import app.utils.NumberUtil;
import app.utils.ToastUtil;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

public class RulerTrendFragment extends BaseFragment {

    private TextView dateRangeText;
    private TextView unitText;
    private LineChart chart;
    private TextView titleText;

    private TextView changeText;
    private TextView maxValueText;
    private TextView minValueText;
    private TextView recordDayText;
    private LinearLayout emptyView;

    /**
     * Both times use the pattern yyyy-MM-dd HH:mm:ss and are sent to loadRulerTrend as the query
     * window.
     */
    private String startTime;
    private String endTime;
    private String index;
    /**
     * 0 selects the last 7 days, 1 the last month and 2 the last 90 days.
     */
    private int period;
    private String familyId;

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        familyId = arguments.getString("familyId");
        period = arguments.getInt("period");
        index = arguments.getString("index");
        // Relies on initViews having already bound chart and the text views.
        styleChart(chart);
        endTime = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat();// 格式化时间
        sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
        Calendar instance = Calendar.getInstance();
        // Any other period leaves the calendar at the current time, so startTime is essentially
        // the same moment as endTime.
        if (period == 0) {
            instance.add(Calendar.DAY_OF_YEAR, -7);
        } else if (period == 1) {
            instance.add(Calendar.MONTH, -1);
        } else if (period == 2) {
            instance.add(Calendar.DAY_OF_YEAR, -90);
        }
        startTime = sdf.format(instance.getTime());
        // Shows the window as two dot-separated dates joined by a dash, in the shape
        // yyyy.MM.dd-yyyy.MM.dd. A parse failure only prints the stack trace and leaves the label
        // unchanged.
        try {
            String start = DateUtil.reformatDate(startTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            String end = DateUtil.reformatDate(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
            dateRangeText.setText(start + "-" + end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String trendName = arguments.getString("trendName");
        titleText.setText(trendName + "变化");
        loadTrend();
    }

    @Override
    public void initViews(View rootView) {
        dateRangeText = rootView.findViewById(R.id.date_range_text);
        chart = rootView.findViewById(R.id.chart);
        titleText = rootView.findViewById(R.id.title_text);
        recordDayText = rootView.findViewById(R.id.record_day_text);
        changeText = rootView.findViewById(R.id.change_text);
        unitText = rootView.findViewById(R.id.unit_text);
        maxValueText = rootView.findViewById(R.id.max_value_text);
        minValueText = rootView.findViewById(R.id.min_value_text);
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_ruler_trend;
    }

    /**
     * Expects entries with x values 0, 1, 2 and so on in order, each carrying its day as a
     * yyyy-MM-dd string in its data, as loadTrend builds them. The x-axis formatter below depends
     * on both.
     */
    private void drawChart(final List<Entry> entries, LineChart chart) {
        if (chart == null) {
            return;
        }
        // Empty input resets every summary to "--", which overrides any numbers loadTrend wrote
        // just before the call.
        if (entries == null || entries.size() == 0) {
            changeText.setText("--");
            recordDayText.setText("--");
            maxValueText.setText("--" + "cm");
            minValueText.setText("--" + "cm");
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        LineDataSet set1 = new LineDataSet(entries, "");
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPointLabel(Entry entry) {
                return NumberUtil.roundToString(entry.getY(), 1);
            }
        });
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);


        set1.setColor(RulerLauncher.getLaunchMode(getContext()));
        set1.setLineWidth(3f);

        set1.setCircleHoleColor(RulerLauncher.getLaunchMode(getContext()));
        set1.setCircleRadius(4f);
        set1.setCircleHoleRadius(2f);

        set1.setHighLightColor(RulerLauncher.getLaunchMode(getContext()));
        set1.setDrawFilled(true);
        // Fills the area under the line down to the left axis minimum, so the shading reaches the
        // bottom of the plotted range rather than stopping at y = 0.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return chart.getAxisLeft().getAxisMinimum();
            }
        });
        set1.setFillColor(Color.parseColor("#6F6AF0"));
        set1.setFillAlpha(15);

        LineData data = new LineData(set1);
        // clearValues drops the set the constructor added and addDataSet puts it back, so the data
        // ends up holding set1 exactly once.
        data.clearValues();
        data.addDataSet(set1);
        chart.setData(data);
        chart.notifyDataSetChanged();
        chart.invalidate();

        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Axis values are entry indices: value 3.0 maps to entries.get(3), and that
                // entry's yyyy-MM-dd day string is shown as MM/dd.
                int index = (int) value;
                LogUtil.logErrorWithTag("trend", "index=" + index + ",value=" + value + ",entries.size()=" + entries.size());
                try {
                    Entry chartEntry = entries.get(index);
                    String x = (String) chartEntry.getData();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = sdf.parse(x);
                    String reFormat = DateFormat.format("MM/dd", date.getTime()).toString();
                    LogUtil.logErrorWithTag("trend", "reFormat=" + reFormat);
                    return reFormat;
                } catch (Exception e) {
                    LogUtil.logErrorWithTag("trend", e.getLocalizedMessage());
                    CharSequence format = DateFormat.format("MM/dd", System.currentTimeMillis() - (entries.size() - index - 1) * 24L * 60L * 60L * 1000L);
                    LogUtil.logErrorWithTag("trend", "format=" + format.toString());
                    return format.toString();
                }
            }
        });
    }

    private void styleChart(final LineChart chart) {
        if (chart == null) {
            return;
        }
        chart.setBackgroundColor(getResources().getColor(R.color.white));
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);


        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);
        chart.setNoDataText("");
        chart.setNoDataTextColor(RulerLauncher.getLaunchMode(getContext()));

        chart.getAxisRight().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.transparent_center));
        xAxis.setAxisLineColor(getResources().getColor(R.color.transparent_center));
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setTextSize(5f);
        xAxis.enableGridDashedLine(10f, 10f, 0);
        xAxis.setLabelCount(7);
        // Granularity 1 keeps the x-axis labels on whole entry indices. Fractional values would be
        // truncated by the formatter and repeat a day.
        xAxis.setGranularity(1f);


        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawGridLines(true);
        yAxis.setTextColor(getResources().getColor(R.color.transparent_center));
        yAxis.setAxisLineColor(getResources().getColor(R.color.transparent_center));
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setTextSize(10f);
        yAxis.enableGridDashedLine(10f, 10f, 0);
    }


    /**
     * 加载趋势数据
     */
    private void loadTrend() {
        // Runs asynchronously: onSuccess fills the summaries and the chart. onFailure only shows
        // the error message as a toast and leaves the previous display as it was.
        DataCenterApi.loadRulerTrend(familyId, index, startTime, endTime, new ResponseCallback<BaseResponse<RulerTrendBean>>() {
            @Override
            public void onSuccess(BaseResponse<RulerTrendBean> response) {
                RulerTrendBean data = response.getData();
                if (data != null) {
                    // Hides the empty view as INVISIBLE, which keeps its layout space, before the
                    // list check below decides whether to show it again.
                    emptyView.setVisibility(View.INVISIBLE);
                    recordDayText.setText(data.getRecordDay() + "");
                    List<RulerTrendBean.ListIndexDTO> listIndex = data.getListIndex();
                    // A bean with an empty list shows the same empty state as a missing bean.
                    // recordDay, already written above, is then replaced by "--".
                    if (listIndex != null && listIndex.size() > 0) {
                        // max and min start at the first raw reading even if it is not positive.
                        // The min == 0 test lets the first positive reading replace a zero start.
                        int max = listIndex.get(0).getValue();
                        int min = max;
                        int first = 0;
                        int last = 0;
                        List<Entry> modelList = new ArrayList<>();
                        int i = 0;
                        for (int i1 = 0; i1 < listIndex.size(); i1++) {
                            RulerTrendBean.ListIndexDTO listIndexDTO = listIndex.get(i1);
                            int value = listIndexDTO.getValue();
                            // Non-positive readings are skipped and use no x index, so gaps close
                            // up: readings 0, 1700, 0, 1720 become entries (0, 170.0) and (1,
                            // 172.0).
                            if (value > 0) {
                                if (first == 0) {
                                    first = value;
                                }
                                // The day string is stored on the entry so the x-axis formatter in
                                // drawChart can label it.
                                Entry modelEntryVo = new Entry(i++, value / 10.f);
                                modelEntryVo.setData(listIndexDTO.getDay());
                                modelList.add(modelEntryVo);

                                last = value;
                                if (max < value) {
                                    max = value;
                                }
                                if (min == 0 || min > value) {
                                    min = value;
                                }
                            }
                        }
                        // The change is the last kept reading minus the first, divided by ten: a
                        // first reading of 1700 and a last of 1725 show 2.5.
                        changeText.setText(NumberUtil.roundToString((last - first) / 10.f, 1));
                        maxValueText.setText(NumberUtil.roundToString(max / 10.f, 1) + "cm");
                        minValueText.setText(NumberUtil.roundToString(min / 10.f, 1) + "cm");
                        drawChart(modelList, chart);
                    } else {
                        changeText.setText("--");
                        recordDayText.setText("--");
                        maxValueText.setText("--" + "cm");
                        minValueText.setText("--" + "cm");
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    changeText.setText("--");
                    recordDayText.setText("--");
                    maxValueText.setText("--" + "cm");
                    minValueText.setText("--" + "cm");
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.showToast(getContext(), errorMsg);
            }
        });
    }
}
