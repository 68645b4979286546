/*
 * Plots the emotion index over a period chosen by the "index" argument. initData sets up the chart
 * once and then calls requestTrend, which shows the date range, the day count and the average. The
 * response also turns each item into a chart point whose x is its position in the list. The x-axis
 * formatter reads the same items field to turn those positions into two-line date labels, so the
 * chart and its labels depend on the same response. When there are no points, the empty view
 * replaces the chart.
 */
package app.feel;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.feel.FeelTrendBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.R;
import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.ui.TwoLineXAxisRenderer;
import app.utils.DateUtil;
import app.utils.ToastUtil;


import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class FeelTrendFragment extends BaseFragment {

    /**
     * Chooses the range: 0 is the last seven days, 1 is the last month and any other value is the
     * last ninety days.
     */
    private int index;
    private TextView dayNumText;
    private TextView averageText;
    private LineChart lineChart;
    private LinearLayout emptyView;
    private TextView rangeText;
    /**
     * Shared between the response handler, which replaces it, and the axis formatter, which reads
     * it on every redraw.
     */
    private List<FeelTrendBean.ListItemDTO> items;

    @Override
    public int getLayoutId2() {
        return R.layout.m2_fragment_feel_trend;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 when the key is missing, so a missing value gives the seven-day
        // range.
        index = arguments.getInt("index");
        // The chart is set up before the request, so the axes and formatter are ready when data
        // arrives.
        setupChart();
        requestTrend();
    }

    @Override
    public void initViews(View view) {
        dayNumText = (TextView) view.findViewById(R.id.day_count_text);
        averageText = (TextView) view.findViewById(R.id.avg_score_text);
        lineChart = (LineChart) view.findViewById(R.id.line_chart);
        emptyView = (LinearLayout) view.findViewById(R.id.layout_empty);
        rangeText = (TextView) view.findViewById(R.id.range_text);
    }

    @Override
    public void initListeners() {

    }

    private void requestTrend() {
        // The range always ends today and includes it.
        String end = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
        String start = null;
        if (index == 0) {
            // Going back six days and counting today gives seven days.
            start = DateUtil.getDateAfterDays(-6, "yyyy-MM-dd");
        } else if (index == 1) {
            // Goes back one calendar month to the same day of the month, so the length of the
            // range depends on the month.
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.MONTH, -1);
            start = DateUtil.formatDate(instance.getTime(), "yyyy-MM-dd");
        } else {
            // Going back 89 days and counting today gives ninety days.
            start = DateUtil.getDateAfterDays(-89, "yyyy-MM-dd");
        }
        // Shown as "yyyy.MM.dd-yyyy.MM.dd", with the dashes inside each date replaced so the
        // joining dash stands out.
        rangeText.setText(start.replace("-", ".") + "-" + end.replace("-", "."));
        DataCenterApi2.getFeelTrend(start, end, new ResponseCallback<BaseResponse<FeelTrendBean>>() {
            @Override
            public void onSuccess(BaseResponse<FeelTrendBean> response) {
                // Skips the response once the fragment is detached, because getResources and the
                // view updates below need an attached fragment.
                if (!isAdded()) {
                    return;
                }
                List<Entry> chartEntries = new ArrayList<>();
                FeelTrendBean feelTrendBean = response.getData();
                if (feelTrendBean != null) {
                    dayNumText.setText(feelTrendBean.getDayNum() + "");
                    averageText.setText(feelTrendBean.getAverageEmotionIndex() + "");
                    items = feelTrendBean.getListItem();
                    if (items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            FeelTrendBean.ListItemDTO listItemDTO = items.get(i);
                            Entry chartEntry = new Entry();
                            // x is the item's position, not its date, so missing days are not
                            // shown as gaps and the points stay evenly spaced.
                            chartEntry.setX(i);
                            chartEntry.setY(listItemDTO.getEmotionIndex());
                            chartEntries.add(chartEntry);
                        }
                    }
                    int color = getResources().getColor(R.color.feel_theme);
                    LineDataSet dataSet = new LineDataSet(chartEntries, "");
                    GradientDrawable gradient = new GradientDrawable();
                    gradient.setShape(GradientDrawable.RECTANGLE);
                    // The fill fades from alpha 50 under the line to fully transparent at the
                    // bottom.
                    gradient.setColors(new int[]{ColorUtils.setAlphaComponent(color, 50), ColorUtils.setAlphaComponent(color, 0)});
                    dataSet.setFillDrawable(gradient);
                    dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                    dataSet.setColor(color);
                    dataSet.setLineWidth(1f);
                    dataSet.setCircleHoleColor(Color.WHITE);
                    dataSet.setCircleRadius(3f);
                    dataSet.setCircleHoleRadius(1.5f);
                    dataSet.setCircleColors(color);
                    dataSet.setHighLightColor(color);
                    dataSet.setDrawFilled(true);
                    LineData data = new LineData();
                    data.addDataSet(dataSet);
                    lineChart.setData(data);
                }
                // If the data is null the chart keeps whatever it had before, but no points means
                // the empty view is shown anyway.
                if (chartEntries.size() > 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                    lineChart.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    lineChart.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    private void setupChart() {
        // An empty no-data text keeps the chart blank instead of showing a message before the
        // first response.
        lineChart.setNoDataText("");
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        // This renderer is needed to draw the "\n" in the labels as two lines, each with its own
        // colour.
        TwoLineXAxisRenderer renderer = new TwoLineXAxisRenderer(lineChart.getViewPortHandler(), lineChart.getXAxis(), lineChart.getTransformer(YAxis.AxisDependency.LEFT));
        renderer.setFirstLineColor(getResources().getColor(R.color.gray));
        renderer.setSecondLineColor(getResources().getColor(R.color.text_secondary));
        lineChart.setXAxisRenderer(renderer);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setLabelRotationAngle(45f);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(getResources().getColor(R.color.gray));
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.gray));
        xAxis.setAxisLineColor(getResources().getColor(R.color.gray));
        // At most seven labels are drawn; granularity 1 stops fractional positions from repeating
        // the same day's label.
        xAxis.setLabelCount(7);
        xAxis.setGranularity(1.0f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // For example, a value of 2.0 gives index 2, and items[2]'s day is drawn as
                // "MM/dd" over "yyyy". An index out of range, or a day that cannot be parsed,
                // falls back to the raw float text.
                int index = (int) value;
                try {
                    if (index >= 0 && items != null && index < items.size()) {
                        FeelTrendBean.ListItemDTO listItemDTO = items.get(index);
                        String day = listItemDTO.getDay();// "yyyy-MM-dd"
                        String MMdd = DateUtil.reformatDate(day, "yyyy-MM-dd", "MM/dd");
                        String year = DateUtil.reformatDate(day, "yyyy-MM-dd", "yyyy");
                        return MMdd + "\n" + year;
                    }
                    return value + "";
                } catch (ParseException e) {
                    e.printStackTrace();
                    return value + "";
                }
            }
        });
        YAxis yAxisLeft = lineChart.getAxisLeft();
        yAxisLeft.setDrawAxisLine(true);
        yAxisLeft.setDrawGridLines(true);
        // Grid lines alternate 10 px drawn and 10 px gap, with a phase of 10.
        yAxisLeft.setGridDashedLine(new DashPathEffect(new float[]{10, 10}, 10));
        yAxisLeft.setTextColor(getResources().getColor(R.color.gray));
        yAxisLeft.setAxisLineColor(getResources().getColor(R.color.grid_line));
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.setTextSize(10f);
        YAxis yAxisRight = lineChart.getAxisRight();
        // Only the left axis has labels; the right one is turned off completely.
        yAxisRight.setEnabled(false);

    }
}
