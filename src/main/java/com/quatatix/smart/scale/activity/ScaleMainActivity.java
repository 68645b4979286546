/*
 * Hosts three tabs (home, trend and mine) as fragments stacked in one container and switched by
 * showing one and hiding the others. initData creates or restores the fragments into the fragments
 * list. That list's index order 0, 1, 2 must match the icon and label arrays in highlightTab,
 * because tab clicks pass the same index to highlightTab and showFragment. The activity also
 * registers a locale listener that reopens this screen, sends back presses to the launcher in
 * single-app mode, and asks for login on resume when login is forced. Image preview downloads go
 * through a storage permission request.
 */
package com.quatatix.smart.scale.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseFragment;
import app.base.AppBaseActivity;
import app.callback.DebouncedClickListener;
import app.callback.LocaleListener;
import app.locale.LocaleRestarter;
import app.common.ui.Logger;
import app.common.ui.PermissionHelper;
import app.common.ui.WeChatShare;
import app.config.AppConfig;
import app.config.Navigator;
import app.scale.AppResources;
import app.scale.home.ScaleHomeFragment;
import app.scale.home.ScaleSettingsFragment;
import app.scale.home.SydeVanFragment;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.image.DownloadPictureUtil;
import cc.shinichi.library.view.listener.OnDownloadClickListener;

import data.SmartConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 秤主页。
 */
public class ScaleMainActivity extends AppBaseActivity {

    /**
     * 首页标签。
     */
    public TextView homeLabel;

    /**
     * 趋势标签。
     */
    public TextView trendLabel;

    /**
     * 我的页面标签。
     */
    public TextView mineLabel;

    /**
     * 首页标签按钮。
     */
    public LinearLayout homeTab;

    /**
     * 趋势标签按钮。
     */
    public LinearLayout trendTab;

    /**
     * 我的标签按钮。
     */
    public LinearLayout mineTab;

    /**
     * 首页图标。
     */
    public ImageView homeIcon;

    /**
     * 趋势图标。
     */
    public ImageView trendIcon;

    /**
     * 我的图标。
     */
    public ImageView mineIcon;

    /**
     * 首页。
     */
    public ScaleHomeFragment homeFragment;

    /**
     * 趋势。
     */
    public SydeVanFragment trendFragment;

    /**
     * 我的。
     */
    public ScaleSettingsFragment mineFragment;

    /**
     * 包含三个fragment。
     */
    public List<BaseFragment> fragments;

