/*
 * Drives a two-page home screen: page 0 shows the current member's daily sport totals and a bar
 * chart, and page 1 shows the latest weight, target weight, a seven-slot weight strip and a
 * horizontal indicator list. initViews binds the header views that initData then uses to build
 * both pages, add them to the pager and start loadMembers. Its success calls refreshUser and then
 * refreshAll, which fires six independent requests keyed on the current member's id. Each callback
 * writes straight into its page's views. latestReport and reportId gate the target and report
 * clicks, and needRefresh turns a return from another screen into a RefreshBus refresh.
 */
package smart.weight.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.api.RopeSportRepository;
import app.api.WeightApi;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.callback.RefreshListener;
import app.common.ui.ViewPagerController;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.config.MemberManager;
import app.config.Navigator;
import app.dialog2.MemberPickerDialog;
import app.event.RefreshBus;
import app.nyc.DefaultValues;
import app.nyc.R;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.NumberUtil;
import app.utils.ToastUtil;
import app.weight.WeightIndicatorAdapter;

import chart.TrendBarData;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.databean.TodaySportRecordBean;
import com.quatatix.smart.core.databean.TrendChartBean;
import com.quatatix.smart.core.databean.WeightDataBean;
import com.quatatix.smart.core.databean.WeightIndicatorBean;
import com.quatatix.smart.core.databean.WeightReportDetailBean;
import com.quatatix.smart.core.databean.WeightTargetBean;
import com.quatatix.smart.core.view.SmartBarChartView;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartLinearLayout;
import com.quatatix.smart.niuyaocheng.activity.NycMeasureWeightActivity;
import com.quatatix.smart.niuyaocheng.activity.NycReadySportActivity;
import com.quatatix.smart.rope.activity.RopeHistoryActivity;
import com.quatatix.smart.rope.activity.RopeTrendActivity;
import com.quatatix.smart.scale.activity.ManualRecordWeightActivity;
import com.quatatix.smart.scale.activity.TargetWeightSetActivity;
import com.quatatix.smart.scale.activity.WeightHistoryActivity;
import com.quatatix.smart.scale.activity.WeightReportActivity;
import com.quatatix.smart.scale.activity.SydeVanActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 体重首页 Fragment
 * <p>
 * 使用 ViewPager + ViewPagerController 实现两页滑动：
 * <ul>
 *   <li>第 0 页：跳绳运动首页（今日运动、运动趋势）</li>
 *   <li>第 1 页：体重管理首页（最新体重、目标、趋势、对比）</li>
 * </ul>
 * 顶部两个 Tab 的高亮跟随当前页变化。
 */
public class WeightHomeFragment extends BaseFragment {

    /** 顶部返回按钮 */
    public ImageView backButton;
    /** 当前成员头像 */
    public ImageView avatarView;
    /** 当前成员昵称 */
    public TextView nicknameView;
    /** 成员切换入口 */
    public LinearLayout memberSwitchLayout;
    /** 顶部标题栏容器 */
    public SmartLinearLayout headerLayout;
    /** 顶部第一个 Tab（对应第 0 页） */
    public LinearLayout weightTab;
    /** 顶部第二个 Tab（对应第 1 页） */
    public LinearLayout ropeTab;
    /** 第一个 Tab 标题 */
    public TextView weightTabTitle;
    /** 第二个 Tab 标题 */
    public TextView ropeTabTitle;
    /** 第一个 Tab 选中指示条 */
    public ImageView weightTabIndicator;
    /** 第二个 Tab 选中指示条 */
    public ImageView ropeTabIndicator;
    /** ViewPager */
    public ViewPager viewPager;
    /** ViewPager 页面控制器 */
    public ViewPagerController pagerAdapter;

    // ==================== 跳绳运动页控件 ====================
    /** 今日运动次数 */
    public TextView sportCountView;
    /** 今日运动数量 */
    public TextView sportNumberView;
    /** 今日运动时长 */
    public TextView sportTimeView;
    /** 今日消耗卡路里 */
    public TextView burnCaloriesView;
    /** 运动趋势柱状图 */
    public SmartBarChartView barChartView;

    // ==================== 体重页控件 ====================
    /** 对比指标列表 */
    public RecyclerView indicatorList;
    /** 对比指标适配器 */
    public WeightIndicatorAdapter indicatorAdapter;

