/*
 * Base screen for a running rope-skipping session. initData reads the intent extras, shows PK
 * progress, hides skin controls, feeds live count and time announcements from ropeView's skip
 * data, and connects the current device if needed. A long press ends the session: too few skips or
 * too short a time shows a tip, and otherwise the report screen opens and this one finishes. Back
 * is ignored and a broken link offers to exit. onDestroy stops skipping, removes the break
 * listener and releases the announcer.
 */
package rope.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.base.BaseActivity;
import app.config.AppConfig;
import app.rope2.LongTouchButtonListener;
import app.rope2.SkipDataListener;
import app.utils.DateUtil;
import app.dialog2.ConfirmDialog;
import data.SmartConfig;
import view.BackgroundMusicPlayer;

import com.quatatix.smart.core.constant.SportType;
import com.quatatix.smart.core.databean.school.WorkBean;
import com.quatatix.smart.rope.activity.RopeReportActivity;
import com.quatatix.smart.rope.lib.RopeMode;
import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;
import com.quatatix.smart.rope.lib.callback.ConnectChangeCallback;
import com.quatatix.smart.rope.view.BaseRopeView;
import com.quatatix.smart.rope.view.RopeTitleView;

import app.device.DeviceStore;
import rope.R;

/**
 * 跳绳运动界面基类
 */
public abstract class BaseRopeSportActivity extends BaseActivity {

    public RopeTitleView titleView;
    public boolean syncMode;
    public WorkBean workBean;
    /**
     * Zero when the extra is absent; a positive value marks the report as a challenge.
     */
    public long challengeId;
    /**
     * Reset to false on every long press and passed unchanged to the report.
     */
    public boolean skipComplete;
    public boolean oneMinute;
    /** 跳绳渲染视图 */
    public BaseRopeView ropeView;
    /** 长按结束时获取的跳绳数据 */
    public SkipData skipData;
    /** 设备连接断开监听 */
    public ConnectChangeCallback connectCallback;
    /** 跳绳播报器 */
    public BackgroundMusicPlayer skipCounter;

