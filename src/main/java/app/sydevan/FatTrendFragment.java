/*
 * Trend page for body-fat data. It reads getFatTrendVO, whose values are fractions, and shows them
 * as percentages with one decimal before handing the trend to the base chart. The base chart's Y
 * formatter also multiplies by 100 for this class.
 */
package app.sydevan;

import android.view.View;

import com.quatatix.smart.core.databean.SydeVanBean;

import app.scale.AppResources;
import app.utils.NumberUtil;

public class FatTrendFragment extends BaseTrendFragment {

    /**
     * For the framework, which restores a page's children before the page puts its own in their
     * place.
     */
    public FatTrendFragment() {
        // Period 0 matches no case in updateDateRangeLabel, so this page shows a range with a
        // blank start.
        this(0);
    }

    public FatTrendFragment(int periodType) {
        super(periodType);
    }

    @Override
    public void initData() {
        super.initData();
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
        if (activity == null) {
            return;
        }
        // Unit and label are set before the null check, so they also hold in the empty state.
        summaryView.setRightUnit("%");
        summaryView.setRightLabel(getString(AppResources.StringRes.FAT_LABEL));
        if (null == trendData || null == trendData.getFatTrendVO()) {
            setEmptyData();
            return;
        }
        lineChart.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        SydeVanBean.TrendVOBean fatTrendVO = trendData.getFatTrendVO();
        summaryView.setDayNum(fatTrendVO.getDays() + "");
        // Values are scaled by 100, so a change of 0.2 shows as 20 before rounding. The change
        // value relies on the "%" unit, while maximum and minimum get the sign appended.
        summaryView.setRightValue(NumberUtil.roundToString(fatTrendVO.getChangeValue() * 100, 1));
        maxValueText.setText(NumberUtil.roundToString(fatTrendVO.getMaxValue() * 100, 1) + "%");
        minValueText.setText(NumberUtil.roundToString(fatTrendVO.getMinValue() * 100, 1) + "%");
        captureChartData(fatTrendVO);
    }
}
