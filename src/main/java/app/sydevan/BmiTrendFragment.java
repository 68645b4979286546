/*
 * Trend page for the BMI series. It takes getBmiTrendVO from the bean given to applyBmiData, shows
 * change, maximum and minimum rounded to one decimal with no unit, and passes the points on to the
 * base chart.
 */
package app.sydevan;

import android.view.View;

import com.quatatix.smart.core.databean.SydeVanBean;

import app.scale.AppResources;
import app.utils.NumberUtil;

public class BmiTrendFragment extends BaseTrendFragment {

    /**
     * For the framework, which restores a page's children before the page puts its own in their
     * place.
     */
    public BmiTrendFragment() {
        // Period 0 matches no case in updateDateRangeLabel, so this page shows a range with a
        // blank start.
        this(0);
    }

    public BmiTrendFragment(int periodType) {
        super(periodType);
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after super.initData has bound labelText, which would otherwise still be null.
        labelText.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
    }

    @Override
    public void applyBmiData(SydeVanBean trendData) {
        // A null activity makes the call a no-op, before any view is touched.
        if (activity == null) {
            return;
        }
        summaryView.setRightUnit("");
        summaryView.setRightValue(getString(AppResources.StringRes.BMI_DEFAULT));
        // A bean without a BMI trend goes to setEmptyData, which overwrites the right value with
        // "--".
        if (null == trendData || null == trendData.getBmiTrendVO()) {
            setEmptyData();
            return;
        }
        lineChart.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        SydeVanBean.TrendVOBean bmiTrendVO = trendData.getBmiTrendVO();
        summaryView.setDayNum(bmiTrendVO.getDays() + "");
        summaryView.setRightValue(NumberUtil.roundToString(bmiTrendVO.getChangeValue(), 1));
        maxValueText.setText(NumberUtil.roundToString(bmiTrendVO.getMaxValue(), 1));
        minValueText.setText(NumberUtil.roundToString(bmiTrendVO.getMinValue(), 1));
        captureChartData(bmiTrendVO);
    }
}
