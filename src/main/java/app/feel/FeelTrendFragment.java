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

import app.R2;
import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.ui.TwoLineXAxisRenderer;
import app.utils.DateUtil;
import app.utils.ToastUtil;

import a6.f_2;

import v5.n_2;
import v5.p_2;
import v5.q_2;

import x5.l_2;

/**
 * Plots the emotion index as a line for a range chosen by the "index" argument.
 */
public class FeelTrendFragment extends BaseFragment {

    private int index;
    private TextView dayNumText;
    private TextView averageText;
    private LineChart lineChart;
    private LinearLayout emptyView;
    private TextView rangeText;
    private List<FeelTrendBean.ListItemDTO> items;

    @Override
    public int getLayoutId2() {
        return R2.layout.m2_fragment_feel_trend;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Arguments must be present. A missing "index" reads as 0, which selects the seven-day
        // range.
        index = arguments.getInt("index");
        setupChart();
        requestTrend();
    }

    @Override
    public void initViews(View view) {
        dayNumText = (TextView) view.findViewById(R2.id.day_count_text);
        averageText = (TextView) view.findViewById(R2.id.avg_score_text);
        lineChart = (LineChart) view.findViewById(R2.id.line_chart);
        emptyView = (LinearLayout) view.findViewById(R2.id.layout_empty);
        rangeText = (TextView) view.findViewById(R2.id.range_text);
    }

    @Override
    public void initListeners() {

    }

    private void requestTrend() {
        String end = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
        String start = null;
        // Index 0 gives seven days, from 6 days ago through today. Index 1 gives the same day one
        // month back through today. Any other value gives 90 days, from 89 days ago through today.
        if (index == 0) {
            start = DateUtil.getDateAfterDays(-6, "yyyy-MM-dd");
        } else if (index == 1) {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.MONTH, -1);
            start = DateUtil.formatDate(instance.getTime(), "yyyy-MM-dd");
        } else {
            start = DateUtil.getDateAfterDays(-89, "yyyy-MM-dd");
        }
        // Shown as start-end with dots, as in yyyy.MM.dd-yyyy.MM.dd.
        rangeText.setText(start.replace("-", ".") + "-" + end.replace("-", "."));
        DataCenterApi2.getFeelTrend(start, end, new ResponseCallback<BaseResponse<FeelTrendBean>>() {
            @Override
            public void onSuccess(BaseResponse<FeelTrendBean> response) {
                List<p_2> chartEntries = new ArrayList<>();
                FeelTrendBean feelTrendBean = response.getData();
                if (feelTrendBean != null) {
                    dayNumText.setText(feelTrendBean.getDayNum() + "");
                    averageText.setText(feelTrendBean.getAverageEmotionIndex() + "");
                    // Kept in a field because the axis formatter maps each x position back to its
                    // item's day. Labels therefore follow the latest response.
                    items = feelTrendBean.getListItem();
                    if (items != null) {
                        // The x value is the list position, not a date, so points are evenly
                        // spaced even if days are missing.
                        for (int i = 0; i < items.size(); i++) {
                            FeelTrendBean.ListItemDTO listItemDTO = items.get(i);
                            p_2 chartEntry = new p_2();
                            chartEntry.j(i);
                            chartEntry.f(listItemDTO.getEmotionIndex());
                            chartEntries.add(chartEntry);
                        }
                    }
                    int color = getResources().getColor(R2.color.feel_theme);
                    LineDataSet dataSet = new LineDataSet(chartEntries, "");
                    GradientDrawable gradient = new GradientDrawable();
                    gradient.setShape(GradientDrawable.RECTANGLE);
                    // The fill fades from alpha 50 of the theme colour to fully transparent.
                    gradient.setColors(new int[]{ColorUtils.setAlphaComponent(color, 50), ColorUtils.setAlphaComponent(color, 0)});
                    dataSet.f2(gradient);
                    dataSet.z2(LineDataSet.Mode.HORIZONTAL_BEZIER);
                    dataSet.y1(color);
                    dataSet.g2(1f);
                    dataSet.n2(Color.WHITE);
                    dataSet.t2(3f);
                    dataSet.s2(1.5f);
                    dataSet.r2(color);
                    dataSet.S(color);
                    dataSet.t0(true);
                    n_2<f_2> data = new q_2();
                    data.a(dataSet);
                    lineChart.setData(data);
                }
                // With null data or no items the chart is hidden and the empty view is shown.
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
        // An empty no-data text leaves the empty view as the only message.
        lineChart.setNoDataText("");
        lineChart.getDescription().g(false);
        lineChart.getLegend().g(false);
        TwoLineXAxisRenderer renderer = new TwoLineXAxisRenderer(lineChart.getViewPortHandler(), lineChart.getXAxis(), lineChart.a(YAxis.AxisDependency.LEFT));
        renderer.setFirstLineColor(getResources().getColor(R2.color.gray));
        renderer.setSecondLineColor(getResources().getColor(R2.color.text_secondary));
        lineChart.setXAxisRenderer(renderer);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.z0(45f);
        xAxis.h0(false);
        xAxis.n0(getResources().getColor(R2.color.gray));
        xAxis.g0(true);
        xAxis.A0(XAxis.XAxisPosition.BOTTOM);
        xAxis.h(getResources().getColor(R2.color.gray));
        xAxis.Y(getResources().getColor(R2.color.gray));
        xAxis.q0(7);
        xAxis.l0(1.0f);
        xAxis.u0(new l_2() {
            @Override
            public String h(float value) {
                int index = (int) value;
                try {
                    // Only whole positions inside items get a date label, written as MM/dd and
                    // year on two lines split by "\n". Anything else, or a day that fails to
                    // parse, falls back to the raw number.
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
        yAxisLeft.g0(true);
        yAxisLeft.h0(true);
        yAxisLeft.o0(new DashPathEffect(new float[]{10, 10,  10}, 10));
        yAxisLeft.h(getResources().getColor(R2.color.gray));
        yAxisLeft.Y(getResources().getColor(R2.color.grid_line));
        yAxisLeft.R0(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisLeft.k(10f);
        YAxis yAxisRight = lineChart.getAxisRight();
        yAxisRight.g(false);

    }
}
