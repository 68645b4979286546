/*
 * Shows a device's temperature and humidity history as two line charts. initData reads index and
 * device from the fragment arguments, loads the per-device Fahrenheit flag, styles both charts and
 * requests history for the device location and index. On success, the temperature list goes to
 * chart1 and the humidity list to chart2. Each render shows either an empty-state text or one
 * series for index 1 and max/min series otherwise, scaled to about five points per screen and
 * labelled with times. initData and the renders use the views found in initViews, so initViews
 * must run first.
 */
package app.temperature.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.common.ui.TemperatureUnits;
import app.thermometer.AppResources;
import app.utils.MacUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.databean.TemperatureHistoryBean;
import com.quatatix.smart.core.databean.TemperatureHumidityBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineDataSet;

import data.SmartConfig;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class TemperatureChartFragment extends BaseFragment {
    public LineChart chart1;
    public LineChart chart2;
    /**
     * Read from the arguments. A value of 1 selects single-value charts and hidden containers; any
     * other value selects max/min charts. It is also sent to the history request as a string.
     */
    public int index;
    public String mac;
    public EquipmentDeviceBean device;
    /**
     * titleView1 and titleView2 are the empty-state texts shown in place of chart1 and chart2 when
     * their list is empty.
     */
    public TextView titleView1;
    public TextView titleView2;
    public LinearLayout temperatureContainer;
    public LinearLayout humidityContainer;
    /**
     * Loaded once in initData. The value formatters read it each time a value is drawn to choose ℃
     * or ℉.
     */
    public boolean useFahrenheit;

    @Override
    public int getLayoutId2() {
        return AppResources.LayoutIds.fragment_temperature_chart;
    }

    @Override
    public void initViews(View view) {
        this.chart1 = view.findViewById(AppResources.IdRes.temperature_chart);
        this.chart2 = view.findViewById(AppResources.IdRes.humidity_chart);
        this.temperatureContainer = view.findViewById(AppResources.IdRes.temperature_container);
        this.humidityContainer = view.findViewById(AppResources.IdRes.humidity_container);
        this.titleView1 = view.findViewById(AppResources.IdRes.temperature_empty);
        this.titleView2 = view.findViewById(AppResources.IdRes.humidity_empty);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // The arguments must carry index and a serializable device; the device's MAC is
        // dereferenced right away to build the preference key.
        this.index = arguments.getInt("index");
        this.device = (EquipmentDeviceBean) arguments.getSerializable("device");
        this.mac = MacUtil.formatMacAddress(this.device.getMac());
        // The flag is stored per device under this prefix plus the formatted MAC. It defaults to
        // false, which plots raw readings with ℃.
        this.useFahrenheit = SmartConfig.getGlobalPrefs().getBoolean("thermometer_hsd_open_" + this.mac, false);
        // Index 1 takes both containers out of the layout with GONE; any other value makes them
        // visible.
        if (this.index == 1) {
            this.temperatureContainer.setVisibility(8);
            this.humidityContainer.setVisibility(8);
        } else {
            this.temperatureContainer.setVisibility(0);
            this.humidityContainer.setVisibility(0);
        }
        // Both charts are styled before the request, so the callback only has to supply data.
        setupChart(this.chart1);
        setupChart(this.chart2);
        requestTemperatureHistory();
    }

    /**
     * Touch and drag stay on while scaling and pinch are off, so after the render zoom the user
     * can only pan sideways. Both y axes are hidden.
     */
    public final void setupChart(LineChart chart) {
        chart.setBackgroundColor(getResources().getColor(AppResources.ColorIds.chart_background));
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(AppResources.ColorIds.chart_axis));
        xAxis.setAxisLineColor(getResources().getColor(AppResources.ColorIds.chart_axis));
        xAxis.setAxisLineWidth(0.5f);
        // Granularity 1 keeps x labels on whole numbers, which the label formatters use as list
        // indexes.
        xAxis.setGranularity(1.0f);
        xAxis.setGranularityEnabled(true);
        chart.getAxisLeft().setEnabled(false);
    }

    public final void requestTemperatureHistory() {
        // History is requested for the device location, with the index passed as a string.
        DataCenterApi.loadTemperatureHistory(this.device.getLocation(), null, null, "" + this.index, new ResponseCallback<BaseResponse<TemperatureHistoryBean>>() {
            @Override
            public void onSuccess(BaseResponse<TemperatureHistoryBean> baseResponse) {
                TemperatureHistoryBean data = baseResponse.getData();
                // The isAdded check skips rendering once the fragment has left its activity, since
                // the renders call getResources, which needs an attached fragment.
                if (data != null && TemperatureChartFragment.this.isAdded()) {
                    TemperatureChartFragment temperatureChartFragment = TemperatureChartFragment.this;
                    temperatureChartFragment.renderTemperatureChart(temperatureChartFragment.chart1, TemperatureChartFragment.this.titleView1, data.getTemVOS());
                    TemperatureChartFragment temperatureChartFragment2 = TemperatureChartFragment.this;
                    temperatureChartFragment2.renderHumidityChart(temperatureChartFragment2.chart2, TemperatureChartFragment.this.titleView2, data.getHumidityVOS());
                }
            }

            // Failures are ignored, so the charts keep their setupChart styling with no data.
            @Override
            public void onFailure(int code, String errorMsg) {
            }
        });
    }

    public final void renderTemperatureChart(final LineChart chart, TextView errorMsg, List<TemperatureHumidityBean> list) {
        // A null or empty list hides the chart with INVISIBLE and shows the empty-state text; a
        // non-empty list does the reverse.
        if (list == null || list.size() == 0) {
            chart.setVisibility(4);
            errorMsg.setVisibility(0);
            return;
        }
        chart.setVisibility(0);
        errorMsg.setVisibility(4);
        // Index 1 draws a single series; otherwise a max and a min series
        if (this.index == 1) {
            final List<Entry> entries = new ArrayList<>();
            // Each entry takes the list index as x, the reading as y and the bean's time as its
            // data, which the x-axis formatter later shows as the label.
            for (int i = 0; i < list.size(); i++) {
                TemperatureHumidityBean temperatureHumidityBean = list.get(i);
                if (!this.useFahrenheit) {
                    entries.add(new Entry(i, temperatureHumidityBean.getTemperature(), temperatureHumidityBean.getTime()));
                } else {
                    // In Fahrenheit mode the reading is converted by passing its string form to
                    // TemperatureUnits.toFahrenheit.
                    entries.add(new Entry(i, TemperatureUnits.toFahrenheit("" + temperatureHumidityBean.getTemperature()), temperatureHumidityBean.getTime()));
                }
            }
            // setupChart disables the legend, so this label is never drawn.
            LineDataSet lineDataSet = new LineDataSet(entries, "最高");
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            lineDataSet.setColor(Color.parseColor("#6B90FA"));
            lineDataSet.setLineWidth(0.5f);
            lineDataSet.setCircleColor(Color.parseColor("#6B90FA"));
            lineDataSet.setCircleRadius(4.0f);
            lineDataSet.setCircleHoleRadius(2.0f);
            lineDataSet.setHighLightColor(Color.parseColor("#B5B7BF"));
            // For example, 21.5 shows as 21.5℃ while useFahrenheit is false and as 21.5℉ once it
            // is true.
            lineDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float f) {
                    if (!TemperatureChartFragment.this.useFahrenheit) {
                        return f + "℃";
                    }
                    return f + "℉";
                }
            });
            chart.getXAxis().setLabelCount(5);
            // fitScreen resets the viewport, and the last zoom sets the x scale to the entry count
            // over five. For example, 30 entries give a scale of 6, so about five points fit
            // across at once and the rest are reached by dragging.
            float size = entries.size() / 5.0f;
            chart.fitScreen();
            chart.zoom(0.0f, 1.0f, 0.0f, 0.0f);
            chart.zoom(size, 1.0f, 0.0f, 0.0f);
            LineData lineDataList = new LineData(lineDataSet);
            lineDataList.setValueTextColor(getResources().getColor(AppResources.ColorIds.chart_value_text));
            lineDataList.setValueTextSize(10.0f);
            chart.setData(lineDataList);
            chart.notifyDataSetChanged();
            chart.invalidate();
            // X-axis labels are the time stored with each entry
            chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float f) {
                    int intValue = (int) f;
                    try {
                        // The label comes from the entry at the truncated x value; an index
                        // outside the list or a time that is not a String yields an empty label.
                        return (String) entries.get(intValue).getData();
                    } catch (Exception unused) {
                        return "";
                    }
                }
            });
            return;
        }
        // Other indexes plot two lines from the same beans, max and min, which share x positions
        // and times.
        final List<Entry> entries2 = new ArrayList<>();
        final List<Entry> entries3 = new ArrayList<>();
        for (int i2 = 0; i2 < list.size(); i2++) {
            TemperatureHumidityBean temperatureHumidityBean2 = list.get(i2);
            if (!this.useFahrenheit) {
                entries2.add(new Entry(i2, temperatureHumidityBean2.getMaxTemperature(), temperatureHumidityBean2.getTime()));
                entries3.add(new Entry(i2, temperatureHumidityBean2.getMinTemperature(), temperatureHumidityBean2.getTime()));
            } else {
                entries2.add(new Entry(i2, TemperatureUnits.toFahrenheit("" + temperatureHumidityBean2.getMaxTemperature()), temperatureHumidityBean2.getTime()));
                entries3.add(new Entry(i2, TemperatureUnits.toFahrenheit("" + temperatureHumidityBean2.getMinTemperature()), temperatureHumidityBean2.getTime()));
            }
        }
        LineDataSet lineDataSet2 = new LineDataSet(entries2, "最高");
        lineDataSet2.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet2.setColor(Color.parseColor("#6B90FA"));
        lineDataSet2.setLineWidth(0.5f);
        lineDataSet2.setCircleColor(Color.parseColor("#6B90FA"));
        lineDataSet2.setCircleRadius(4.0f);
        lineDataSet2.setCircleHoleRadius(2.0f);
        lineDataSet2.setHighLightColor(Color.parseColor("#B5B7BF"));
        lineDataSet2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float f) {
                if (!TemperatureChartFragment.this.useFahrenheit) {
                    return f + "℃";
                }
                return f + "℉";
            }
        });
        // The min series differs from the max series only in colour and label.
        LineDataSet lineDataSet3 = new LineDataSet(entries3, "最低");
        lineDataSet3.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet3.setColor(Color.parseColor("#D260FE"));
        lineDataSet3.setLineWidth(0.5f);
        lineDataSet3.setCircleColor(Color.parseColor("#D260FE"));
        lineDataSet3.setCircleRadius(4.0f);
        lineDataSet3.setCircleHoleRadius(2.0f);
        lineDataSet3.setHighLightColor(Color.parseColor("#B5B7BF"));
        lineDataSet3.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float f) {
                if (!TemperatureChartFragment.this.useFahrenheit) {
                    return f + "℃";
                }
                return f + "℉";
            }
        });
        chart.getXAxis().setLabelCount(5);
        float size2 = entries2.size() / 5.0f;
        chart.fitScreen();
        chart.zoom(0.0f, 1.0f, 0.0f, 0.0f);
        chart.zoom(size2, 1.0f, 0.0f, 0.0f);
        LineData lineDataList2 = new LineData(lineDataSet2, lineDataSet3);
        lineDataList2.setValueTextColor(getResources().getColor(AppResources.ColorIds.chart_value_text));
        lineDataList2.setValueTextSize(10.0f);
        chart.setData(lineDataList2);
        chart.notifyDataSetChanged();
        chart.invalidate();
        // Labels are read from the max list only; both lists hold the same time at each index, so
        // either list would give the same label.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float f) {
                int intValue = (int) f;
                try {
                    return (String) entries2.get(intValue).getData();
                } catch (Exception unused) {
                    return "";
                }
            }
        });
    }

    /**
     * Mirrors renderTemperatureChart for humidity, with no unit conversion and values suffixed by
     * %, e.g. 55.0 shows as 55.0%.
     */
    public final void renderHumidityChart(final LineChart chart, TextView errorMsg, List<TemperatureHumidityBean> list) {
        if (list == null || list.size() == 0) {
            chart.setVisibility(4);
            errorMsg.setVisibility(0);
            return;
        }
        chart.setVisibility(0);
        errorMsg.setVisibility(4);
        // Index 1 plots the single humidity reading of each bean; other indexes plot max and min
        // humidity.
        if (this.index == 1) {
            final List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                TemperatureHumidityBean temperatureHumidityBean = list.get(i);
                entries.add(new Entry(i, temperatureHumidityBean.getHumidity(), temperatureHumidityBean.getTime()));
            }
            LineDataSet lineDataSet = new LineDataSet(entries, "最高");
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            lineDataSet.setColor(Color.parseColor("#6B90FA"));
            lineDataSet.setLineWidth(0.5f);
            lineDataSet.setCircleColor(Color.parseColor("#6B90FA"));
            lineDataSet.setCircleRadius(4.0f);
            lineDataSet.setCircleHoleRadius(2.0f);
            lineDataSet.setHighLightColor(Color.parseColor("#B5B7BF"));
            lineDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float f) {
                    return f + "%";
                }
            });
            chart.getXAxis().setLabelCount(5);
            // Same viewport rule as the temperature chart: the x scale is the entry count divided
            // by five.
            float size = entries.size() / 5.0f;
            chart.fitScreen();
            chart.zoom(0.0f, 1.0f, 0.0f, 0.0f);
            chart.zoom(size, 1.0f, 0.0f, 0.0f);
            LineData lineDataList = new LineData(lineDataSet);
            lineDataList.setValueTextColor(getResources().getColor(AppResources.ColorIds.chart_value_text));
            lineDataList.setValueTextSize(10.0f);
            chart.setData(lineDataList);
            chart.notifyDataSetChanged();
            chart.invalidate();
            chart.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float f) {
                    int intValue = (int) f;
                    try {
                        return (String) entries.get(intValue).getData();
                    } catch (Exception unused) {
                        return "";
                    }
                }
            });
            return;
        }
        final List<Entry> entries2 = new ArrayList<>();
        final List<Entry> entries3 = new ArrayList<>();
        for (int i2 = 0; i2 < list.size(); i2++) {
            TemperatureHumidityBean temperatureHumidityBean2 = list.get(i2);
            entries2.add(new Entry(i2, temperatureHumidityBean2.getMaxHumidity(), temperatureHumidityBean2.getTime()));
            entries3.add(new Entry(i2, temperatureHumidityBean2.getMinHumidity(), temperatureHumidityBean2.getTime()));
        }
        LineDataSet lineDataSet2 = new LineDataSet(entries2, "最高");
        lineDataSet2.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet2.setColor(Color.parseColor("#6B90FA"));
        lineDataSet2.setLineWidth(0.5f);
        lineDataSet2.setCircleColor(Color.parseColor("#6B90FA"));
        lineDataSet2.setCircleRadius(4.0f);
        lineDataSet2.setCircleHoleRadius(2.0f);
        lineDataSet2.setHighLightColor(Color.parseColor("#B5B7BF"));
        lineDataSet2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float f) {
                return f + "%";
            }
        });
        LineDataSet lineDataSet3 = new LineDataSet(entries3, "最低");
        lineDataSet3.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet3.setColor(Color.parseColor("#D260FE"));
        lineDataSet3.setLineWidth(0.5f);
        lineDataSet3.setCircleColor(Color.parseColor("#D260FE"));
        lineDataSet3.setCircleRadius(4.0f);
        lineDataSet3.setCircleHoleRadius(2.0f);
        lineDataSet3.setHighLightColor(Color.parseColor("#B5B7BF"));
        lineDataSet3.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float f) {
                return f + "%";
            }
        });
        chart.getXAxis().setLabelCount(5);
        float size2 = entries2.size() / 5.0f;
        chart.fitScreen();
        chart.zoom(0.0f, 1.0f, 0.0f, 0.0f);
        chart.zoom(size2, 1.0f, 0.0f, 0.0f);
        LineData lineDataList2 = new LineData(lineDataSet2, lineDataSet3);
        lineDataList2.setValueTextColor(getResources().getColor(AppResources.ColorIds.chart_value_text));
        lineDataList2.setValueTextSize(10.0f);
        chart.setData(lineDataList2);
        chart.notifyDataSetChanged();
        chart.invalidate();
        // As in the temperature chart, labels come from the times stored in the max list.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float f) {
                int intValue = (int) f;
                try {
                    return (String) entries2.get(intValue).getData();
                } catch (Exception unused) {
                    return "";
                }
            }
        });
    }
}
