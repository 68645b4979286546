/*
 * Weight trend screen. initData builds four TrendPageFragment pages in a ViewPager2, binds them to
 * a TabLayout with custom text tabs, restyles the tabs whenever a page is selected, and starts
 * loading share backgrounds. The share button reads the trend bean of the visible page together
 * with the current member and inflates a summary layout into an ImageShareDialog, using whatever
 * background list loadLabels has stored. Each time the fragment is shown again, onHiddenChanged
 * sets a light status bar, refreshes the member header and calls onResume on every page. initViews
 * must run before initData, and onDestroy expects both to have run.
 */
package app.scale.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.config.MemberManager;
import app.dialog2.ImageShareDialog;
import app.scale.AppResources;
import app.utils.DateUtil;
import app.utils.NumberUtil;
import app.sydevan.TrendPageFragment;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.databean.SydeVanBean;
import com.quatatix.smart.scale.activity.WeightHistoryActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 体重趋势
 */
public class SydeVanFragment extends BaseFragment {
    /**
     * Hidden by default. initData shows it only when the arguments carry hasBack set to true.
     */
    public ImageView backButton;
    /**
     * 名称
     */
    public TextView nameText;
    /**
     * 头像
     */
    public ImageView avatarView;
    /**
     * 分享
     */
    public ImageView shareButton;
    /**
     * 历史记录
     */
    public ImageView historyButton;
    /**
     * 选项卡
     */
    public TabLayout tabLayout;
    /**
     * 选项卡内容
     */
    public ViewPager2 viewPager;

    //标签页数组
    public String[] tabTitles;

    //Fragment集合
    public List<TrendPageFragment> fragments;

    //自定义适配器
    public FragmentStateAdapter pagerAdapter;

    //TabLayout和ViewPager2做绑定的中介
    public TabLayoutMediator tabMediator;

