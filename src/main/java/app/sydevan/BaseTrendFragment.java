/*
 * Shared base for trend pages that show one measured series over a period as a line chart with a
 * summary row. initViews finds the containers and the chart in the page layout, and initData must
 * follow it. initData uses AppConfig.getTrendTableStyle to pick a content layout, one of four
 * chart setups and a summary row type. It then binds the text views inside that content, writes
 * the date range and calls the subclass's applyBmiData with null. Subclasses later pass real data
 * to applyBmiData, which fills the summary texts and hands the points to captureChartData.
 */
package app.sydevan;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.quatatix.smart.core.databean.SydeVanBean;
import com.quatatix.smart.core.view.LineChartView;

import app.base.BaseFragment;
import app.config.AppConfig;
import chart.LabelValue;
import app.scale.AppResources;
import app.scale.view.BasicStatRow;
import app.scale.view.PlainStatRow;
import app.scale.view.StatRowBase;
import app.scale.view.TintedStatRow;
import app.utils.DateUtil;
import app.utils.DensityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses implement applyBmiData. The Y-axis formatters also test the runtime subclass, so any
 * subclass other than the fat and BMI pages gets the two-decimal default format.
 */
public abstract class BaseTrendFragment extends BaseFragment {
    /**
     * Set by initViews from the page layout. setEmptyData shows it, and subclasses hide it again
     * once they receive data.
     */
    public LinearLayout emptyView;
    /**
     * Comes from the page layout, not from the inflated content view. Every chart setup method and
     * the style-3 margin change act on this instance.
     */
    public LineChartView lineChart;
    /**
     * Parent of the inflated content view. It is hidden whenever there are no points to plot.
     */
    public FrameLayout trendContainer;
    /**
     * Receives the style-specific summary row in initData.
     */
    public FrameLayout chartContainer;
    /**
     * Inflated per style in initData with no parent, then added to trendContainer. The four
     * summary text views are looked up inside it.
     */
    public View contentView;
    /**
     * Its concrete type follows the table style: TintedStatRow for 1, BasicStatRow for 2 and 3,
     * PlainStatRow for anything else.
     */
    public StatRowBase summaryView;
    /**
     * This field and the three text views below stay null until bindSummaryTextViews runs in
     * initData.
     */
    public TextView dateRangeText;
    public TextView maxValueText;
    public TextView minValueText;
    public TextView labelText;
    /**
     * Set by the constructor and read only by updateDateRangeLabel. Values 1 to 4 pick a period,
     * and any other value leaves the start of the range blank.
     */
    public int periodType;

    public BaseTrendFragment(int periodType) {
        this.periodType = periodType;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.TREND_FRAGMENT;
    }

