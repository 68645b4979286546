/*
 * Runs the main screen for DeviceType.NYC, where a weight home page and a mine page share one
 * container and are switched by showing one fragment and hiding the other from two bottom tabs.
 * initData does app-wide setup first: application handle, share registration, device type,
 * Bluetooth auto-connect, the logger, and a rope record listener that opens a sport report. It
 * then creates the two fragments or, after recreation, finds them again by tag. selectTab keeps
 * selectedIndex, the tab styling and the visible fragment in step, using list positions 0 and 1 as
 * tab indexes. The logger started in initData is released in onDestroy.
 */
package com.quatatix.smart.niuyaocheng.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.databean.RopeRecordBean;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.bluetooth.BluetoothManager;
import app.common.ui.Logger;
import app.common.ui.WeChatShare;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.device.DeviceStore;
import app.nyc.AppResources;
import app.nyc.NycLauncher;
import app.rope2.RopeRecordListener;
import data.SmartConfig;
import java.util.ArrayList;
import java.util.List;
import smart.weight.home.MineFragment;
import smart.weight.home.WeightHomeFragment;

public class NycMainActivity extends BaseActivity {

    // 底部导航栏
    public LinearLayout homeTab, mineTab;
    public ImageView homeIcon, mineIcon;
    public TextView homeLabel, mineLabel;

    // 页面
    public WeightHomeFragment homeFragment;
    public MineFragment mineFragment;
    /**
     * Holds the fragments in tab order, home at 0 and mine at 1, so selectTab can use a tab index
     * directly as a list position.
     */
    public List<BaseFragment> fragments;

    /**
     * Index of the tab now shown; it starts at 0 to match the home tab styled in initData, and
     * selectTab compares against it to skip re-selecting the same tab.
     */
    public int selectedIndex = 0;

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_nyc_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        SmartConfig.setApplication(this.getApplication());
        WeChatShare.register(this);

        DeviceTypeHolder.setDeviceType(DeviceType.NYC);
        BluetoothManager.setAutoConnect(true);
        BluetoothManager.register(this);

        Logger.init(this);
        // Each rope record delivered through DeviceStore opens the sport report with that record's
        // count, time, data time, calories and source, using the context passed along with the
        // record.
        DeviceStore.registerRopeRecordListener(new RopeRecordListener() {
            @Override
            public void onRopeRecord(Context context, RopeRecordBean ropeRecordBean) {
                NycLauncher.startSportReport(ropeRecordBean.getActualCount(), ropeRecordBean.getActualTime(), ropeRecordBean.getDataTime(), ropeRecordBean.getBurnCalories(), ropeRecordBean.getSource(), context);
            }
        });

        this.fragments = new ArrayList<>();

        // 初始化 Fragment
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // On a fresh start both fragments are added to the same container under fixed tags. On
        // recreation the fragment manager has already restored them, so they are looked up by
        // those same tags instead of being created again, and the tags in both branches must
        // match.
        if (savedInstanceState == null) {
            homeFragment = new WeightHomeFragment();
            mineFragment = new MineFragment();

            transaction.add(AppResources.id.main_container, homeFragment, "niuyaochengHomeFragment");
            transaction.add(AppResources.id.main_container, mineFragment, "nycMineFragment");
            // 初始时显示首页，隐藏我的页面
            transaction.hide(mineFragment);
            transaction.show(homeFragment);

            // 提交事务
            transaction.commit();
        } else {
            homeFragment = (WeightHomeFragment) manager.findFragmentByTag("niuyaochengHomeFragment");
            mineFragment = (MineFragment) manager.findFragmentByTag("nycMineFragment");
            // selectedIndex starts at 0 again, so the restored fragments are put back on home.
            transaction.hide(mineFragment);
            transaction.show(homeFragment);
            transaction.commit();
        }
        // The list is filled after either branch, home first, so its positions line up with the
        // tab indexes used by selectTab.
        this.fragments.add(homeFragment);
        this.fragments.add(mineFragment);

        // Styles the home tab in the theme color at start-up to match selectedIndex 0; this needs
        // initViews to have bound homeIcon and homeLabel already.
        homeIcon.getDrawable().setTint(AppConfig.getThemeColor());
        homeLabel.setTextColor(AppConfig.getThemeColor());
    }

    @Override
    public void initListeners() {
        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });
        mineTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });
    }

    @Override
    public void initViews() {
        homeTab = this.findViewById(AppResources.id.home_tab);
        mineTab = this.findViewById(AppResources.id.mine_tab);

        homeIcon = this.findViewById(AppResources.id.home_icon);
        mineIcon = this.findViewById(AppResources.id.mine_icon);

        homeLabel = this.findViewById(AppResources.id.home_label);
        mineLabel = this.findViewById(AppResources.id.mine_label);
    }

    /**
     * Ignores a tap on the tab already shown. Otherwise it restyles both tabs, putting the
     * selected one in the theme color and the other in a fixed grey. It refreshes the mine list
     * each time mine becomes visible, then shows the fragment at the new index and hides every
     * other one in a single transaction. Example: from home, selectTab(1) sets selectedIndex to 1,
     * tints the mine icon, refreshes the list and shows fragments.get(1).
     */
    public final void selectTab(int index) {
        if (index == this.selectedIndex) {
            return;
        }
        this.selectedIndex = index;

        // 更新底部导航栏
        if (index == 0) {
            homeIcon.setImageResource(AppResources.drawable.home_selected);
            // The tint is applied after setImageResource because the new image brings a new
            // drawable, which would not carry a tint set on the old one.
            homeIcon.getDrawable().setTint(AppConfig.getThemeColor());
            homeLabel.setTextColor(AppConfig.getThemeColor());

            mineIcon.setImageResource(AppResources.drawable.mine_unselected);
            mineLabel.setTextColor(Color.parseColor("#B5B7BF"));
        } else {
            mineIcon.setImageResource(AppResources.drawable.mine_selected);
            mineIcon.getDrawable().setTint(AppConfig.getThemeColor());
            mineLabel.setTextColor(AppConfig.getThemeColor());

            homeIcon.setImageResource(AppResources.drawable.home_unselected);
            homeLabel.setTextColor(Color.parseColor("#B5B7BF"));

            this.mineFragment.refreshList();
        }
        // 处理 Fragment 切换
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == selectedIndex) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    @Override
    public boolean useLightStatusBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the logger that initData started.
        Logger.release();
    }

}