    @Override
    public void initData(Bundle bundle) {
        syncMode = getIntent().getBooleanExtra("syncMode", false);
        workBean = (WorkBean) getIntent().getSerializableExtra("workBean");
        // Keeps the screen on for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        oneMinute = intent.getBooleanExtra("oneMinute", false);
        challengeId = intent.getLongExtra("challengeId", 0);
        ropeView.setChallengeId(challengeId);
        String title = intent.getStringExtra("modelTitle");
        titleView.titleText.setText(title);
        ImageView imageView = this.backIcon;
        if (imageView != null) {
            // Back icon is hidden, not removed; the null check covers layouts without it.
            imageView.setVisibility(View.INVISIBLE);
        }
        // Depends on workBean having been read above.
        updatePkInfo();
        titleView.hideSkinViews();
        titleView.bottomContainer.setVisibility(View.INVISIBLE);
        titleView.icon.setVisibility(View.INVISIBLE);
        // 运动页面关闭预备模式
        ropeView.setReadyMode(false);
        // Count is checked before time. Example: minimum count 10 with 5 skips shows the count tip
        // even if the time is long enough. A null skipData also shows the count tip.
        ropeView.setLongTouchBtnListener(new LongTouchButtonListener() {
            @Override
            public void onLongTouch() {
                skipComplete = false;
                skipData = ropeView.getSkipData();
                if (skipData != null) {
                    int sportsNumberMin = AppConfig.getSportsNumberMin();
                    int sportsTimeMin = AppConfig.getSportsTimeMin();
                    if (skipData.getSkipCount() < sportsNumberMin) {
                        ropeView.showTipDialog(String.format(getResources().getString(R.string.rope_count_too_few), sportsNumberMin), null);

                    } else if (skipData.getSkipTime() < sportsTimeMin) {
                        ropeView.showTipDialog(String.format(getResources().getString(R.string.rope_time_too_short), sportsTimeMin), null);

                    } else {
                        // The report is started before finish, so it opens while this screen
                        // closes.
                        openReport(skipData);
                        finish();
                    }
                } else {
                    int sportsNumberMin = AppConfig.getSportsNumberMin();
                    ropeView.showTipDialog(String.format(getResources()
                            .getString(R.string.rope_count_too_few), sportsNumberMin), null);
                }
            }
        });
        ropeView.setBackgroundChangeListener(new BaseRopeView.BackgroundChangeListener() {
            @Override
            public void onBackgroundChange(int color, boolean isDark) {
                contentRoot.setBackgroundColor(color);
                titleView.setLight(!isDark);
            }
        });
        ropeView.setCloseActivityListener(new BaseRopeView.CloseActivityListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        // 初始化跳绳播报器
        skipCounter = new BackgroundMusicPlayer(this);
        // Started before the skip-data listener below begins feeding it counts and seconds.
        skipCounter.start();
        ropeView.setSkipDataListener(new SkipDataListener() {
            @Override
            public void onSkipData(SkipData skipData) {
                // 传入当前跳绳次数
                skipCounter.announceCount(skipData.getSkipCount());
                // 传入当前跳绳时长
                skipCounter.announceSeconds(skipData.getSkipTime());
            }
        });
        // Restores the same stored skin index that the ready screen's picker saves.
        applySavedSetting();
        // 若设备未连接则发起连接
        if (!RopeBleManager.isConnected(DeviceStore.getCurrentMac())) {
            ropeView.connectDevice(DeviceStore.getCurrentMac(), false, null);
        }
        // Unlike the ready screen, a broken link here offers to exit instead of reconnecting.
        connectCallback = new ConnectChangeCallback() {
            @Override
            public void onConnectBreak() {
                showExitDialog();
            }

            @Override
            public void onConnected() {
            }
        };
        RopeBleManager.addConnectBreakCallback(DeviceStore.getCurrentMac(), connectCallback);
        // 延迟 500ms 注册跳绳回调
        ropeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after initData, via a post on ropeView.
                ropeView.registerSkipCallback();
            }
        }, 500);
        // Issues a read to the current device right after setup.
        RopeBleManager.read(DeviceStore.getCurrentMac());
    }

    @Override
    public void initViews() {
        this.ropeView = findViewById(R.id.rope_view);
        this.titleView = findViewById(R.id.rope_title_view);
        this.backIcon = findViewById(R.id.iv_back);
    }

    @Override
    public void onBackPressed() {
        // 跳绳训练中禁止返回
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipping is stopped on the current device whenever the screen is destroyed.
        RopeBleManager.stopSkip(DeviceStore.getCurrentMac());
        // Guarded so removal is attempted only for a created listener.
        if (connectCallback != null) {
            RopeBleManager.removeConnectBreakCallback(DeviceStore.getCurrentMac(), connectCallback);
        }
        skipCounter.release();
    }

    /**
     * 设备连接断开弹窗提示退出
     */
    public final void showExitDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this) {
            @Override
            public void onConfirm() {
                BaseRopeSportActivity.this.finish();
            }
        };
        confirmDialog.showTitle(getResources().getString(R.string.rope_disconnect_title));
        confirmDialog.showMessage(getResources().getString(R.string.rope_disconnect_message));
        confirmDialog.confirmButton.setTextColor(AppConfig.getThemeColor());
        confirmDialog.show();
    }

    /** PK 作业：显示完成组数与最好成绩 */
    public final void updatePkInfo() {
        // Only PK homework shows group progress and best result.
        if (workBean == null || workBean.getSportType() == null)
            return;
        if (workBean.getSportType() != SportType.PK)
            return;

        // A group number of 0 shows just the completed count, e.g. "3"; otherwise completed over
        // total, e.g. "3/5".
        if (workBean.getGroupNumber() == 0) {
            String formatString = getResources().getString(R.string.pk_completed_groups);
            String value = "" + workBean.getCompletionGroupNumber();
            String desc = String.format(formatString, value);
            ropeView.setPkCount(desc);

        } else {
            String formatString = getResources().getString(R.string.pk_group_progress);
            String value = workBean.getCompletionGroupNumber() + "/" + workBean.getGroupNumber();
            String desc = String.format(formatString, value);
            ropeView.setPkCount(desc);
        }
        // A best result of 0 or less shows "--". When workBean's skipCount is positive the result
        // is formatted as a clock, otherwise it is shown as a plain number.
        int bestResult = workBean.getBestResult();
        if (bestResult > 0) {
            if (workBean.getSkipCount() > 0) {
                String countStr = DateUtil.formatClock(bestResult);
                ropeView.setBestResult(countStr);

            } else {
                String countStr = "" + bestResult;
                ropeView.setBestResult(countStr);
            }
        } else {
            ropeView.setBestResult("--");
        }
    }

    /** 跳转运动报告页面 */
    public void openReport(SkipData skipData) {
        Intent intent = new Intent(this, RopeReportActivity.class);
        // 挑战模式优先于一分钟模式
        if (challengeId > 0) {
            skipData.setRopeMode(RopeMode.CHALLENGE);

        } else if (oneMinute) {
            skipData.setRopeMode(RopeMode.ONE_MINUTE);
        }
        intent.putExtra("skipComplete", skipComplete);
        intent.putExtra("skipData", skipData);
        intent.putExtra("challengeId", challengeId);
        intent.putExtra("workBean", workBean);
        startActivity(intent);
    }

    /** 应用上次保存的皮肤索引 */
    public final void applySavedSetting() {
        int index = SmartConfig.getRopeSkinIndex();
        ropeView.setSkinIndex(index);
    }
}
