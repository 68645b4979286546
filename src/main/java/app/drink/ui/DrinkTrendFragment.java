/*
 * Draws a line chart of daily water amounts over a period that ends today, with the start chosen
 * by the fragment argument "index", and shows the maximum, minimum, day count and average as text.
 * initData reads the index, configures the chart once through setupChart, and then requestTrend
 * computes and labels the date range and loads the trend. The items field is shared state:
 * requestTrend stores the returned daily rows in it, and the x-axis formatter reads it to turn
 * each point's position into a date label. When no points result, the empty layout replaces the
 * chart.
 */
package app.drink.ui;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.drink.DrinkTrendBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.navigation.AppResources;
import app.ui.TwoLineXAxisRenderer;
import app.utils.DateUtil;
import app.utils.ToastUtil;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class DrinkTrendFragment extends BaseFragment {
    private TextView maxAmountText,minAmountText,dayNumText,averageText,dateRangeText;
    private LineChart chart;
    private LinearLayout emptyLayout;
    /**
     * Range selector read from the arguments: 0 gives seven days, 1 gives one month and any other
     * value gives 90 days.
     */
    private int index;
    /**
     * Daily rows from the latest response; each point's x value is its position in this list,
     * which the axis formatter relies on.
     */
    private List<DrinkTrendBean.ListItemDTO> items;
    @Override
    public int getLayoutId2() {
        return AppResources.Layout2.I1;
    }

    @Override
    public void initViews(View rootView) {
        maxAmountText=rootView.findViewById(AppResources.Id.B7);
        minAmountText=rootView.findViewById(AppResources.Id.B9);
        dayNumText=rootView.findViewById(AppResources.Id.N4);
        averageText=rootView.findViewById(AppResources.Id.Qk);
        chart=rootView.findViewById(AppResources.Id.l9);
        emptyLayout=rootView.findViewById(AppResources.Id.S5);
        dateRangeText=rootView.findViewById(AppResources.Id.vi);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // Bundle.getInt returns 0 for a missing key, which selects the seven-day range. setupChart
        // runs before the request so that the renderer and formatter are in place when data is
        // set.
        index=getArguments().getInt("index");
        setupChart();
        requestTrend();
    }

    /**
     * Both ends are day strings and today is the end. Index 0 starts 6 days back, so today plus
     * six earlier days makes 7. Index 1 steps back one calendar month, and Calendar clamps the day
     * to the shorter month, so the 31st becomes the 30th. Any other index starts 89 days back,
     * giving 90 days.
     */
    private void requestTrend(){
        String toDate = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
        String fromDate="";
       if (index==0){
           fromDate = DateUtil.getDateAfterDays(-6, "yyyy-MM-dd");
       }else if (index==1){
           Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -1);
            fromDate = DateUtil.formatDate(cal.getTime(), "yyyy-MM-dd");
        }else {
            fromDate = DateUtil.getDateAfterDays(-89, "yyyy-MM-dd");
       }
        // Each dash becomes a dot, so yyyy-MM-dd shows as yyyy.MM.dd, and the two ends are joined
        // with a hyphen.
        dateRangeText.setText(fromDate.replace("-",".")+"-"+toDate.replace("-","."));
        DataCenterApi2.getDrinkTrend(fromDate,toDate, new ResponseCallback<BaseResponse<DrinkTrendBean>>() {
            @Override
            public void onSuccess(BaseResponse<DrinkTrendBean> response) {
                // A response that arrives after the fragment is detached is dropped, because
                // getResources below needs an attached fragment.
                if (!isAdded()) {
                    return;
                }
                List<Entry> entries = new ArrayList<>();
                DrinkTrendBean drinkTrendBean=response.getData();
                if (drinkTrendBean!=null){
                    maxAmountText.setText(drinkTrendBean.getMaxAmount()+"ml");
                    minAmountText.setText(drinkTrendBean.getMinAmount()+"ml");
                    dayNumText.setText(drinkTrendBean.getDayNum()+"");
                    averageText.setText(drinkTrendBean.getAverageAmount()+"");
                    items=drinkTrendBean.getListItem();
                    // Points are evenly spaced by list position, so any gap between the returned
                    // dates does not show in the spacing.
                    if (items!=null) {
                        for (int i = 0; i < items.size(); i++) {
                            DrinkTrendBean.ListItemDTO itemDTO = items.get(i);
                            Entry entry=new Entry();
                            entry.setX(i);
                            entry.setY(itemDTO.getAmount());
                            entries.add(entry);
                        }
                    }
                    // The theme colour drives the line, the dots and the highlight;
                    // setDrawFilled(true) is what makes the gradient drawable appear under the
                    // line.
                    int themeColor= getResources().getColor(AppResources.Color2.Q3);
                    LineDataSet dataSet=new LineDataSet(entries,"");
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setColors(new int[]{
                            ColorUtils.setAlphaComponent(themeColor, 50),      // 上方透明度
                            ColorUtils.setAlphaComponent(themeColor, 0)          // 下方透明度
                    });
                    dataSet.setFillDrawable(gradientDrawable);
                    dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                    dataSet.setColor(themeColor);
                    dataSet.setLineWidth(1f);
                    dataSet.setCircleHoleColor(Color.WHITE);
                    dataSet.setCircleRadius(3f);
                    dataSet.setCircleHoleRadius(1.5f);
                    dataSet.setCircleColors(themeColor);
                    dataSet.setHighLightColor(themeColor);
                    dataSet.setDrawFilled(true);
                    LineData lineData = new LineData();
                    lineData.addDataSet(dataSet);
                    chart.setData(lineData);
                }
                // Visibility follows the point count, not the bean: null data and an empty list
                // both show emptyLayout. With null data the chart keeps its earlier data, and
                // INVISIBLE keeps its space.
                if (entries.size()>0){
                    emptyLayout.setVisibility(View.INVISIBLE);
                    chart.setVisibility(View.VISIBLE);
                }else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    chart.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil.showToast(getContext(), error);
            }
        });
    }

    /**
     * Chart styling applied once: no description, legend or right axis, and an empty no-data text
     * so nothing is drawn before data arrives. The custom x-axis renderer is given its own colour
     * for each of the two label lines.
     */
    private void setupChart() {
        chart.setNoDataText("");
        chart.getDescription().setEnabled(false);

        chart.getLegend().setEnabled(false);
        TwoLineXAxisRenderer renderer = new TwoLineXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT));
        renderer.setFirstLineColor(getResources().getColor(AppResources.Color2.h1));
        renderer.setSecondLineColor(getResources().getColor(AppResources.Color2.n1));
        chart.setXAxisRenderer(renderer);
        XAxis xAxis = chart.getXAxis();
        // About seven labels, rotated 45 degrees; granularity 1 keeps labels off fractional
        // positions between rows.
        xAxis.setLabelRotationAngle(45f);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(getResources().getColor(AppResources.Color2.h1));
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(AppResources.Color2.h1));
        xAxis.setAxisLineColor(getResources().getColor(AppResources.Color2.h1));
        xAxis.setLabelCount(7);
        xAxis.setGranularity(1f);
        // Labels show the day and, on a second line, its year
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The float is truncated to a row index. A position inside items returns the two
                // reformatted parts of its day joined by a newline. A negative or out-of-range
                // position, or a day that fails to parse, falls back to the raw number, so 7f
                // prints as "7.0".
                int index = (int) value;
                if (index >= 0) {
                    try {
                        if (items != null && index < items.size()) {
                            String str=items.get(index).getDay();
                            return DateUtil.reformatDate(str, "yyyy-MM-dd", "MM/dd")+"\n"+DateUtil.reformatDate(str, "yyyy-MM-dd", "yyyy");
                        }
                    }catch (ParseException e){
                        e.printStackTrace();
                    }
                }
                return value+"";
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // Grid lines are dashed: 10 px drawn, then 10 px skipped, with the pattern shifted by 10.
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{10f, 10f}, 10f));
        leftAxis.setTextColor(getResources().getColor(AppResources.Color2.h1));
        leftAxis.setAxisLineColor(getResources().getColor(AppResources.Color2.k7));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextSize(10);
        chart.getAxisRight().setEnabled(false);

    }
}