    //页面变更回调，实现切换效果
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    // 分享背景图片列表
    public List<String> labels;

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.getBoolean("hasBack", false)) {
                backButton.setVisibility(View.VISIBLE);
            }
        }
        //判断是否显示分享按钮
        AppConfig.updateShareVisibility(shareButton, false);
        //标签页数组
        tabTitles = getResources().getStringArray(AppResources.ArrayRes.weight_trend_tabs);
        //Fragment集合
        fragments = new ArrayList<>();
        //添加数据（填充数据）
        fragments.add(pageAt(0, 1));
        // Page position p gets type p + 1, so the four tabs map to types 1 to 4 in order.
        fragments.add(pageAt(1, 2));
        fragments.add(pageAt(2, 3));
        fragments.add(pageAt(3, 4));
        //自定义适配器
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt page rather than a new one, so the list and the adapter
                // always agree on which instance sits at each position.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() { //此适配器中选项卡的数量
                return fragments.size();
            }
        };
        //指定适配器
        viewPager.setAdapter(pagerAdapter);
        //TabLayout和ViewPager2做绑定
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, true, false, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Each tab is a plain TextView, which is why onPageSelected can cast getCustomView
                // to TextView.
                TextView selectView = new TextView(activity);
                selectView.setText(tabTitles[position]);
                selectView.setGravity(Gravity.CENTER);
                selectView.setTextColor(getResources().getColor(AppResources.ColorRes.tab_text_normal));
                selectView.setTextSize(14);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                selectView.setLayoutParams(layoutParams);
                tab.setCustomView(selectView);
            }
        });
        //页面变更回调，实现切换效果
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Restyles every tab on each selection. Only the selected index gets the selected
                // background and text color, and all others revert to normal.
                int count = tabLayout.getTabCount();
                for (int i = 0; i < count; i++) {
                    TextView textView = (TextView) tabLayout.getTabAt(i).getCustomView();
                    if (i == position) {
                        textView.setBackgroundResource(AppResources.BackgroundRes.tab_background_selected);
                        textView.setTextColor(getResources().getColor(AppResources.ColorRes.tab_text_selected));
                    } else {
                        textView.setBackgroundResource(AppResources.ColorRes.tab_background_normal);
                        textView.setTextColor(getResources().getColor(AppResources.ColorRes.tab_text_normal));
                    }
                }
            }
        };
        // The callback is registered before the mediator attaches, so later selections restyle the
        // tabs.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        //禁止左右滑动
        viewPager.setUserInputEnabled(false);
        //设置缓存页面为4
        viewPager.setOffscreenPageLimit(4);
        //设置默认视图
        viewPager.setCurrentItem(0);
        //tabMediator与TabLayout、ViewPager2做绑定
        tabMediator.attach();
        //请求分享背景
        loadLabels();
    }

    @Override
    public void initListeners() {
        //返回按钮
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().finish();
            }
        });
        //历史记录
        historyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(activity, WeightHistoryActivity.class);
                startActivity(intent);
            }
        });
        //分享按钮
        shareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                //当前成员
                SmartMemberBean currentMember = MemberManager.getCurrentMember();
                //获取当前的趋势数据，从本地的List集合中拿到对应的选项卡数据
                SydeVanBean bean = fragments.get(viewPager.getCurrentItem()).getTrendBean();
                // Sharing silently does nothing when there is no current member or when the
                // visible page has no trend bean yet.
                if (currentMember != null && bean != null) {
                    //图片分享对话框
                    ImageShareDialog dialog = new ImageShareDialog(activity);
                    //加载布局
                    View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.layout_weight_trend_share, null);
                    //头像
                    ImageView ivHeader = view.findViewById(AppResources.IdRes.iv_avatar);
                    //昵称
                    TextView tvNickname = view.findViewById(AppResources.IdRes.tv_nickname);
                    //分享时间
                    TextView tvShareTime = view.findViewById(AppResources.IdRes.tv_share_time);
                    LinearLayout cyclePanel = view.findViewById(AppResources.IdRes.ll_cycle);
                    dialog.setCycleView(cyclePanel);
                    //累计天数
                    TextView tvAccumulateDays = view.findViewById(AppResources.IdRes.tv_days);
                    //累计时间范围
                    TextView tvAccumulateTime = view.findViewById(AppResources.IdRes.tv_time_range);
                    //体重变化箭头
                    ImageView ivWater = view.findViewById(AppResources.IdRes.iv_weight_change);
                    //体脂变化箭头
                    ImageView ivFat = view.findViewById(AppResources.IdRes.iv_fat_change);
                    //BMI变化箭头
                    ImageView ivDegree = view.findViewById(AppResources.IdRes.iv_bmi_change);
                    //体重变化值
                    TextView tvWater = view.findViewById(AppResources.IdRes.tv_weight_change);
                    //体脂变化值
                    TextView tvFat = view.findViewById(AppResources.IdRes.tv_fat_change);
                    //BMI变化值
                    TextView tvDegree = view.findViewById(AppResources.IdRes.tv_bmi_change);
                    // A negative change shows the down arrow and anything else, zero included,
                    // shows the up arrow. Only the magnitude is printed: -1.5 shows a down arrow
                    // and formatWeight(1.5).
                    float change = bean.getSydeVanVO().getChangeValue();
                    if (change < 0) {
                        ivWater.setImageResource(AppResources.ImageRes.ic_trend_down);
                    } else {
                        ivWater.setImageResource(AppResources.ImageRes.ic_trend_up);
                    }
                    tvWater.setText(WeightFormatter.formatWeight(Math.abs(change)));

                    float bmiArrow = bean.getBmiTrendVO().getChangeValue();
                    if (bmiArrow < 0) {
                        ivDegree.setImageResource(AppResources.ImageRes.ic_trend_down);
                    } else {
                        ivDegree.setImageResource(AppResources.ImageRes.ic_trend_up);
                    }
                    // BMI and fat changes follow the same arrow rule but are rounded to two
                    // decimals through NumberUtil instead of WeightFormatter.
                    tvDegree.setText(NumberUtil.roundToString(Math.abs(bmiArrow), 2));

                    float fatArrow = bean.getFatTrendVO().getChangeValue();
                    if (fatArrow < 0) {
                        ivFat.setImageResource(AppResources.ImageRes.ic_trend_down);
                    } else {
                        ivFat.setImageResource(AppResources.ImageRes.ic_trend_up);
                    }
                    tvFat.setText(NumberUtil.roundToString(Math.abs(fatArrow), 2));
                    tvAccumulateDays.setText(bean.getSydeVanVO().getDays() + "");
                    // An empty list shows no range. One entry shows its first ten characters
                    // unchanged. Two or more join the first and last entries' first ten
                    // characters, with '-' replaced by '/'. Each time string must have at least
                    // ten characters, or substring throws.
                    if (bean.getSydeVanVO().getTrendVOS().size() == 0) {
                        tvAccumulateTime.setText("");
                    } else if (bean.getSydeVanVO().getTrendVOS().size() == 1) {
                        //只取前10位
                        String strFirst = bean.getSydeVanVO().getTrendVOS().get(0).getTime().substring(0, 10);
                        tvAccumulateTime.setText(strFirst);
                    } else {
                        //只取前10位
                        String strFirst = bean.getSydeVanVO().getTrendVOS().get(0).getTime().substring(0, 10);
                        String strSecond = bean.getSydeVanVO().getTrendVOS().get(bean.getSydeVanVO().getTrendVOS().size() - 1).getTime().substring(0, 10);
                        tvAccumulateTime.setText(strFirst.replace("-", "/") + " - " + strSecond.replace("-", "/"));
                    }
                    MemberManager.loadAvatar(activity, ivHeader, currentMember.getAvatar(), currentMember.getAvatarType());
                    tvNickname.setText(currentMember.getNickname());
                    // The share time is the moment of sharing, not a time from the trend data.
                    String dateStr = DateUtil.formatDate(new Date(), "yyyy.MM.dd HH:mm");
                    tvShareTime.setText(dateStr);
                    dialog.addContentView(view);
                    // The dialog gets the labels list as it is now, which is null if loadLabels
                    // has not succeeded.
                    dialog.setImageUrls(labels);
                    //显示弹窗
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void initViews(View view) {
        backButton = view.findViewById(AppResources.IdRes.iv_back);
        nameText = view.findViewById(AppResources.IdRes.tv_nickname);
        // The avatar and name are loaded here once and again in onHiddenChanged whenever the
        // fragment becomes visible.
        nameText.setTextColor(getResources().getColor(AppResources.ColorRes.nickname_text));
        avatarView = view.findViewById(AppResources.IdRes.iv_avatar);
        shareButton = view.findViewById(AppResources.IdRes.iv_share);
        historyButton = view.findViewById(AppResources.IdRes.iv_history);
        tabLayout = (TabLayout) view.findViewById(AppResources.IdRes.tab_layout);
        viewPager = (ViewPager2) view.findViewById(AppResources.IdRes.view_pager);
        SmartMemberBean smartMemberBean = MemberManager.getCurrentMember();
        if (smartMemberBean != null) {
            MemberManager.loadAvatar(getContext(), avatarView, smartMemberBean.getAvatar(), smartMemberBean.getAvatarType());
            nameText.setText(smartMemberBean.getNickname());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // tabMediator and pageChangeCallback are created only in initData, so this assumes
        // initData ran.
        tabMediator.detach();
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(!hidden){
            // Light status bar mode here; the home and settings fragments set it back to false
            // when they are shown.
            activity.setStatusBarMode(true);
            SmartMemberBean smartMemberBean = MemberManager.getCurrentMember();
            if (smartMemberBean != null) {
                avatarView.setVisibility(View.VISIBLE);
                MemberManager.loadAvatar(getContext(), avatarView, smartMemberBean.getAvatar(), smartMemberBean.getAvatarType());
                nameText.setText(smartMemberBean.getNickname());
            } else {
                avatarView.setVisibility(View.GONE);
                // setText with a resource id resolves the string resource for the no-member label.
                nameText.setText(AppResources.StringRes.no_member);
            }
            for (TrendPageFragment fragment : fragments) {
                // onResume is invoked directly on each page, outside the lifecycle, so all four
                // pages rerun their resume work for the member that may have changed.
                fragment.onResume();
            }
        }
    }

    private TrendPageFragment pageAt(int position, int type) {
        // FragmentStateAdapter tags its fragments "f" plus the item id, which by default equals
        // the position. After recreation, pageAt(2, 3) therefore reuses the fragment tagged "f2"
        // if one exists, and otherwise builds a new page of type 3.
        Fragment restored = getChildFragmentManager().findFragmentByTag("f" + position);
        return restored instanceof TrendPageFragment ? (TrendPageFragment) restored : new TrendPageFragment(type);
    }

    @Override
    public int getLayoutId2() {
        return AppResources.LayoutRes.fragment_weight_trend;
    }

    /**
     * 请求分享背景
     * */
    public final void loadLabels(){
        // The device type's value is sent as a decimal string. On failure labels keep their
        // previous value, null on the first load.
        DataCenterApi.loadShareBackgrounds("" + DeviceTypeHolder.getDeviceType().value,new ResponseCallback<BaseResponse<List<String>>>() {
            @Override
            public void onSuccess(BaseResponse<List<String>> response) {
                labels=response.getData();
            }

            @Override
            public void onFailure(int statusCode, String message) {

            }
        });
    }
}
