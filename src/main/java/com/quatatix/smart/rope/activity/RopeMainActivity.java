/*
 * Runs a three-tab main screen (home, trend, mine) for the rope device app and acts as the entry
 * point for starting jump-rope workouts. On creation it registers sharing, sets up the BLE
 * manager, router and logger for the logged-in user, then either builds the three fragments or
 * finds them again by tag, and keeps them in one list whose indices match the tab indices. Tab
 * clicks recolour the tab bar and show one fragment while hiding the others. A work callback
 * registered with the router checks for a member, then a non-zero weight, then a selected rope,
 * before opening a ready screen or a prompt dialog. A locale listener relaunches this activity,
 * and onDestroy unregisters it and disconnects the current device.
 */
package com.quatatix.smart.rope.activity;

import android.app.Activity;
import android.content.Context;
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

import app.callback.DebouncedClickListener;
import app.callback.LocaleListener;
import app.callback.WorkCallback;

import app.common.ui.Logger;
import app.common.ui.PermissionHelper;
import app.common.ui.WeChatShare;

import app.base.AppBaseActivity;
import app.base.BaseFragment;

import app.config.AppConfig;
import app.config.MemberManager;
import app.config.Navigator;

import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;

import app.welvario.WelvaRioFragment;
import app.welvario.WelvaRioFragment2;
import app.welvario.WelvaRioFragment3;
import app.welvario.WelvaRioFragment4;
import app.welvario.WelvaRioFragment5;
import app.welvario.RopeMineFragment;
import app.welvario.RopeTabsFragment;
import app.welvario.RopeTrendFragment;

import app.utils.DateUtil;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.tool.image.DownloadPictureUtil;
import cc.shinichi.library.view.listener.OnDownloadClickListener;

import com.quatatix.smart.core.constant.SportType;
import com.quatatix.smart.core.databean.SportModelBean;
import com.quatatix.smart.core.databean.school.WorkBean;
import com.quatatix.smart.core.ui.AddMemberActivity;
import com.quatatix.smart.rope.lib.RopeConnectState;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;

import data.SmartConfig;

import app.locale.LocaleRestarter;

import app.device.DeviceStore;
import rope.R;



import java.util.ArrayList;
import java.util.List;

import app.router.RopeRouter;

public class RopeMainActivity extends AppBaseActivity {

    public ImageView homeIcon;
    public ImageView trendIcon;
    public ImageView mineIcon;
    public TextView homeLabel;
    public TextView trendLabel;
    public TextView mineLabel;

    public LinearLayout homeTab;
    public LinearLayout trendTab;
    public LinearLayout mineTab;
    /**
     * Indices are fixed: 0 is home, 1 is trend, 2 is mine, matching the indices passed to
     * updateTabStyles and showFragment by the tab listeners.
     */
    public List<BaseFragment> fragments;
    public BaseFragment homeFragment;
    public BaseFragment trendFragment;
    public RopeMineFragment mineFragment;
    /**
     * Kept in a field so onDestroy can unregister the same instance from LocaleRestarter.
     */
    public LocaleListener exitCallback;