    @Override
    public void initData() {
        // Styles 1 to 3 share the layout with a Y axis and differ in chart setup and summary row.
        // Any other value, including 0, uses the single layout with setup B2 and a PlainStatRow.
        int style = AppConfig.getTrendTableStyle();
        if (style == 1) {
            contentView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.TREND_CHART_WITH_Y_AXIS, null);
            initSimpleLineChartB(lineChart);
            summaryView = new TintedStatRow(activity);
        } else if (style == 2) {
            contentView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.TREND_CHART_WITH_Y_AXIS, null);
            initSimpleLineChartA(lineChart);
            summaryView = new BasicStatRow(activity);
        } else if (style == 3) {
            contentView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.TREND_CHART_WITH_Y_AXIS, null);
            initSimpleLineChartA2(lineChart);
            summaryView = new BasicStatRow(activity);
            // Style 3 removes the chart's side margins. The cast requires the chart's parent to be
            // a RelativeLayout, and unlike the setup methods this step does not check lineChart
            // for null.
            RelativeLayout.LayoutParams lineChartLayoutParams = (RelativeLayout.LayoutParams) lineChart.getLayoutParams();
            lineChartLayoutParams.leftMargin = 0;
            lineChartLayoutParams.rightMargin = 0;
            lineChart.setLayoutParams(lineChartLayoutParams);
        } else {
            contentView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.TREND_CHART_SINGLE, null);
            initSimpleLineChartB2(lineChart);
            summaryView = new PlainStatRow(activity);
        }
        chartContainer.addView(summaryView);
        trendContainer.addView(contentView);
        // Binding has to come after inflation and before the next steps, because the style-3
        // branch recolours labelText and updateDateRangeLabel writes dateRangeText.
        bindSummaryTextViews(contentView);
        if (style == 3) {
            // Only style 3 recolours the label. Subclasses may still hide it after this method
            // returns.
            labelText.setTextColor(getResources().getColor(AppResources.ColorRes.TREND_LABEL_HIGHLIGHT));
        }
        updateDateRangeLabel();
        // start in the empty state until trend data is delivered
        applyBmiData(null);
    }

    @Override
    public void initViews(View view) {
        trendContainer = view.findViewById(AppResources.IdRes.TREND_CONTAINER);
        chartContainer = view.findViewById(AppResources.IdRes.CHART_CONTAINER);
        emptyView = view.findViewById(AppResources.IdRes.EMPTY_VIEW);
        lineChart = view.findViewById(AppResources.IdRes.LINE_CHART);
    }

    /**
     * Setup for style 1: straight segments, a white outer dot around a theme-coloured centre, and
     * no Y axis line or ticks. It also draws grey dashed horizontal grid lines and a theme fill
     * that fades from alpha 50 to 0. A null chart is left untouched.
     */
    public void initSimpleLineChartB(LineChartView lineChartView) {
        if (lineChartView == null) {
            return;
        }
        lineChartView.setDreamLineColor(Color.parseColor("#FF9F10"));
        lineChartView.setDreamLineWidth(DensityUtils.dp2px(getContext(), 0.5));
        lineChartView.setLineWidth(DensityUtils.dip2px(getContext(), 1));
        lineChartView.setLineColor(AppConfig.getThemeColor());
        lineChartView.setLineStyle(LineChartView.straightLineStyle);
        lineChartView.setMinDotPadding(DensityUtils.dip2px(getContext(), 37));
        lineChartView.setOutDotSize(DensityUtils.dip2px(getContext(), 6));
        lineChartView.setOutDotColor(Color.WHITE);
        lineChartView.setInDotSize(DensityUtils.dip2px(getContext(), 4));
        lineChartView.setInDotColor(AppConfig.getThemeColor());
        lineChartView.setXAxisWidth(DensityUtils.dp2px(getContext(), 0.5));
        lineChartView.setXAxisColor(Color.parseColor("#D6D5D7"));
        lineChartView.setXScaleLineHeight(0);
        lineChartView.setXAxisTextSize(DensityUtils.sp2px(getContext(), 10f));
        lineChartView.setLineHorizontalPadding(DensityUtils.dip2px(getContext(), 15));
        lineChartView.setXAxisTextPadding(DensityUtils.dip2px(getContext(), 10));
        lineChartView.setXAxisTextSkew(false);
        lineChartView.setHorizontalGridColor(Color.parseColor("#D6D5D7"));
        lineChartView.setHorizontalGridWidth(DensityUtils.dp2px(getContext(), 0.5));
        // Dash and gap are 3 dp each, starting at phase 0.
        lineChartView.setHorizontalGridPathEffect(new DashPathEffect(new float[]{DensityUtils.dip2px(getContext(), 3), DensityUtils.dip2px(getContext(), 3)}, 0));
        lineChartView.setVerticalGridColor(Color.parseColor("#D6D5D7"));
        lineChartView.setVerticalGridWidth(0);
        lineChartView.setYAxisTextSize(DensityUtils.sp2px(getContext(), 10));
        lineChartView.setVerticalGridPathEffect(new DashPathEffect(new float[]{DensityUtils.dip2px(getContext(), 5), DensityUtils.dip2px(getContext(), 5)}, 0));
        lineChartView.setYAxisColor(Color.parseColor("#B5B7BF"));
        lineChartView.setYAxisTextColor(Color.parseColor("#B5B7BF"));
        lineChartView.setYAxisWidth(0);
        lineChartView.setYScaleLineWidth(0);
        // Labels in yyyy-MM-dd form are redrawn as month/day, a carriage return, then the
        // four-digit year. Text that fails to parse has its stack trace printed and is returned
        // unchanged.
        lineChartView.setXAxisValueFormatter(new LineChartView.XAxisValueFormatter() {
            @Override
            public String format(String txt) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
                    simpleDateFormat.applyPattern("yyyy-MM-dd");
                    Date date = simpleDateFormat.parse(txt);
                    simpleDateFormat.applyPattern("MM/dd" + '\r' + "yyyy");
                    return simpleDateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return txt;
            }
        });
        // The number format depends on the runtime subclass. Fat values are fractions shown as
        // percent, so 0.2 becomes "20.0%". BMI keeps one decimal, so 21 gives "21.0", and any
        // other subclass gets two, so 65.5 gives "65.50". Locale.ENGLISH keeps the decimal point a
        // dot on every device locale. Non-numeric text makes Float.parseFloat throw
        // NumberFormatException.
        lineChartView.setYAxisValueFormatter(new LineChartView.YAxisValueFormatter() {
            @Override
            public String format(String txt) {
                if (BaseTrendFragment.this instanceof FatTrendFragment) {
                    return String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(txt) * 100) + "%";
                } else if (BaseTrendFragment.this instanceof BmiTrendFragment) {
                    return String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(txt));
                } else {
                    return String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(txt));
                }
            }
        });
        // GradientDrawable defaults to a top-to-bottom orientation, so the fill starts in the
        // theme colour at alpha 50 of 255 and fades to alpha 0.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColors(new int[]{ColorUtils.setAlphaComponent(AppConfig.getThemeColor(), 50),
                ColorUtils.setAlphaComponent(AppConfig.getThemeColor(), 0)});
        lineChartView.setFillDrawable(gradientDrawable);
    }

    /**
     * Setup for style 2: the default line style, a theme outer dot with a white centre, and a
     * visible 0.5 dp Y axis with 3 dp scale ticks. It adds 3 dp X ticks, 15 dp X text padding
     * instead of 10, darker axis colours, and no fill drawable.
     */
    public void initSimpleLineChartA(LineChartView lineChartView) {
        if (lineChartView == null) {
            return;
        }
        lineChartView.setDreamLineColor(Color.parseColor("#FF9F10"));
        lineChartView.setDreamLineWidth(DensityUtils.dp2px(getContext(), 0.5));
        lineChartView.setLineWidth(DensityUtils.dip2px(getContext(), 1));
        lineChartView.setLineColor(AppConfig.getThemeColor());
        lineChartView.setLineStyle(LineChartView.defaultLineStyle);
        lineChartView.setMinDotPadding(DensityUtils.dip2px(getContext(), 37));
        lineChartView.setOutDotSize(DensityUtils.dip2px(getContext(), 6));
        lineChartView.setOutDotColor(AppConfig.getThemeColor());
        lineChartView.setInDotSize(DensityUtils.dip2px(getContext(), 4));
        lineChartView.setInDotColor(Color.WHITE);
        lineChartView.setXAxisWidth(DensityUtils.dp2px(getContext(), 0.5));
        lineChartView.setXAxisColor(Color.parseColor("#686B73"));
        lineChartView.setXScaleLineHeight(DensityUtils.dip2px(getContext(), 3));
        lineChartView.setXAxisTextSize(DensityUtils.sp2px(getContext(), 10f));
        lineChartView.setLineHorizontalPadding(DensityUtils.dip2px(getContext(), 15));
        lineChartView.setXAxisTextPadding(DensityUtils.dip2px(getContext(), 15));
        lineChartView.setXAxisTextSkew(false);
        lineChartView.setHorizontalGridColor(Color.parseColor("#D6D5D7"));
        lineChartView.setHorizontalGridWidth(DensityUtils.dp2px(getContext(), 0.5));
        lineChartView.setHorizontalGridPathEffect(new DashPathEffect(new float[]{DensityUtils.dip2px(getContext(), 3), DensityUtils.dip2px(getContext(), 3)}, 0));
        lineChartView.setVerticalGridColor(Color.parseColor("#D6D5D7"));
        lineChartView.setVerticalGridWidth(0);
        lineChartView.setYAxisTextSize(DensityUtils.sp2px(getContext(), 10));
        lineChartView.setVerticalGridPathEffect(new DashPathEffect(new float[]{DensityUtils.dip2px(getContext(), 5), DensityUtils.dip2px(getContext(), 5)}, 0));
        lineChartView.setYAxisColor(Color.parseColor("#32353B"));
        lineChartView.setYAxisWidth(DensityUtils.dp2px(getContext(), 0.5));
        lineChartView.setYScaleLineWidth(DensityUtils.dip2px(getContext(), 3));
        // Same date relabelling as in initSimpleLineChartB.
        lineChartView.setXAxisValueFormatter(new LineChartView.XAxisValueFormatter() {
            @Override
            public String format(String txt) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
                    simpleDateFormat.applyPattern("yyyy-MM-dd");
                    Date date = simpleDateFormat.parse(txt);
                    simpleDateFormat.applyPattern("MM/dd" + '\r' + "yyyy");
                    return simpleDateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return txt;
            }
        });
        // Same subclass-based number formatting as in initSimpleLineChartB.
        lineChartView.setYAxisValueFormatter(new LineChartView.YAxisValueFormatter() {
            @Override
            public String format(String txt) {
                if (BaseTrendFragment.this instanceof FatTrendFragment) {
                    return String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(txt) * 100) + "%";
                } else if (BaseTrendFragment.this instanceof BmiTrendFragment) {
                    return String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(txt));
                } else {
                    return String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(txt));
                }
            }
        });
    }

    /**
     * Setup for style 3: no Y axis, no horizontal line padding and a horizontal grid width of 0.
     * It draws a 0.5 dp vertical grid dashed 3 dp on and 3 dp off. Its fill fades from alpha 50
     * only down to 20, not to 0.
     */
    public void initSimpleLineChartA2(LineChartView lineChartView) {
        if (lineChartView == null) {
            return;
        }
        lineChartView.setNoYAxis(true);
        lineChartView.setDreamLineColor(Color.parseColor("#FF9F10"));
        lineChartView.setDreamLineWidth(DensityUtils.dp2px(getContext(), 0.5));
        lineChartView.setLineWidth(DensityUtils.dip2px(getContext(), 1));
        lineChartView.setLineColor(AppConfig.getThemeColor());
        lineChartView.setLineStyle(LineChartView.straightLineStyle);
        lineChartView.setMinDotPadding(DensityUtils.dip2px(getContext(), 37));
        lineChartView.setOutDotSize(DensityUtils.dip2px(getContext(), 6));
        lineChartView.setOutDotColor(Color.WHITE);
        lineChartView.setInDotSize(DensityUtils.dip2px(getContext(), 4));
        lineChartView.setInDotColor(AppConfig.getThemeColor());
        lineChartView.setXAxisWidth(DensityUtils.dp2px(getContext(), 0.5));
        lineChartView.setXAxisColor(Color.parseColor("#686B73"));
        lineChartView.setXScaleLineHeight(0);
        lineChartView.setXAxisTextSize(DensityUtils.sp2px(getContext(), 10f));
        // Pairs with the margins that initData zeroes in its style-3 branch.
        lineChartView.setLineHorizontalPadding(0);
        lineChartView.setXAxisTextPadding(DensityUtils.dip2px(getContext(), 10));
        lineChartView.setXAxisTextSkew(false);
        lineChartView.setHorizontalGridWidth(0);
        lineChartView.setVerticalGridColor(Color.parseColor("#D6D5D7"));
        lineChartView.setVerticalGridWidth(DensityUtils.dp2px(getContext(), 0.5));
        lineChartView.setYAxisTextSize(DensityUtils.sp2px(getContext(), 10));
        lineChartView.setVerticalGridPathEffect(new DashPathEffect(new float[]{DensityUtils.dip2px(getContext(), 3), DensityUtils.dip2px(getContext(), 3)}, 0));
        lineChartView.setYAxisColor(Color.parseColor("#B5B7BF"));
        lineChartView.setYAxisWidth(0);
        lineChartView.setYScaleLineWidth(0);
        // Same date relabelling as the other setups.
        lineChartView.setXAxisValueFormatter(new LineChartView.XAxisValueFormatter() {
            @Override
            public String format(String txt) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
                    simpleDateFormat.applyPattern("yyyy-MM-dd");
                    Date date = simpleDateFormat.parse(txt);
                    simpleDateFormat.applyPattern("MM/dd" + '\r' + "yyyy");
                    return simpleDateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return txt;
            }
        });
        // Same subclass-based number formatting as the other setups.
        lineChartView.setYAxisValueFormatter(new LineChartView.YAxisValueFormatter() {
            @Override
            public String format(String txt) {
                if (BaseTrendFragment.this instanceof FatTrendFragment) {
                    return String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(txt) * 100) + "%";
                } else if (BaseTrendFragment.this instanceof BmiTrendFragment) {
                    return String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(txt));
                } else {
                    return String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(txt));
                }
            }
        });
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColors(new int[]{ColorUtils.setAlphaComponent(AppConfig.getThemeColor(), 50),
                ColorUtils.setAlphaComponent(AppConfig.getThemeColor(), 20)});
        lineChartView.setFillDrawable(gradientDrawable);
    }

    /**
     * Setup used for any style other than 1 to 3. It matches initSimpleLineChartB except for
     * smaller dots: a 5 dp theme-coloured outer dot around a 3 dp white centre.
     */
    public void initSimpleLineChartB2(LineChartView lineChartView) {
        if (lineChartView == null) {
            return;
        }
        lineChartView.setDreamLineColor(Color.parseColor("#FF9F10"));
        lineChartView.setDreamLineWidth(DensityUtils.dp2px(getContext(), 0.5));
        lineChartView.setLineWidth(DensityUtils.dip2px(getContext(), 1));
        lineChartView.setLineColor(AppConfig.getThemeColor());
        lineChartView.setLineStyle(LineChartView.straightLineStyle);
        lineChartView.setMinDotPadding(DensityUtils.dip2px(getContext(), 37));
        lineChartView.setOutDotSize(DensityUtils.dip2px(getContext(), 5));
        lineChartView.setOutDotColor(AppConfig.getThemeColor());
        lineChartView.setInDotSize(DensityUtils.dip2px(getContext(), 3));
        lineChartView.setInDotColor(Color.WHITE);
        lineChartView.setXAxisWidth(DensityUtils.dp2px(getContext(), 0.5));
        lineChartView.setXAxisColor(Color.parseColor("#D6D5D7"));
        lineChartView.setXScaleLineHeight(0);
        lineChartView.setXAxisTextSize(DensityUtils.sp2px(getContext(), 10f));
        lineChartView.setLineHorizontalPadding(DensityUtils.dip2px(getContext(), 15));
        lineChartView.setXAxisTextPadding(DensityUtils.dip2px(getContext(), 10));
        lineChartView.setXAxisTextSkew(false);
        lineChartView.setHorizontalGridColor(Color.parseColor("#D6D5D7"));
        lineChartView.setHorizontalGridWidth(DensityUtils.dp2px(getContext(), 0.5));
        lineChartView.setHorizontalGridPathEffect(new DashPathEffect(new float[]{DensityUtils.dip2px(getContext(), 3), DensityUtils.dip2px(getContext(), 3)}, 0));
        lineChartView.setVerticalGridColor(Color.parseColor("#D6D5D7"));
        lineChartView.setVerticalGridWidth(0);
        lineChartView.setYAxisTextSize(DensityUtils.sp2px(getContext(), 10));
        lineChartView.setVerticalGridPathEffect(new DashPathEffect(new float[]{DensityUtils.dip2px(getContext(), 5), DensityUtils.dip2px(getContext(), 5)}, 0));
        lineChartView.setYAxisColor(Color.parseColor("#B5B7BF"));
        lineChartView.setYAxisTextColor(Color.parseColor("#B5B7BF"));
        lineChartView.setYAxisWidth(0);
        lineChartView.setYScaleLineWidth(0);
        // Same date relabelling as the other setups.
        lineChartView.setXAxisValueFormatter(new LineChartView.XAxisValueFormatter() {
            @Override
            public String format(String txt) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
                    simpleDateFormat.applyPattern("yyyy-MM-dd");
                    Date date = simpleDateFormat.parse(txt);
                    simpleDateFormat.applyPattern("MM/dd" + '\r' + "yyyy");
                    return simpleDateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return txt;
            }
        });
        lineChartView.setYAxisValueFormatter(new LineChartView.YAxisValueFormatter() {
            @Override
            public String format(String txt) {
                if (BaseTrendFragment.this instanceof FatTrendFragment) {
                    return String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(txt) * 100) + "%";
                } else if (BaseTrendFragment.this instanceof BmiTrendFragment) {
                    return String.format(Locale.ENGLISH, "%.1f", Float.parseFloat(txt));
                } else {
                    return String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(txt));
                }
            }
        });
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColors(new int[]{ColorUtils.setAlphaComponent(AppConfig.getThemeColor(), 50),
                ColorUtils.setAlphaComponent(AppConfig.getThemeColor(), 0)});
        lineChartView.setFillDrawable(gradientDrawable);
    }

    /**
     * Looks the four text views up inside the given content root, so both content layouts must
     * contain these ids. A missing id leaves its field null, and the next setText or setTextColor
     * on it throws.
     */
    public final void bindSummaryTextViews(View contentRoot) {
        dateRangeText = contentRoot.findViewById(AppResources.IdRes.DATE_RANGE_TEXT);
        maxValueText = contentRoot.findViewById(AppResources.IdRes.MAX_VALUE_TEXT);
        minValueText = contentRoot.findViewById(AppResources.IdRes.MIN_VALUE_TEXT);
        labelText = contentRoot.findViewById(AppResources.IdRes.LABEL_TEXT);
    }

    /**
     * Hides the chart, shows the empty view, sets day count and right value to "--" and hides the
     * whole content container. It needs lineChart, emptyView, summaryView and trendContainer to be
     * set first, as initViews and initData do.
     */
    public void setEmptyData() {
        lineChart.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        summaryView.setDayNum("--");
        summaryView.setRightValue("--");
        trendContainer.setVisibility(View.GONE);
    }

    public void captureChartData(SydeVanBean.TrendVOBean trendVOBean) {
        // A missing trend, a null list or an empty list hides the container and returns. The chart
        // keeps whatever points it held before. A subclass that already made the chart visible
        // then shows neither chart nor empty view.
        if (trendVOBean == null || trendVOBean.getTrendVOS() == null || trendVOBean.getTrendVOS().size() <= 0) {
            trendContainer.setVisibility(View.GONE);
            return;
        }
        List<LabelValue> labelValues = new ArrayList<>();
        List<SydeVanBean.TrendVOSBean> trendVOSBeans = trendVOBean.getTrendVOS();
        // Points keep their order. Each value becomes a LabelValue value and each time string its
        // label, which the X formatters reformat when it is in yyyy-MM-dd form.
        for (int i = 0; i < trendVOSBeans.size(); i++) {
            SydeVanBean.TrendVOSBean trendVOSBean = trendVOSBeans.get(i);
            LabelValue labelValue = new LabelValue();
            labelValue.setValue(trendVOSBean.getValue());
            labelValue.setLabel(trendVOSBean.getTime());
            labelValues.add(labelValue);
        }
        lineChart.setLineChartData(labelValues);
        trendContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the text start-end with both ends in MM/dd, today's date being the end. periodType 1,
     * 2, 3 or 4 passes -7, -30, -90 or -180 days to DateUtil.getDateAfterDays for the start. It
     * must run after bindSummaryTextViews has set dateRangeText.
     */
    public void updateDateRangeLabel() {
        String currentDate = DateUtil.formatDate(new Date(), "MM/dd");
        String periodStart;
        switch (periodType) {
            case 1: {
                periodStart = DateUtil.getDateAfterDays(-7, "MM/dd");
                break;
            }
            case 2: {
                periodStart = DateUtil.getDateAfterDays(-30, "MM/dd");
                break;
            }
            case 3: {
                periodStart = DateUtil.getDateAfterDays(-90, "MM/dd");
                break;
            }
            case 4: {
                periodStart = DateUtil.getDateAfterDays(-180, "MM/dd");
                break;
            }
            // Any other period, including the 0 from the subclasses' no-argument constructors,
            // leaves the start empty, so the label reads "-" followed by today.
            default: {
                periodStart = "";
                break;
            }
        }
        dateRangeText.setText(periodStart + "-" + currentDate);
    }

    /**
     * initData calls this once with null to show the empty state, and later calls pass real data.
     * Implementations pick their own trend from the bean, fill the summary texts, fall back to
     * setEmptyData when their trend is missing and otherwise pass the trend to captureChartData.
     */
    public abstract void applyBmiData(SydeVanBean sydeVanBean);
}
