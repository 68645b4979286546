/*
 * Hosts a three-tab home screen whose fragments share one container and are shown or hidden rather
 * than replaced. On first creation, initData adds all three fragments under fixed tags with only
 * the home fragment visible; after recreation it finds them again by those tags. The fragments
 * list keeps tab order, so indexes 0, 1 and 2 in updateTabs and switchFragment mean home, the
 * trend tab and mine. A locale listener restarts this activity when the locale changes and is
 * unregistered in onDestroy. onResume opens login when no user is stored and AppConfig's forced
 * flag is set.
 */
package com.quatatix.smart.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.AppBaseActivity;
import app.base.BaseFragment;

import app.callback.DebouncedClickListener;
import app.callback.LocaleListener;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.image.DownloadPictureUtil;
import cc.shinichi.library.view.listener.OnDownloadClickListener;

import app.common.ui.ActivityHelper;
import app.common.ui.PermissionHelper;

import app.config.AppConfig;
import app.config.Navigator;

import data.SmartConfig;

import app.home3.HomeFragment;
import app.home3.MineFragment;
import app.home3.ServiceFragment;

import live.R;

import app.locale.LocaleRestarter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppBaseActivity  {

    public LinearLayout homeTab;
    public LinearLayout trendTab;
    public LinearLayout mineTab;

    public ImageView homeIcon;
    public ImageView trendIcon;
    public ImageView mineIcon;

    public TextView homeLabel;
    public TextView trendLabel;
    public TextView mineLabel;

    public BaseFragment homeFragment;
    public BaseFragment trendFragment;
    public BaseFragment mineFragment;

    public List<BaseFragment> fragments;
    /**
     * Kept as a field so onDestroy can unregister the same instance that was registered.
     */
    public LocaleListener backPressListener;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        backPressListener = new LocaleListener() {
            @Override
            public void onLocaleChanged() {
                // Starting a new instance and finishing this one rebuilds every tab under the new
                // locale.
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        LocaleRestarter.register(backPressListener);

        AppConfig.setSingleApp(false);
        ActivityHelper.setNeedRefresh(true);

        fragments = new ArrayList<>();
        FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
        // A null bundle means a fresh start; otherwise the fragment manager has already restored
        // the fragments, and adding them again would put duplicates in the container.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            trendFragment = new ServiceFragment();
            mineFragment = new MineFragment();
            transaction.add(R.id.fl_container, homeFragment, "homeFragment");
            transaction.add(R.id.fl_container, trendFragment, "trendFragment");
            transaction.add(R.id.fl_container, mineFragment, "mineFragment");
            // Adding all three once and then toggling visibility keeps each fragment alive while
            // switching tabs.
            transaction.hide(trendFragment);
            transaction.hide(mineFragment);
            transaction.show(homeFragment);
            transaction.commit();
        } else {
            // Looked up by the same tags used in the add branch above.
            homeFragment = (BaseFragment) fm.findFragmentByTag("homeFragment");
            trendFragment = (BaseFragment) fm.findFragmentByTag("trendFragment");
            mineFragment = (MineFragment) fm.findFragmentByTag("mineFragment");
        }

        fragments.add(homeFragment);
        fragments.add(trendFragment);
        fragments.add(mineFragment);
		// Highlights the first tab's icon and label.
		updateTabs(0);

        initImagePreview();
	}

    @Override
    public void initListeners() {
        homeTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onTabClick();
                updateTabs(0);
                switchFragment(0);
            }
        });
        trendTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onTabClick();
                // Style 1 gets one status bar mode and any other value gets the opposite; the
                // other two tabs leave the mode unchanged.
                if (AppConfig.getTrendTableStyle() == 1) {
                    setStatusBarMode(false);
                } else {
                    setStatusBarMode(true);
                }
                updateTabs(1);
                switchFragment(1);
            }
        });
        mineTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onTabClick();
                updateTabs(2);
                switchFragment(2);
            }
        });
    }

	@Override
	public void initViews() {
        homeTab = findViewById(R.id.ll_home);
        trendTab = findViewById(R.id.ll_trend);
        mineTab = findViewById(R.id.ll_mine);

        homeIcon = findViewById(R.id.iv_home);
        trendIcon = findViewById(R.id.iv_trend);
        mineIcon = findViewById(R.id.iv_mine);

        homeLabel = findViewById(R.id.tv_home);
        trendLabel = findViewById(R.id.tv_trend);
        mineLabel = findViewById(R.id.tv_mine);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backPressListener != null) {
            LocaleRestarter.unregister(backPressListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from login without signing in opens it again.
        if (SmartConfig.getLogin() == null && AppConfig.isForcedFlag()) {
            Navigator.openLogin(this);
        }
    }

    public final void updateTabs(int index) {
        ImageView[] icons = new ImageView[] { homeIcon, trendIcon, mineIcon };
        TextView[] labels = new TextView[] { homeLabel, trendLabel, mineLabel };

        // Fixed at three to match both arrays; for example, index 1 tints the second icon and
        // label in the theme color and the other two in tab_normal.
        for (int i = 0; i < 3; i++) {
            ImageView icon = icons[i];
            TextView label = labels[i];

            if (i == index) {
                tintDrawable(icon, AppConfig.getThemeColorInt());
                label.setTextColor(AppConfig.getThemeColorInt());
            } else {
                tintDrawable(icon, getResources().getColor(R.color.tab_normal));
                label.setTextColor(getResources().getColor(R.color.tab_normal));
            }
        }
    }

    /**
     * For example, index 2 hides fragments 0 and 1 and shows 2, all in one commit.
     */
    public final void switchFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    // Saves the previewed image once storage permission is granted
    public final void initImagePreview() {
        // Registered on the shared ImagePreview instance, so it applies to previews opened from
        // any screen after this runs.
        ImagePreview.getInstance().setDownloadClickListener(new OnDownloadClickListener() {
            @Override
            public void onClick(final Activity activity, View view, final int p) {
                // The preview's activity is cast to FragmentActivity for the permission request.
                PermissionHelper.requestWriteStorage((FragmentActivity) activity, new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        List<ImageInfo> imgList = ImagePreview.getInstance().getImageInfoList();
                        // p indexes the preview's image list, and that image's origin URL is
                        // downloaded.
                        DownloadPictureUtil.downloadPicture(activity, imgList.get(p).getOriginUrl());
                    }
                });
            }

            @Override
            public boolean isInterceptDownload() {
                // Returning true marks the download click as handled by onClick above.
                return true;
            }
        });
    }

}