    @Override
    public int getLayoutId() {
        return R.layout.l_rope;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only a value of 1 has any effect; a missing extra gives 0 and the home tab stays
        // selected.
        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        if (tabIndex == 1) {
            // Posting the click runs it after initData has returned and the fragment transaction
            // has been queued. performClick goes through the trend tab's listener, so the tab
            // colours, status bar mode and visible fragment all switch together.
            trendTab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trendTab.performClick();
                }
            }, 300);
        }

        WeChatShare.register(this);
        // Clearing the device means the start-workout callback shows the search-rope dialog until
        // a rope is chosen again.
        DeviceStore.setCurrentDevice(null);

        String userId = SmartConfig.getUserId();
        RopeRouter.setUserId(userId);
        RopeBleManager.init(getApplicationContext(), getApplication(), userId);
        Logger.init(getApplicationContext());

        // On a locale change this starts a new instance of this activity; nothing here finishes
        // the current one.
        exitCallback = new LocaleListener() {
            @Override
            public void onLocaleChanged() {
                Intent intent = new Intent(RopeMainActivity.this.activity,
                        RopeMainActivity.class);
                startActivity(intent);
            }
        };
        LocaleRestarter.register(exitCallback);

        fragments = new ArrayList<>();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Checking the saved state matters because after recreation the FragmentManager restores
        // the fragments itself. Adding new ones here would stack duplicates in the container. In
        // that case they are looked up by the tags used below.
        if (savedInstanceState == null) {
            // Style 1, 2 and 3 pick their own home fragment; any other value falls back to
            // WelvaRioFragment4.
            int homePageStyle = AppConfig.getHomePageDataStyle();
            if (homePageStyle == 1) {
                homeFragment = new WelvaRioFragment();
            } else if (homePageStyle == 2) {
                homeFragment = new WelvaRioFragment2();
            } else if (homePageStyle == 3) {
                homeFragment = new WelvaRioFragment3();
            } else {
                homeFragment = new WelvaRioFragment4();
            }
            // Style 1 gives RopeTrendFragment, style 2 gives WelvaRioFragment5, and any other
            // value gives RopeTabsFragment.
            int trendTableStyle = AppConfig.getTrendTableStyle();

            if (trendTableStyle == 1) {
                trendFragment = new RopeTrendFragment();
            } else if (trendTableStyle == 2) {
                trendFragment = new WelvaRioFragment5();
            } else {
                trendFragment = new RopeTabsFragment();
            }

            mineFragment = new RopeMineFragment();
            transaction.add(R.id.flContainer, homeFragment, "homeFragment");
            transaction.add(R.id.flContainer, trendFragment, "trendFragment");
            transaction.add(R.id.flContainer, mineFragment, "mineFragment");
            // Only the home fragment starts visible, which matches the updateTabStyles(0) call
            // further down.
            transaction.hide(trendFragment);
            transaction.hide(mineFragment);
            transaction.show(homeFragment);
            transaction.commit();
        } else {
            homeFragment = (BaseFragment) fm.findFragmentByTag("homeFragment");
            trendFragment = (BaseFragment) fm.findFragmentByTag("trendFragment");
            mineFragment = (RopeMineFragment) fm.findFragmentByTag("mineFragment");
        }

        // The add order sets the index mapping that showFragment relies on.
        fragments.add(homeFragment);
        fragments.add(trendFragment);
        fragments.add(mineFragment);

        // This always marks the home tab as selected, whether the fragments were just created or
        // restored.
        updateTabStyles(0);

        setupStartAction();
        setupImagePreview();
    }

    @Override
    public void initListeners() {
        // Each tab runs the same three steps with its own index: the shared onTabClick hook,
        // recolouring, then showing the fragment at that index.
        homeTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onHomeTabPressed();
                updateTabStyles(0);
                showFragment(0);
            }
        });
        trendTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onTrendTabPressed();
                // The trend style is read again on every click. Style 1 passes false to
                // setStatusBarMode, and every other style passes true.
                int trendTableStyle = AppConfig.getTrendTableStyle();
                if (trendTableStyle == 1) {
                    setStatusBarMode(false);
                } else {
                    setStatusBarMode(true);
                }
                updateTabStyles(1);
                showFragment(1);
            }
        });
        mineTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onMineTabPressed();
                updateTabStyles(2);
                showFragment(2);
            }
        });
    }

    @Override
    public void initViews() {
        homeTab = findViewById(R.id.homeTab);
        trendTab = findViewById(R.id.trendTab);
        mineTab = findViewById(R.id.mineTab);

        homeIcon = findViewById(R.id.homeIcon);
        trendIcon = findViewById(R.id.trendIcon);
        mineIcon = findViewById(R.id.mineIcon);

        homeLabel = findViewById(R.id.homeLabel);
        trendLabel = findViewById(R.id.trendLabel);
        mineLabel = findViewById(R.id.mineLabel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset let this cleanup run at most once for the registered listener.
        if (exitCallback != null) {
            LocaleRestarter.unregister(exitCallback);
            exitCallback = null;
        }

        // The BLE link to the current MAC is dropped and the stored rope status is set to
        // NO_CONNECT, so the connection does not outlive this screen.
        RopeBleManager.disconnect(DeviceStore.getCurrentMac());
        RopeBleManager.setRopeStatus(RopeConnectState.NO_CONNECT);
    }

    // In single-app mode, back sends the app to the home screen instead of closing it.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AppConfig.isSingleApp() && (keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            // CLEAR_TOP plus the HOME category hands control to the launcher, and returning true
            // stops the default back handling from finishing this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so whenever there is no login and the forced flag is set, the
        // login screen opens again each time the user comes back.
        if (SmartConfig.getLogin() == null && AppConfig.isForcedFlag()) {
            Navigator.openLogin(this);
        }
    }

    /**
     * All three tab handlers only call onTabClick and add nothing specific to their tab.
     */
    private void onHomeTabPressed() {
        onTabClick();
    }

    private void onTrendTabPressed() {
        onTabClick();
    }

    private void onMineTabPressed() {
        onTabClick();
    }

    /**
     * For each of the three positions, the selected one is tinted with the theme colour and the
     * rest get the fixed c_9299A1 colour. For example, updateTabStyles(1) colours the trend icon
     * and label with the theme colour and turns home and mine to c_9299A1. An index outside 0 to 2
     * leaves all three in the inactive colour.
     */
    public final void updateTabStyles(int selectedIndex) {
        ImageView[] icons = {homeIcon, trendIcon, mineIcon};
        TextView[] labels = {homeLabel, trendLabel, mineLabel};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = icons[i];
            TextView label = labels[i];
            if (i == selectedIndex) {
                tintDrawable(icon, AppConfig.getThemeColor());
                label.setTextColor(AppConfig.getThemeColor());
            } else {
                tintDrawable(icon, getResources().getColor(R.color.c_9299A1));
                label.setTextColor(getResources().getColor(R.color.c_9299A1));
            }
        }
    }

    /**
     * One transaction shows the fragment at index and hides every other entry in fragments. For
     * example, showFragment(2) hides home and trend and shows mine. An index outside the list
     * hides all of them.
     */
    public final void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    public void refreshMine() {
        mineFragment.refreshList();
    }

    public final void setupImagePreview() {
        // The listener is set on the ImagePreview singleton, so it applies to every preview opened
        // after this call.
        ImagePreview.getInstance().setDownloadClickListener(new OnDownloadClickListener() {
            @Override
            public boolean isInterceptDownload() {
                return true;
            }

            @Override
            public void onClick(Activity activity, View view, int position) {
                // The download starts only after write-storage permission is granted. It fetches
                // the origin URL of the image at the clicked position from the preview's current
                // image list. The cast assumes the preview activity is a FragmentActivity.
                PermissionHelper.requestWriteStorage((FragmentActivity) activity, new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        List<ImageInfo> list = ImagePreview.getInstance().getImageInfoList();
                        DownloadPictureUtil.downloadPicture(activity, list.get(position).getOriginUrl());
                    }
                });
            }
        });
    }

    public final void setupStartAction() {
        // The router calls these two methods when the user starts free practice or picks a work
        // item. Both apply the same checks in the same order: a current member must exist, that
        // member's weight must be non-zero, and a rope must be selected. Each failed check shows
        // its own dialog and returns.
        RopeRouter.registerWorkCallback(new WorkCallback() {
            @Override
            public void onWorkRefresh(Context context) {
                if (MemberManager.getCurrentMember() == null) {
                    showAddMemberDialog(context);
                    return;
                }
                if (MemberManager.getCurrentMember().getWeight() == 0) {
                    showWeightDialog(context);
                    return;
                }

                if (DeviceStore.getCurrentDevice() == null) {
                    showSearchRopeDialog(context);
                } else {
                    // Free practice builds a SportModelBean with a fixed title and passes that
                    // title both as the modelTitle extra and inside the bean.
                    Intent intent = new Intent(RopeMainActivity.this, ReadyRopeFreeActivity.class);
                    SportModelBean sportModelBean = new SportModelBean();
                    sportModelBean.setSportModelTitle("自由练习");
                    intent.putExtra("modelTitle", sportModelBean.getSportModelTitle());
                    intent.putExtra("sportModel", sportModelBean);
                    startActivity(intent);
                }

            }

            @Override
            public void onWorkSelected(Context context, WorkBean bean) {
                if (MemberManager.getCurrentMember() == null) {
                    showAddMemberDialog(context);
                    return;
                }
                if (MemberManager.getCurrentMember().getWeight() == 0) {
                    showWeightDialog(context);
                    return;
                }

                if (DeviceStore.getCurrentDevice() == null) {
                    showSearchRopeDialog(context);
                } else {
                    // For PK work the title uses the count format when skipCount is above zero and
                    // the time format otherwise. For example, skipCount 100 gives the count title
                    // and the time is not shown. Any other sport type uses the generic work_title
                    // string.
                    String sportModelTitle = "";
                    if (bean.getSportType() == SportType.PK) {
                        if (bean.getSkipCount() > 0) {
                            sportModelTitle = String.format(getResources().getString(R.string.pk_count_format), bean.getSkipCount() + "");
                        } else {
                            sportModelTitle = String.format(getResources().getString(R.string.pk_time_format), DateUtil.formatClock(bean.getSkipTime()));
                        }
                    } else {
                        sportModelTitle = getResources().getString(R.string.work_title);
                    }
                    // The target screen depends on which limits are set. A time limit with no
                    // count opens ReadyRopeTimeActivity. Any non-zero count opens
                    // ReadyRopeCountActivity, even when a time is also set, for example count 200
                    // with time 60. Zero for both opens ReadyRopeFreeActivity.
                    if (bean.getSkipCount() == 0 && bean.getSkipTime() != 0) {
                        Intent intent = new Intent(context, ReadyRopeTimeActivity.class);
                        intent.putExtra("workBean", bean);
                        intent.putExtra("modelTitle", sportModelTitle);
                        startActivity(intent);
                    } else if (bean.getSkipCount() != 0 && bean.getSkipTime() == 0) {
                        Intent intent = new Intent(context, ReadyRopeCountActivity.class);
                        intent.putExtra("workBean", bean);
                        intent.putExtra("modelTitle", sportModelTitle);
                        startActivity(intent);
                    } else if (bean.getSkipCount() != 0 && bean.getSkipTime() != 0) {
                        Intent intent = new Intent(context, ReadyRopeCountActivity.class);
                        intent.putExtra("workBean", bean);
                        intent.putExtra("modelTitle", sportModelTitle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ReadyRopeFreeActivity.class);
                        intent.putExtra("workBean", bean);
                        intent.putExtra("modelTitle", sportModelTitle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Confirming opens SearchRopeActivity so a rope can be chosen, and cancelling only closes the
     * dialog.
     */
    public void showSearchRopeDialog(Context context) {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(context) {

            @Override
            public void onConfirm() {
                Intent intent = new Intent(getContext(), SearchRopeActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        };
        confirmDialog2.setMessage(getResources().getString(R.string.tip_title));
        confirmDialog2.setSubtitle(getResources().getString(R.string.search_rope_hint));
        confirmDialog2.setConfirmText(getResources().getString(R.string.search_rope));
        confirmDialog2.setCancelText(getResources().getString(R.string.search_rope_cancel));
        confirmDialog2.setTopMargin(30);
        // The cancel button's text is drawn in the theme colour through the dialog's public
        // cancelView field.
        confirmDialog2.cancelView.setTextColor(AppConfig.getThemeColor());
        confirmDialog2.show();
    }

    /**
     * This uses the same layout as the search dialog. Confirming opens AddMemberActivity, and
     * cancelling does nothing more.
     */
    public void showAddMemberDialog(Context context) {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(context) {

            @Override
            public void onConfirm() {
                Intent intent = new Intent(getContext(), AddMemberActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        };
        confirmDialog2.setMessage(getResources().getString(R.string.tip_title));
        confirmDialog2.setSubtitle(getResources().getString(R.string.add_member_hint));
        confirmDialog2.setConfirmText(getResources().getString(R.string.add_member_confirm));
        confirmDialog2.setCancelText(getResources().getString(R.string.add_member_cancel));
        confirmDialog2.setTopMargin(30);
        confirmDialog2.cancelView.setTextColor(AppConfig.getThemeColor());
        confirmDialog2.show();
    }

    /**
     * This is a one-button notice: confirming only dismisses it, and nothing here opens a screen
     * to set the weight.
     */
    public void showWeightDialog(Context context) {
        ConfirmDialog confirmDialog2 = new ConfirmDialog(context) {
            @Override
            public void onConfirm() {
                dismiss();
            }
        };
        confirmDialog2.showTitle(getResources().getString(R.string.tip_title));
        confirmDialog2.showMessage(getResources().getString(R.string.weight_missing_hint));
        // The confirm button is tinted with the theme colour through the dialog's public
        // confirmButton field.
        confirmDialog2.confirmButton.setTextColor(AppConfig.getThemeColor());

        confirmDialog2.show();
    }

}
