/*
 * Hosts three fragments in one frame and switches between them with a three-tab row, tinting the
 * selected tab. On first creation, initData adds all three under fixed tags. After recreation it
 * looks them up by those tags, so the tags must not change. The order of the fragments list (home,
 * trend, suggest) defines the positions 0, 1 and 2 used by showFragment, updateTabColors and the
 * tab listeners. showFragment shows one fragment and hides the rest in a single transaction.
 */
package com.quatatix.smart.tools.feel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.config.LinkRouter;
import app.feel.FeelFragment;
import app.feel.FeelHomeFragment;
import app.feel.FeelTrendFragment;
import app.navigation.R;
import app.navigation.ToolNavigator;
import app.utils.ColorUtil;

import java.util.ArrayList;
import java.util.List;

public class FeelHomeActivity extends BaseActivity {
    private LinearLayout homeTab;
    private ImageView homeIcon;
    private TextView homeLabel;
    private LinearLayout trendTab;
    private ImageView trendIcon;
    private TextView trendLabel;
    private FeelFragment homeFragment;
    private FeelTrendFragment trendFragment;
    private List<BaseFragment> fragments;
    private LinearLayout suggestTab;
    private ImageView suggestIcon;
    private TextView suggestLabel;
    private FeelHomeFragment suggestFragment;
    @Override
    public int getLayoutId() {
        return R.layout.activity_feel_home;
    }

    @Override
    public void initViews() {
        homeTab=(LinearLayout)findViewById(R.id.home_tab);
        homeIcon=(ImageView)findViewById(R.id.home_icon);
        homeLabel=(TextView)findViewById(R.id.home_label);
        trendTab=(LinearLayout)findViewById(R.id.trend_tab);
        trendIcon=(ImageView) findViewById(R.id.trend_icon);
        trendLabel=(TextView)findViewById(R.id.trend_label);
        suggestTab=(LinearLayout)findViewById(R.id.suggest_tab);
        suggestIcon=(ImageView)findViewById(R.id.suggest_icon);
        suggestLabel=(TextView)findViewById(R.id.suggest_label);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LinkRouter.open(this,"fd_tool_feel_home");
        // 初始化三个Fragment
        fragments = new ArrayList<>();
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        // With no saved state, the fragments are created and added. After recreation the
        // FragmentManager has already restored them, and adding them again would duplicate them.
        if(savedInstanceState==null){
            homeFragment=new FeelFragment();
            trendFragment=new FeelTrendFragment();
            // The trend reads its range from "index": 0 is the last 7 days.
            Bundle bundle=new Bundle();
            bundle.putInt("index",0);
            trendFragment.setArguments(bundle);
            suggestFragment=new FeelHomeFragment();
            int frameId= R.id.frame_feel_home;
            transaction.add(frameId,homeFragment,"feelHomeFragment");
            transaction.add(frameId,trendFragment,"feelTrendFragment");
            transaction.add(frameId,suggestFragment,"feelSuggestFragment");
            // showFragment(0) further down commits a second transaction after this one, so the
            // home fragment ends up visible.
            transaction.hide(homeFragment);
            transaction.hide(trendFragment);
            transaction.show(suggestFragment);
            transaction.commit();
        }else{
            // These casts and lookups depend on the tags used when the fragments were added. A
            // missing tag yields null, which would then go into the fragments list.
            homeFragment=(FeelFragment) fm.findFragmentByTag("feelHomeFragment");
            trendFragment=(FeelTrendFragment)fm.findFragmentByTag("feelTrendFragment");
            suggestFragment=(FeelHomeFragment) fm.findFragmentByTag("feelSuggestFragment");
        }

        // The order of these adds fixes the tab positions: 0 is home, 1 is trend, 2 is suggest.
        fragments.add(homeFragment);
        fragments.add(trendFragment);
        fragments.add(suggestFragment);
        // 默认显示第一个Fragment
        showFragment(0);
        // The color index must match the fragment index passed to showFragment, or the highlighted
        // tab and the visible page disagree.
        updateTabColors(0);
    }

    @Override
    public void initListeners() {
        // Each tab passes the same position to showFragment and updateTabColors.
        homeTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFragment(0);
                updateTabColors(0);
            }
        });
        trendTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFragment(1);
                updateTabColors(1);
            }
        });
        suggestTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showFragment(2);
                updateTabColors(2);
            }
        });
    }
    // 切换Fragment
    public void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Fragments are only shown or hidden, never replaced, so each one keeps its views and
        // state between tab switches.
        for (int i = 0; i < fragments.size(); i++) {
            if(i==position){
                transaction.show(fragments.get(i));
            }else{
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }



    // 更新选中状态的颜色
    private void updateTabColors(int selectedIndex) {
        // The selected tab's icon and label use the color that ToolNavigator.getYellowColor
        // returns, and the other two use tab_unselected. Any index other than 0 or 1 is treated as
        // the suggest tab.
        if(selectedIndex==0){
            homeIcon.getDrawable().setTint(ColorUtil.parseColor(ToolNavigator.getYellowColor()));
            homeLabel.setTextColor(ColorUtil.parseColor(ToolNavigator.getYellowColor()));
            trendIcon.getDrawable().setTint(getResources().getColor(R.color.tab_unselected));
            trendLabel.setTextColor(getResources().getColor(R.color.tab_unselected));
            suggestIcon.getDrawable().setTint(getResources().getColor(R.color.tab_unselected));
            suggestLabel.setTextColor(getResources().getColor(R.color.tab_unselected));
        }else if(selectedIndex==1){
            trendIcon.getDrawable().setTint(ColorUtil.parseColor(ToolNavigator.getYellowColor()));
            trendLabel.setTextColor(ColorUtil.parseColor(ToolNavigator.getYellowColor()));
            homeIcon.getDrawable().setTint(getResources().getColor(R.color.tab_unselected));
            homeLabel.setTextColor(getResources().getColor(R.color.tab_unselected));
            suggestIcon.getDrawable().setTint(getResources().getColor(R.color.tab_unselected));
            suggestLabel.setTextColor(getResources().getColor(R.color.tab_unselected));
        }else{
            suggestIcon.getDrawable().setTint(ColorUtil.parseColor(ToolNavigator.getYellowColor()));
            suggestLabel.setTextColor(ColorUtil.parseColor(ToolNavigator.getYellowColor()));
            homeIcon.getDrawable().setTint(getResources().getColor(R.color.tab_unselected));
            homeLabel.setTextColor(getResources().getColor(R.color.tab_unselected));
            trendIcon.getDrawable().setTint(getResources().getColor(R.color.tab_unselected));
            trendLabel.setTextColor(getResources().getColor(R.color.tab_unselected));
        }

    }
}