    /**
     * 收到通知时重新打开主页的监听。
     */
    public LocaleListener eventListener;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activityScaleMain;
    }

    @Override
    public void initViews() {
        homeTab = findViewById(AppResources.IdRes.homeTab);
        trendTab = findViewById(AppResources.IdRes.trendTab);
        mineTab = findViewById(AppResources.IdRes.mineTab);

        homeIcon = findViewById(AppResources.IdRes.homeIcon);
        trendIcon = findViewById(AppResources.IdRes.trendIcon);
        mineIcon = findViewById(AppResources.IdRes.mineIcon);

        homeLabel = findViewById(AppResources.IdRes.homeLabel);
        trendLabel = findViewById(AppResources.IdRes.trendLabel);
        mineLabel = findViewById(AppResources.IdRes.mineLabel);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Logger.init(getApplicationContext());
        WeChatShare.register(this);
        // The listener is kept in a field so onDestroy can unregister the same instance from
        // LocaleRestarter.
        eventListener = new LocaleListener() {
            @Override
            public void onLocaleChanged() {
                // 重新打开主页
                Intent intent = new Intent(activity, ScaleMainActivity.class);
                startActivity(intent);
            }
        };
        LocaleRestarter.register(eventListener);
        // 内容切换容器
        fragments = new ArrayList<>();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A null bundle means a fresh start, so the three fragments are created and added under
        // fixed tags. On recreation the FragmentManager restores the fragments it already had, and
        // adding new ones would stack duplicates in the container.
        if (savedInstanceState == null) {
            homeFragment = new ScaleHomeFragment();
            trendFragment = new SydeVanFragment();
            mineFragment = new ScaleSettingsFragment();
            transaction.add(AppResources.IdRes.fragmentContainer, homeFragment, "homeFragment");
            transaction.add(AppResources.IdRes.fragmentContainer, trendFragment, "trendFragment");
            transaction.add(AppResources.IdRes.fragmentContainer, mineFragment, "mineFragment");
            // All three fragments live in the container at once. Hiding trend and mine leaves only
            // home visible, which matches the highlightTab(0) call below.
            transaction.hide(trendFragment);
            transaction.hide(mineFragment);
            transaction.show(homeFragment);
            transaction.commit();
        } else {
            // These tags must match the ones used in add above, or the fields and list entries end
            // up null.
            homeFragment = (ScaleHomeFragment) fragmentManager.findFragmentByTag("homeFragment");
            trendFragment = (SydeVanFragment) fragmentManager.findFragmentByTag("trendFragment");
            mineFragment = (ScaleSettingsFragment) fragmentManager.findFragmentByTag("mineFragment");
        }
        fragments.add(homeFragment);
        fragments.add(trendFragment);
        fragments.add(mineFragment);
        // 设置默认选中的标签
        highlightTab(0);
        // 图片预览
        setupImagePreview();
    }

    @Override
    public void initListeners() {
        // Each tab runs the same three steps with its own index, and that index must stay in step
        // with the fragments list and the arrays in highlightTab.
        homeTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                onTabClick();
                // 选中标签
                highlightTab(0);
                // 显示对应的内容
                showFragment(0);
            }
        });
        trendTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                onTabClick();
                highlightTab(1);
                showFragment(1);
            }
        });
        mineTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                onTabClick();
                highlightTab(2);
                showFragment(2);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops LocaleRestarter from calling into a destroyed activity. The null
        // check covers destruction before initData has run.
        if(eventListener != null) {
            LocaleRestarter.unregister(eventListener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键时回到桌面而不退出
        if (AppConfig.isSingleApp() && keyCode == KeyEvent.KEYCODE_BACK) {
            // An intent with the MAIN action and HOME category opens the launcher, which puts the
            // app in the background instead of finishing this activity.
            Intent home = new Intent();
            home.setAction("android.intent.action.MAIN");
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory("android.intent.category.HOME");
            startActivity(home);
            // Returning true consumes the back key, so the default handling, which would close the
            // activity, does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login is checked on every resume, not only at creation. A logged-out user coming back to
        // this screen is sent to login when the forced flag is set, and stays here when the flag
        // is off.
        boolean isLoggedIn = SmartConfig.getLogin() != null;
        if(!isLoggedIn) {
            // 要求登录时，未登录情况下打开登录页
            if(AppConfig.isForcedFlag()) {
                // 打开登录页
                Navigator.openLogin(this);
            }
        }
    }

    /**
     * 设置图片预览。
     */
    public final void setupImagePreview() {
        ImagePreview.getInstance().setDownloadClickListener(new OnDownloadClickListener() {
            @Override
            public boolean isInterceptDownload() {
                // Returning true routes the download button to onClick below instead of the
                // library's own save.
                return true;
            }

            @Override
            public void onClick(Activity activity, View v, int position) {
                // 检查权限，并保存图片
                PermissionHelper.requestWriteStorage((FragmentActivity) activity, new PermissionHelper.PermissionGrantedCallback() {
                    // The save runs only after write-storage permission is granted, and the
                    // activity passed in must be a FragmentActivity for the cast to succeed.
                    @Override
                    public void onGranted() {
                        List<ImageInfo> imageList = ImagePreview.getInstance().getImageInfoList();
                        // position is the index of the previewed image, so it picks that entry's
                        // original URL from the preview's current image list.
                        DownloadPictureUtil.downloadPicture(activity, imageList.get(position).getOriginUrl());
                    }
                });
            }
        });
    }

    /**
     * 高亮显示选中的标签。
     * @param position 选中的tab位置。
     */
    public final void highlightTab(int position) {
        // The icon and label arrays are built in tab order, so index i of each refers to the same
        // tab. The selected tab gets the theme colour and the others get the tabNormal resource
        // colour. A position outside 0 to 2 greys out every tab.
        ImageView[] icons = {homeIcon, trendIcon, mineIcon};
        TextView[] labels = {homeLabel, trendLabel, mineLabel};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = icons[i];
            TextView label = labels[i];
            if(i == position) {
                tintDrawable(icon, AppConfig.getThemeColor());
                label.setTextColor(AppConfig.getThemeColor());
            } else {
                // 恢复正常颜色
                tintDrawable(icon, getResources().getColor(AppResources.ColorRes.tabNormal));
                label.setTextColor(getResources().getColor(AppResources.ColorRes.tabNormal));
            }
        }
    }

    /**
     * 展示对应的fragment。
     * @param position 选中的fragment。
     */
    public final void showFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // One transaction shows the fragment at position, hides every other one, then commits. For
        // example, position 1 shows trendFragment and hides home and mine.
        for (int i = 0; i < fragments.size(); i++) {
            if(i == position) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    /**
     * Needs mineFragment to be set, which initData does both on a fresh start and on restore.
     */
    public void refreshMineFragment() {
        mineFragment.refreshList();
    }
}
