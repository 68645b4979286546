/*
 * Hosts a two-tab shell that shows a home fragment and a settings fragment in one container,
 * switching them by show and hide rather than replace. The fragments list sets the tab indexes, 0
 * for home and 1 for settings, and both updateTabs and showFragment use them. initData also starts
 * logging, registers sharing, and installs a locale listener that opens RulerHomeActivity;
 * onDestroy removes that listener. Each time the activity resumes, it sends the user to login when
 * login is forced and no login is stored. A download handler is set on the shared image preview.
 */
package com.quatatix.smart.ruler;

import android.Manifest;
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

import app.base.AppBaseActivity;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.callback.LocaleListener;
import app.common.ui.Logger;
import app.common.ui.PermissionHelper;
import app.common.ui.WeChatShare;
import app.config.AppConfig;
import app.config.Navigator;
import app.locale.LocaleRestarter;
import app.ruler.RulerSettingsFragment;
import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.image.DownloadPictureUtil;
import cc.shinichi.library.view.listener.OnDownloadClickListener;
import data.SmartConfig;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppBaseActivity {

    public LinearLayout homeTab;
    public LinearLayout mineTab;

    public ImageView homeIcon;
    public ImageView mineIcon;

    public TextView homeLabel;
    public TextView mineLabel;

    public RulerMainFragment homeFragment;
    public RulerSettingsFragment mineFragment;
    /**
     * Holds the fragments in tab order; the list position is the index passed to showFragment.
     */
    public List<BaseFragment> fragments;
    /**
     * Kept in a field so the same instance can be passed to LocaleRestarter.unregister in
     * onDestroy.
     */
    public LocaleListener launchListener;

    @Override
    public int getLayoutId() {
        return R.layout.j0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Logger.init(getApplicationContext());
        WeChatShare.register(this);
        launchListener = new LocaleListener() {
            @Override
            public void onLocaleChanged() {
                // activity is a field of the base class; each locale change starts
                // RulerHomeActivity from it.
                Intent intent = new Intent(activity, RulerHomeActivity.class);
                startActivity(intent);
            }
        };
        LocaleRestarter.register(launchListener);

        fragments = new ArrayList<>();

        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        // On a fresh start, both fragments are added to the same container with tags, and settings
        // is hidden. After the activity is recreated, the fragment manager has already restored
        // them. So they are looked up by tag, since adding new ones would stack duplicates in the
        // container.
        if (savedInstanceState == null) {
            homeFragment = new RulerMainFragment();
            mineFragment = new RulerSettingsFragment();

            transaction.add(R.id.s4, homeFragment, "homeFragment");
            transaction.add(R.id.s4, mineFragment, "mineFragment");
            transaction.hide(mineFragment);
            transaction.show(homeFragment);
            transaction.commit();
        } else {
            homeFragment = (RulerMainFragment) fm.findFragmentByTag("homeFragment");
            mineFragment = (RulerSettingsFragment) fm.findFragmentByTag("mineFragment");
        }

        fragments.add(homeFragment);
        fragments.add(mineFragment);

        // This only colors the tab bar. Which fragment is visible comes from the transaction above
        // or from the restored state.
        updateTabs(0);
        setupImagePreview();
    }

    @Override
    public void initViews() {
        homeTab = findViewById(R.id.D7);
        mineTab = findViewById(R.id.oa);

        homeIcon = findViewById(R.id.C7);
        mineIcon = findViewById(R.id.na);

        homeLabel = findViewById(R.id.E7);
        mineLabel = findViewById(R.id.pa);
    }

    @Override
    public void initListeners() {
        homeTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onTabClick();
                updateTabs(0);
                showFragment(0);
            }
        });
        mineTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onTabClick();
                updateTabs(1);
                showFragment(1);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy before initData created the listener. Unregistering
        // stops later locale changes from starting screens through this activity.
        if (launchListener != null) {
            LocaleRestarter.unregister(launchListener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In single-app mode, back opens the launcher home screen instead of closing this
        // activity. Returning true consumes the key, so the default back handling never runs.
        if (AppConfig.isSingleApp() && keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent();
            home.setAction(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Not logged in while login is required: go to the login screen
        if (SmartConfig.getLogin() == null && AppConfig.isForcedFlag()) {
            Navigator.openLogin(this);
        }
    }

    /**
     * The icon and label arrays are parallel, with index 0 for home and 1 for settings. The
     * selected index gets the theme color and the other gets R.color.h1. For example,
     * updateTabs(1) greys home and themes settings. An index outside 0 to 1 greys both.
     */
    public final void updateTabs(int selectedIndex) {
        ImageView[] icons = new ImageView[]{homeIcon, mineIcon};
        TextView[] labels = new TextView[]{homeLabel, mineLabel};

        for (int i = 0; i < icons.length; i++) {
            ImageView icon = icons[i];
            TextView label = labels[i];
            if (i == selectedIndex) {
                tintDrawable(icon, AppConfig.getThemeColor());
                label.setTextColor(AppConfig.getThemeColor());
            } else {
                tintDrawable(icon, getResources().getColor(R.color.h1));
                label.setTextColor(getResources().getColor(R.color.h1));
            }
        }
    }

    public final void showFragment(int index) {
        // True is passed to setStatusBarMode only for the home tab at index 0.
        boolean darkStatusBar = index == 0;
        setStatusBarMode(darkStatusBar);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // One transaction shows the chosen fragment and hides every other one, so at most one is
        // visible after the commit.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    public void refreshMineFragment() {
        mineFragment.refreshList();
    }

    public final void setupImagePreview() {
        // isInterceptDownload returns true so that download presses are handled by onClick below.
        ImagePreview.getInstance().setDownloadClickListener(new OnDownloadClickListener() {
            @Override
            public boolean isInterceptDownload() {
                return true;
            }

            @Override
            public void onClick(Activity activity, View view, int position) {
                // A press on the download button asks for storage write permission. Only after it is
                // granted is the original URL of the shown image saved.
                PermissionHelper.requestPermissions((FragmentActivity) activity, new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        List<ImageInfo> images = ImagePreview.getInstance().getImageInfoList();
                        // position indexes the preview's current image list; the original URL of
                        // the image there is downloaded.
                        ImageInfo imageInfo = images.get(position);
                        DownloadPictureUtil.downloadPicture(activity, imageInfo.getOriginUrl());
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }
}
