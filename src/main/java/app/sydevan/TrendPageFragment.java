package app.sydevan;

import android.os.Bundle;
import android.view.View;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.databean.SydeVanBean;

import app.api.ResponseCallback;
import app.api.WeightApi;
import app.common.ui.WeightFormatter;
import app.config.MemberManager;
import app.scale.AppResources;

/**
 * One tab of the weight trend: periodType 1–4 is the last 7, 30, 90 or 180 days. The page itself
 * shows the weight trend and hosts the BMI and body fat trends of the same period below it. All
 * three read the one /scales/body/fat/trend answer, loaded again on every onResume.
 */
public class TrendPageFragment extends BaseTrendFragment {

    /**
     * The last answer, read by the share button. Null until the first load succeeds.
     */
    public SydeVanBean trendBean;
    public BmiTrendFragment bmiTrendFragment;
    public FatTrendFragment fatTrendFragment;

    /**
     * For the framework, which restores a page with this constructor and then hands back its
     * arguments; onCreate takes the period from them.
     */
    public TrendPageFragment() {
        this(0);
    }

    /**
     * The BMI and fat pages are built with the page, so an answer never finds them missing; until
     * they are attached they ignore it.
     */
    public TrendPageFragment(int periodType) {
        super(periodType);
        bmiTrendFragment = new BmiTrendFragment(periodType);
        fatTrendFragment = new FatTrendFragment(periodType);
        Bundle arguments = new Bundle();
        arguments.putInt("periodType", periodType);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        periodType = bmiTrendFragment.periodType = fatTrendFragment.periodType = requireArguments().getInt("periodType");
    }

    /**
     * The shared trend layout also holds the two containers for the BMI and fat pages.
     */
    @Override
    public void initData() {
        super.initData();
        getChildFragmentManager().beginTransaction()
                .replace(AppResources.IdRes.BMI_TREND_CONTAINER, bmiTrendFragment)
                .replace(AppResources.IdRes.FAT_TREND_CONTAINER, fatTrendFragment)
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTrend();
    }

    /**
     * 请求体重趋势. Without a current member nothing is requested and the pages stay empty.
     */
    public final void loadTrend() {
        SmartMemberBean member = MemberManager.getCurrentMember();
        if (member == null) {
            return;
        }
        WeightApi.getTrend(member.getId(), periodType, new ResponseCallback<BaseResponse<SydeVanBean>>() {
            @Override
            public void onSuccess(BaseResponse<SydeVanBean> response) {
                trendBean = response.getData();
                applyBmiData(trendBean);
                bmiTrendFragment.applyBmiData(trendBean);
                fatTrendFragment.applyBmiData(trendBean);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    public SydeVanBean getTrendBean() {
        return trendBean;
    }

    /**
     * Weight values arrive in kg and are shown in the user's unit with two decimals.
     */
    @Override
    public void applyBmiData(SydeVanBean trendData) {
        if (activity == null) {
            return;
        }
        summaryView.setRightUnit(WeightFormatter.getWeightUnit(activity));
        if (null == trendData || null == trendData.getSydeVanVO()) {
            setEmptyData();
            return;
        }
        lineChart.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        SydeVanBean.TrendVOBean weightTrendVO = trendData.getSydeVanVO();
        summaryView.setDayNum(weightTrendVO.getDays() + "");
        summaryView.setRightValue(WeightFormatter.formatWeight(weightTrendVO.getChangeValue()));
        maxValueText.setText(WeightFormatter.formatWeight(weightTrendVO.getMaxValue()));
        minValueText.setText(WeightFormatter.formatWeight(weightTrendVO.getMinValue()));
        captureChartData(weightTrendVO);
    }
}