    /** 最新体重报告详情 */
    public WeightReportDetailBean latestReport;
    /** 最新体重报告 id */
    public String reportId;
    /** 返回本页时是否需要刷新 */
    public boolean needRefresh;
    /** 刷新监听器 */
    public RefreshListener refreshListener;

    /** 第 0 页：跳绳页 */
    public View firstPageView;
    /** 第 1 页：体重页 */
    public View secondPageView;

    /**
     * 加载运动趋势柱状图数据
     */
    public final void loadBarChart() {
        // Every loader starts by reading the current member and returns silently when none is
        // selected, so no request is made and the views keep whatever they last showed. The
        // member's id is the key for each request.
        SmartMemberBean bean = MemberManager.getCurrentMember();
        if (bean == null) {
            return;
        }
        // This call differs from the one in loadSydeVan only in its last argument: 1 here, 2
        // there.
        RopeSportRepository.getTrendChart(bean.getId(), DefaultValues.getDefaultFive(), 1, new ResponseCallback<BaseResponse<List<TrendChartBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TrendChartBean>> response) {
                List<TrendChartBean> data = response.getData();
                // A null payload leaves the chart as it was: either the empty chart set in
                // initRopePage or the bars of an earlier load.
                if (data == null) {
                    return;
                }
                // Each bean becomes one bar, in the order the server returned them, carrying its
                // sports count and time count. An empty list yields an empty chart rather than
                // keeping old bars.
                List<TrendBarData> list = new ArrayList<>();
                for (TrendChartBean bean : data) {
                    list.add(new TrendBarData(bean.getSportsCount(), bean.getTimeCount()));
                }
                barChartView.setBarChartData(list);
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure only shows the server message. The chart is not cleared, so stale bars
                // from a previous member can remain.
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /**
     * 加载今日运动数据
     */
    public final void loadTodaySport() {
        SmartMemberBean bean = MemberManager.getCurrentMember();
        if (bean == null) {
            return;
        }
        RopeSportRepository.getTodaySportRecord(bean.getId(), DefaultValues.getDefaultFive(), new ResponseCallback<BaseResponse<TodaySportRecordBean>>() {
            @Override
            public void onSuccess(BaseResponse<TodaySportRecordBean> response) {
                TodaySportRecordBean record = response.getData();
                // A null record leaves all four texts unchanged.
                if (record == null) {
                    return;
                }
                // Counts are turned into text by string concatenation. The total time is parsed to
                // an int and passed to DateUtil.formatClock, while calories are shown exactly as
                // returned.
                sportCountView.setText(record.getTotalCount() + "");
                sportNumberView.setText(record.getTotalNumber() + "");
                sportTimeView.setText(DateUtil.formatClock(NumberUtil.parseInt(record.getTotalTime())));
                burnCaloriesView.setText(record.getTotalBurnCalories());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /**
     * 加载身体指标对比列表
     */
    public final void loadCompareList() {
        SmartMemberBean bean = MemberManager.getCurrentMember();
        if (bean == null) {
            return;
        }
        WeightApi.getUserData(bean.getId(), new ResponseCallback<BaseResponse<WeightDataBean>>() {
            @Override
            public void onSuccess(BaseResponse<WeightDataBean> response) {
                WeightDataBean data = response.getData();
                // A null payload keeps the current rows, which are the sixteen placeholders from
                // initIndicatorPage if no load has succeeded yet.
                if (data == null) {
                    return;
                }
                // Clearing before adding replaces the placeholder rows, or the previous member's
                // rows, instead of appending to them. notifyDataSetChanged is needed because clear
                // and addAll change the list without telling the RecyclerView.
                indicatorAdapter.clear();
                indicatorAdapter.addAll(data.getCompareVos());
                indicatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /**
     * 加载最新体重报告，展示在体重页
     */
    public final void loadWeightReport() {
        SmartMemberBean bean = MemberManager.getCurrentMember();
        if (bean == null) {
            return;
        }
        WeightApi.getReportDetail(null, bean.getId(), new ResponseCallback<BaseResponse<WeightReportDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<WeightReportDetailBean> response) {
                WeightReportDetailBean data = response.getData();
                // A present report is cached in latestReport and reportId. The target-weight and
                // report click handlers read these fields at click time, not at load time.
                if (data != null) {
                    TextView dateView = secondPageView.findViewById(R.id.tv_weight_date);
                    latestReport = data;
                    reportId = data.getId();
                    TextView weightInt = secondPageView.findViewById(R.id.tv_weight_integer);
                    TextView weightDec = secondPageView.findViewById(R.id.tv_weight_decimal);
                    float weightVal = WeightFormatter.toDisplayWeight(data.getWeight());
                    // Locale.ENGLISH forces a dot decimal separator, so the split on the escaped
                    // dot finds the integer and decimal parts. For example, a display weight of
                    // 65.5 formats to "65.50" and shows as "65" and ".50". Under a comma locale
                    // the split would return a single part.
                    String weightStr = String.format(Locale.ENGLISH, "%.2f", weightVal);
                    String[] parts = weightStr.split("\\.");
                    weightInt.setText(parts[0]);
                    weightDec.setText("." + parts[1]);
                    TextView unitView = secondPageView.findViewById(R.id.tv_weight_unit);
                    unitView.setText(WeightFormatter.getWeightUnit(activity));
                    ImageView changeImg = secondPageView.findViewById(R.id.iv_weight_change);
                    TextView changeText = secondPageView.findViewById(R.id.tv_weight_change);
                    // The change is shown as the raw display float with no fixed number of
                    // decimals, unlike the two-decimal main weight above.
                    changeText.setText("" + WeightFormatter.toDisplayWeight(data.getWeightChange()));
                    TextView diffWeightText = secondPageView.findViewById(R.id.tv_weight_change_unit);
                    diffWeightText.setVisibility(View.VISIBLE);
                    diffWeightText.setText(WeightFormatter.getWeightUnit(activity));
                    // Only the direction flag picks the arrow: positive shows the up icon,
                    // negative the down icon, and zero hides it. The sign of the change value
                    // shown beside it plays no part.
                    if (data.getWeightUpOrDown() > 0) {
                        changeImg.setVisibility(View.VISIBLE);
                        changeImg.setImageResource(R.drawable.ic_weight_up);
                    } else if (data.getWeightUpOrDown() < 0) {
                        changeImg.setVisibility(View.VISIBLE);
                        changeImg.setImageResource(R.drawable.ic_weight_down);
                    } else {
                        changeImg.setVisibility(View.GONE);
                    }
                    dateView.setText(data.getCreateTime());
                } else {
                    // The empty result gets the same zeroed display as onFailure. latestReport and
                    // reportId are cleared here.
                    latestReport = null;
                    reportId = null;
                    TextView unitView = secondPageView.findViewById(R.id.tv_weight_unit);
                    unitView.setText(WeightFormatter.getWeightUnit(activity));
                    ImageView changeImg = secondPageView.findViewById(R.id.iv_weight_change);
                    TextView changeText = secondPageView.findViewById(R.id.tv_weight_change);
                    changeText.setText("0.0");
                    TextView dateText = secondPageView.findViewById(R.id.tv_weight_date);
                    dateText.setText("暂无体重数据");
                    changeImg.setVisibility(View.GONE);
                    TextView diffWeightText = secondPageView.findViewById(R.id.tv_weight_change_unit);
                    diffWeightText.setVisibility(View.GONE);
                    TextView weightInt = secondPageView.findViewById(R.id.tv_weight_integer);
                    TextView weightDec = secondPageView.findViewById(R.id.tv_weight_decimal);
                    weightInt.setText("0");
                    weightDec.setText(".00");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Clearing latestReport and reportId makes the target-weight and report shortcuts
                // do nothing until a later load succeeds. Those handlers require a report before
                // they open anything.
                latestReport = null;
                reportId = null;
                TextView unitView = secondPageView.findViewById(R.id.tv_weight_unit);
                unitView.setText(WeightFormatter.getWeightUnit(activity));
                ImageView changeImg = secondPageView.findViewById(R.id.iv_weight_change);
                TextView changeText = secondPageView.findViewById(R.id.tv_weight_change);
                changeText.setText("0.0");
                TextView dateText = secondPageView.findViewById(R.id.tv_weight_date);
                dateText.setText("暂无体重数据");
                changeImg.setVisibility(View.GONE);
                TextView diffWeightText = secondPageView.findViewById(R.id.tv_weight_change_unit);
                diffWeightText.setVisibility(View.GONE);
                TextView weightInt = secondPageView.findViewById(R.id.tv_weight_integer);
                TextView weightDec = secondPageView.findViewById(R.id.tv_weight_decimal);
                weightInt.setText("0");
                weightDec.setText(".00");
            }
        });
    }

    /**
     * 加载目标体重信息，展示在体重页
     */
    public final void loadWeightTarget() {
        SmartMemberBean bean = MemberManager.getCurrentMember();
        if (bean == null) {
            return;
        }
        WeightApi.getTargetInfo(bean.getId(), new ResponseCallback<BaseResponse<WeightTargetBean>>() {
            @Override
            public void onSuccess(BaseResponse<WeightTargetBean> response) {
                TextView targetWeightInt = secondPageView.findViewById(R.id.tv_target_weight);
                TextView targetWeightDec = secondPageView.findViewById(R.id.tv_target_weight_unit);
                TextView targetUnit = secondPageView.findViewById(R.id.tv_set_target);
                ImageView setTargetImg = secondPageView.findViewById(R.id.iv_set_target);
                TextView setTargetText = secondPageView.findViewById(R.id.tv_target_title);
                WeightTargetBean targetBean = response.getData();
                // The unit is written before the branch so it is correct whenever a later state
                // makes it visible, even though some branches hide it.
                targetWeightDec.setText(WeightFormatter.getWeightUnit(activity));
                ImageView setArraw = secondPageView.findViewById(R.id.iv_target_arrow);
                if (targetBean != null) {
                    // A completeStatus of "0" and a null bean produce the same view: only the
                    // tv_set_target view is shown. "1" shows the formatted target weight with its
                    // unit. Any other value shows the set-target image and the arrow instead. A
                    // null completeStatus is not checked before equals.
                    if (targetBean.getCompleteStatus().equals("0")) {
                        setTargetImg.setVisibility(View.GONE);
                        targetWeightInt.setVisibility(View.GONE);
                        targetWeightDec.setVisibility(View.GONE);
                        targetUnit.setVisibility(View.VISIBLE);
                        setTargetText.setText("目标体重");
                        setArraw.setVisibility(View.GONE);
                        setTargetText.setOnClickListener(null);
                        setArraw.setOnClickListener(null);
                    } else if (targetBean.getCompleteStatus().equals("1")) {
                        setTargetImg.setVisibility(View.GONE);
                        targetWeightInt.setVisibility(View.VISIBLE);
                        targetWeightDec.setVisibility(View.VISIBLE);
                        targetUnit.setVisibility(View.GONE);
                        targetWeightInt.setText("" + WeightFormatter.toDisplayWeight(targetBean.getWeight()));
                        setArraw.setVisibility(View.GONE);
                        setTargetText.setText("目标体重");
                        setTargetText.setOnClickListener(null);
                        setArraw.setOnClickListener(null);
                    } else {
                        setTargetImg.setVisibility(View.VISIBLE);
                        targetWeightInt.setVisibility(View.GONE);
                        targetWeightDec.setVisibility(View.GONE);
                        targetUnit.setVisibility(View.GONE);
                        setArraw.setVisibility(View.VISIBLE);
                        setTargetText.setText("目标体重");
                    }
                } else {
                    setTargetImg.setVisibility(View.GONE);
                    targetWeightInt.setVisibility(View.GONE);
                    targetWeightDec.setVisibility(View.GONE);
                    targetUnit.setVisibility(View.VISIBLE);
                    setTargetText.setText("目标体重");
                    setArraw.setVisibility(View.GONE);
                    setTargetText.setOnClickListener(null);
                    setArraw.setOnClickListener(null);
                }
                // This listener is attached after every branch, so on success the target weight,
                // title and arrow always end up with it, replacing the null listeners set above.
                // It opens target setting only when a latest report exists. It also sets
                // needRefresh so that returning to this screen reloads the data.
                DebouncedClickListener clickListener = new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (latestReport != null) {
                            needRefresh = true;
                            Intent intent = new Intent(getContext(), TargetWeightSetActivity.class);
                            // The weight passed is the report's raw value, not the
                            // display-converted one shown on screen.
                            intent.putExtra("currentWeight", latestReport.getWeight());
                            getContext().startActivity(intent);
                        }
                    }
                };
                targetWeightInt.setOnClickListener(clickListener);
                setTargetText.setOnClickListener(clickListener);
                setArraw.setOnClickListener(clickListener);
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure leaves the target section's visibility and listeners exactly as the last
                // successful load set them.
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /**
     * 加载体重趋势（最多 7 天），展示在体重页
     */
    public final void loadSydeVan() {
        SmartMemberBean bean = MemberManager.getCurrentMember();
        if (bean == null) {
            return;
        }
        RopeSportRepository.getTrendChart(bean.getId(), DefaultValues.getDefaultFive(), 2, new ResponseCallback<BaseResponse<List<TrendChartBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TrendChartBean>> response) {
                // The seven day labels, weight texts and cell backgrounds are gathered into
                // parallel arrays. Index i addresses the same day slot in all three.
                TextView leftArray1 = secondPageView.findViewById(R.id.tv_day_label_1);
                TextView leftArray2 = secondPageView.findViewById(R.id.tv_day_label_2);
                TextView leftArray3 = secondPageView.findViewById(R.id.tv_day_label_3);
                TextView leftArray4 = secondPageView.findViewById(R.id.tv_day_label_4);
                TextView leftArray5 = secondPageView.findViewById(R.id.tv_day_label_5);
                TextView leftArray6 = secondPageView.findViewById(R.id.tv_day_label_6);
                TextView leftArray7 = secondPageView.findViewById(R.id.tv_day_label_7);
                TextView[] leftArray = {leftArray1, leftArray2, leftArray3, leftArray4, leftArray5, leftArray6, leftArray7};

                TextView week1 = secondPageView.findViewById(R.id.tv_day_weight_1);
                TextView week2 = secondPageView.findViewById(R.id.tv_day_weight_2);
                TextView week3 = secondPageView.findViewById(R.id.tv_day_weight_3);
                TextView week4 = secondPageView.findViewById(R.id.tv_day_weight_4);
                TextView week5 = secondPageView.findViewById(R.id.tv_day_weight_5);
                TextView week6 = secondPageView.findViewById(R.id.tv_day_weight_6);
                TextView week7 = secondPageView.findViewById(R.id.tv_day_weight_7);
                TextView[] weeks = {week1, week2, week3, week4, week5, week6, week7};

                SmartFrameLayout week1Layout = secondPageView.findViewById(R.id.fl_day_weight_1);
                SmartFrameLayout week2Layout = secondPageView.findViewById(R.id.fl_day_weight_2);
                SmartFrameLayout week3Layout = secondPageView.findViewById(R.id.fl_day_weight_3);
                SmartFrameLayout week4Layout = secondPageView.findViewById(R.id.fl_day_weight_4);
                SmartFrameLayout week5Layout = secondPageView.findViewById(R.id.fl_day_weight_5);
                SmartFrameLayout week6Layout = secondPageView.findViewById(R.id.fl_day_weight_6);
                SmartFrameLayout week7Layout = secondPageView.findViewById(R.id.fl_day_weight_7);
                SmartFrameLayout[] weekLayouts = {week1Layout, week2Layout, week3Layout, week4Layout, week5Layout, week6Layout, week7Layout};

                // Every slot is first reset to empty text, the fixed text color and the fixed
                // background. Without this, values and highlighting from an earlier, longer list
                // or another member would linger when fewer entries arrive.
                for (TextView textView : weeks) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setTextColor(Color.parseColor("#B5B7BF"));
                    textView.setText("");
                }

                for (TextView textView : leftArray) {
                    textView.setTextColor(Color.parseColor("#B5B7BF"));
                }

                for (SmartFrameLayout textView : weekLayouts) {
                    textView.setSmartBgColor(Color.parseColor("#F2F4F7"));
                }

                List<TrendChartBean> list = response.getData();
                if (list != null && list.size() > 0) {
                    // Only the first seven entries are drawn. An entry whose weight is 0 or less
                    // keeps the empty text and reset background from the loop above.
                    for (int i = 0; i < list.size(); i++) {
                        if (i < 7) {
                            if (list.get(i).getWeight() > 0) {
                                weeks[i].setText("" + WeightFormatter.toDisplayWeight(list.get(i).getWeight()));
                                weekLayouts[i].setSmartBgColor(Color.parseColor("#B5B7BF"));
                            }
                        } else {
                            break;
                        }
                    }
                    // 最后一天用主题色高亮
                    if (list.size() <= 7) {
                        // The last entry's slot gets the theme color on its text, background and
                        // label, and its weight is written even when it is zero. For example, five
                        // entries highlight slot index 4. With more than seven entries this
                        // highlight step is skipped entirely.
                        weeks[list.size() - 1].setText("" + WeightFormatter.toDisplayWeight(list.get(list.size() - 1).getWeight()));
                        weeks[list.size() - 1].setTextColor(AppConfig.getThemeColor());
                        weekLayouts[list.size() - 1].setSmartBgColor(AppConfig.getThemeColor());
                        leftArray[list.size() - 1].setTextColor(AppConfig.getThemeColor());
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the strip keeps its previous state, because the reset only happens
                // inside onSuccess.
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /**
     * 设置 Tab 选中状态
     *
     * @param position 当前选中的页面索引
     */
    public final void updateTabStyle(int position) {
        // Position 0 styles the first tab as active and any other position styles the second. The
        // active tab gets full alpha, a visible indicator and a 16 sp fake-bold title. The other
        // gets 0.8 alpha, an INVISIBLE indicator that still takes up its space, and a 14 sp
        // regular title.
        if (position == 0) {
            weightTab.setAlpha(1.0f);
            ropeTab.setAlpha(0.8f);
            weightTabIndicator.setVisibility(View.VISIBLE);
            ropeTabIndicator.setVisibility(View.INVISIBLE);
            weightTabTitle.setTextSize(16);
            weightTabTitle.getPaint().setFakeBoldText(true);
            ropeTabTitle.setTextSize(14);
            ropeTabTitle.getPaint().setFakeBoldText(false);
        } else {
            weightTab.setAlpha(0.8f);
            ropeTab.setAlpha(1.0f);
            weightTabIndicator.setVisibility(View.INVISIBLE);
            ropeTabIndicator.setVisibility(View.VISIBLE);
            weightTabTitle.setTextSize(14);
            weightTabTitle.getPaint().setFakeBoldText(false);
            ropeTabTitle.setTextSize(16);
            ropeTabTitle.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void initData() {
        // The back button is hidden when AppConfig.isSingleApp() is true and shown otherwise.
        if (AppConfig.isSingleApp()) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        // 设置 ViewPager 适配器
        pagerAdapter = new ViewPagerController(viewPager);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // 第 0 页：跳绳页
        firstPageView = inflater.inflate(R.layout.idea_select_shop2, null);
        // 第 1 页：体重页
        secondPageView = inflater.inflate(R.layout.idea_to_type, null);
        // initRopePage sets the back button's click listener, so it also depends on backButton
        // being assigned.
        initRopePage(firstPageView);
        initIndicatorPage(secondPageView);
        pagerAdapter.addView(firstPageView);
        pagerAdapter.addView(secondPageView);
        pagerAdapter.notifyDataChanged();
        viewPager.setCurrentItem(0);

        // The first cached member, if there is one, is selected so the loaders have a current
        // member. loadMembers below replaces the cached list and then refreshes for whichever
        // member is current.
        List<SmartMemberBean> list = MemberManager.getMembers();
        if (list != null && list.size() > 0) {
            MemberManager.selectMember(list.get(0));
        }
        // Bus refreshes are routed to refreshAll. onResume posts such a refresh after a return
        // flagged by needRefresh.
        refreshListener = new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshAll();
            }
        };
        // This registration is removed again in onDestroy.
        RefreshBus.register(refreshListener);

        // Data loading is not started directly here. It starts only through loadMembers' success
        // path; if that request fails, nothing is loaded by initData.
        loadMembers();
    }

    @Override
    public void initListeners() {
        memberSwitchLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Picking a member dismisses the dialog, makes that member current, and reloads
                // the header and every section for them.
                new MemberPickerDialog(activity) {
                    @Override
                    public void onMemberSelected(SmartMemberBean bean) {
                        dismiss();
                        MemberManager.selectMember(bean);
                        refreshUser();
                    }
                }.show();
            }
        });
        // Swipes restyle the tabs through onPageSelected. The tab clicks below move the pager,
        // which fires the same callback, so both kinds of input reach updateTabStyle by one path.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        weightTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The first tab switches to page 0, the page built by initRopePage, with a smooth
                // scroll.
                viewPager.setCurrentItem(0, true);
            }
        });
        ropeTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The second tab switches to page 1, the page built by initIndicatorPage.
                viewPager.setCurrentItem(1, true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册刷新监听
        if (refreshListener != null) {
            // Unregistering stops the bus from calling refreshAll on this fragment after it is
            // destroyed and its views are gone.
            RefreshBus.unregister(refreshListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从设置目标或手动录入页返回时触发全页刷新
        if (needRefresh) {
            // The flag is cleared before notifying, so one return causes exactly one refresh. It
            // is set by the manual-record button and by the target listener built in
            // loadWeightTarget.
            needRefresh = false;
            RefreshBus.notifyRefresh();
        }
    }

    /**
     * 加载成员列表，然后刷新用户信息
     */
    public final void loadMembers() {
        DataCenterApi.loadSmartMembers(new ResponseCallback<BaseResponse<List<SmartMemberBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SmartMemberBean>> response) {
                // The fetched list is stored in MemberManager whatever it contains, and then
                // refreshUser runs. A failure is ignored silently, with no toast and no refresh.
                MemberManager.setMembers(response.getData());
                refreshUser();
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * 刷新用户信息
     */
    public final void refreshUser() {
        SmartMemberBean bean = MemberManager.getCurrentMember();
        // The header is updated only when a member is selected, but refreshAll runs either way.
        // Each loader then returns at once if there is still no member.
        if (bean != null) {
            MemberManager.loadAvatar(getContext(), avatarView, bean.getAvatar(), bean.getAvatarType());
            nicknameView.setText(bean.getNickname());
        }
        refreshAll();
    }

    /**
     * 全页刷新 - 所有页面都拉取最新数据
     */
    public final void refreshAll() {
        // The six requests run independently and may complete in any order. None reads another's
        // result while loading; the target click handler reads latestReport only when it is
        // clicked.
        loadTodaySport();
        loadBarChart();
        loadSydeVan();
        loadWeightReport();
        loadWeightTarget();
        loadCompareList();
    }

    /**
     * 初始化跳绳运动页
     *
     * @param view 跳绳页根布局
     */
    public final void initRopePage(View view) {
        sportCountView = view.findViewById(R.id.tv_sport_count);
        sportNumberView = view.findViewById(R.id.tv_sport_number);
        sportTimeView = view.findViewById(R.id.tv_sport_time);
        burnCaloriesView = view.findViewById(R.id.tv_burn_calories);
        barChartView = view.findViewById(R.id.bar_chart);
        // The chart takes the theme color and is given null data, so it starts empty until
        // loadBarChart delivers bars.
        barChartView.setThemeColor(AppConfig.getThemeColor());
        barChartView.setBarChartData(null);
        // The back button lives in the fragment header, not in this page. Clicking it finishes the
        // host activity if the fragment is still attached to one.
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        SmartLinearLayout startSport = view.findViewById(R.id.ll_start_sport);
        startSport.setSmartBgColor(AppConfig.getThemeColor());
        startSport.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, NycReadySportActivity.class);
                startActivity(intent);
            }
        });

        // 跳绳趋势
        TextView sportTrend = view.findViewById(R.id.tv_trend);
        // tv_trend and ll_history are looked up inside this page's root, so they bind separately
        // from the views with the same ids on the other page.
        sportTrend.setTextColor(AppConfig.getThemeColor());
        sportTrend.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, RopeTrendActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.ll_rank).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Navigator.openRank(getContext());
            }
        });

        view.findViewById(R.id.ll_history).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), RopeHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化体重页
     *
     * @param view 体重页根布局
     */
    public final void initIndicatorPage(View view) {
        indicatorList = view.findViewById(R.id.rv_indicator);
        indicatorAdapter = new WeightIndicatorAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        indicatorList.setLayoutManager(manager);
        indicatorList.setAdapter(indicatorAdapter);
        {
            // Sixteen placeholder rows, each with "--" as the value, no level and no change, fill
            // the horizontal list until loadCompareList replaces them.
            String[] indicatorNames = {
                    "BMI", "体脂率", "脂肪重量", "去脂体重", "肥胖度", "骨骼肌率",
                    "骨骼肌重量", "肌肉率", "肌肉重量", "内脏脂肪", "水份", "水含量",
                    "基础代谢", "骨量", "蛋白质", "身体年龄"
            };
            for (String name : indicatorNames) {
                WeightIndicatorBean bean = new WeightIndicatorBean();
                bean.setLevel(null);
                bean.setChangeValue("");
                bean.setName(name);
                bean.setLevelColor("#000000");
                bean.setUpOrDown(0);
                bean.setNum("--");
                indicatorAdapter.add(bean);
            }
            indicatorAdapter.notifyDataSetChanged();
        }

        // 开始称重
        SmartLinearLayout startSport = view.findViewById(R.id.ll_start_weigh);
        startSport.setSmartBgColor(AppConfig.getThemeColor());
        startSport.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, NycMeasureWeightActivity.class);
                startActivity(intent);
            }
        });

        // 手动录入体重
        ImageView manualAdd = view.findViewById(R.id.iv_manual_record);
        // The manual-record icon's drawable is tinted with the theme color.
        manualAdd.getDrawable().setTint(AppConfig.getThemeColor());
        manualAdd.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, ManualRecordWeightActivity.class);
                startActivity(intent);
                // needRefresh is set so that onResume triggers a full refresh when the user comes
                // back from manual entry.
                needRefresh = true;
            }
        });

        // 设置目标体重
        {
            TextView setTargetText = view.findViewById(R.id.tv_set_target);
            setTargetText.setTextColor(AppConfig.getThemeColor());
            setTargetText.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Both set-target entries require a current member and a loaded report,
                    // because the report's raw weight is passed as currentWeight. Unlike the
                    // listener built in loadWeightTarget, these do not set needRefresh.
                    if (MemberManager.getCurrentMember() != null && latestReport != null) {
                        Intent intent = new Intent(getContext(), TargetWeightSetActivity.class);
                        intent.putExtra("currentWeight", latestReport.getWeight());
                        getContext().startActivity(intent);
                    }
                }
            });
            view.findViewById(R.id.iv_set_target).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (MemberManager.getCurrentMember() != null && latestReport != null) {
                        Intent intent = new Intent(getContext(), TargetWeightSetActivity.class);
                        intent.putExtra("currentWeight", latestReport.getWeight());
                        getContext().startActivity(intent);
                    }
                }
            });
        }

        // 体重趋势入口
        {
            // This uses the same id as the sport page's trend button but is resolved in this
            // page's root, so here it opens SydeVanActivity.
            TextView btn = view.findViewById(R.id.tv_trend);
            btn.setTextColor(AppConfig.getThemeColor());
            btn.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent intent = new Intent(activity, SydeVanActivity.class);
                    startActivity(intent);
                }
            });
        }

        // 历史记录入口
        view.findViewById(R.id.ll_history).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, WeightHistoryActivity.class);
                startActivity(intent);
            }
        });

        // 跳转报告
        view.findViewById(R.id.ll_report).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Without a report id the click is ignored. reportId is null after a failed or
                // empty report load.
                if (!TextUtils.isEmpty(reportId)) {
                    Intent intent = new Intent(activity, WeightReportActivity.class);
                    intent.putExtra("reportId", reportId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getLayoutId2() {
        // Returns the fragment's own layout, which holds the header, the tabs and the ViewPager.
        return R.layout.fragment_weight_home;
    }

    @Override
    public void initViews(View view) {
        backButton = view.findViewById(R.id.iv_back);
        avatarView = view.findViewById(R.id.iv_avatar);
        nicknameView = view.findViewById(R.id.tv_nickname);
        memberSwitchLayout = view.findViewById(R.id.ll_member);
        headerLayout = view.findViewById(R.id.ll_title_bar);
        // Top padding equal to the status bar height pushes the header content down below the
        // status bar.
        headerLayout.setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0);
        // The header background uses the theme color, as do the page buttons set up in
        // initRopePage and initIndicatorPage.
        headerLayout.setSmartBgColor(AppConfig.getThemeColor());
        // 顶部 Tab
        weightTabTitle = view.findViewById(R.id.tv_tab_first);
        ropeTabTitle = view.findViewById(R.id.tv_tab_second);
        weightTabIndicator = view.findViewById(R.id.iv_tab_first_indicator);
        ropeTabIndicator = view.findViewById(R.id.iv_tab_second_indicator);
        weightTab = view.findViewById(R.id.ll_tab_first);
        ropeTab = view.findViewById(R.id.ll_tab_second);
        // ViewPager
        viewPager = view.findViewById(R.id.view_pager);
    }
}
