/*
 * Base screen shown before a rope-skipping session. Unless an app flag marks the rope as
 * connected, it first sends the user to the Bluetooth or location prompt screens; otherwise it
 * restores the saved skin, connects the current device and reconnects whenever the link breaks.
 * initData uses ropeView, titleView and modelTitleText, so initViews must have bound them first.
 * The first usable skip report from the rope opens showResultDialog. That dialog offers to
 * continue the synced session in the count, time or free mode screen, chosen from the report's
 * targets. The title icon opens a skin picker that previews each choice live.
 */
package rope.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.PermissionHelper;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.dialog2.ConfirmDialog2;
import app.dialog2.IconPickerDialog;
import app.utils.LocationUtil;

import com.quatatix.smart.core.databean.SportModelBean;
import com.quatatix.smart.core.databean.school.WorkBean;
import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.core.ui.SmartOpenLocationActivity;
import com.quatatix.smart.rope.activity.RopeCountActivity;
import com.quatatix.smart.rope.activity.RopeFreeActivity;
import com.quatatix.smart.rope.activity.RopeTimeActivity;
import com.quatatix.smart.rope.lib.RopeConnectState;
import com.quatatix.smart.rope.lib.RopeSkipState;
import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;
import com.quatatix.smart.rope.lib.callback.ConnectChangeCallback;
import com.quatatix.smart.rope.lib.callback.SkipCallback;
import com.quatatix.smart.rope.view.BaseRopeView;
import com.quatatix.smart.rope.view.RopeTitleView;

import data.SmartConfig;

import app.device.DeviceStore;
import rope.R;

import java.util.List;

/**
 * 跳绳运动基类 Activity
 * 封装设备连接检查、皮肤切换与同步跳绳提示
 */
public abstract class BaseRopeActivity extends BaseActivity {

    /** 跳绳渲染图 */
    public BaseRopeView ropeView;
    /** 顶部标题栏（返回 / 名称 / 皮肤切换） */
    public RopeTitleView titleView;
    /** 模式标题文字 */
    public TextView modelTitleText;
    /** 所属运动类型 */
    public SportModelBean sportModel;
    /** 布置作业数据 */
    public WorkBean workBean;
    /** 模式标题 */
    public String modelTitle;
    /** 设备连接断开监听 */
    public ConnectChangeCallback connectCallback;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before the early returns below, so workBean is set even when the rest of setup is
        // skipped.
        workBean = (WorkBean) getIntent().getSerializableExtra("workBean");
        // With the flag on, the Bluetooth and location checks are bypassed and the rope status is
        // forced to connected.
        if (AppConfig.isEnabledFlag()) {
            RopeBleManager.setRopeStatus(RopeConnectState.CONNECTED);
        } else {
            // On either prompt path nothing below runs, so this instance registers no skip
            // callback or break listener and stays open behind the prompt.
            if (!RopeBleManager.isOpenBluetooth()) {
                startActivity(new Intent(this, SmartOpenBluetoothActivity.class));
                return;
            }
            if (!LocationUtil.isLocationEnabled(this)) {
                startActivity(new Intent(this, SmartOpenLocationActivity.class));
                return;
            }
        }
        sportModel = (SportModelBean) getIntent().getSerializableExtra("sportModel");
        // 跳绳视图进入预备模式
        ropeView.setReadyMode(true);
        // Dark backgrounds switch the title bar to its light style; the content root always takes
        // the new color.
        ropeView.setBackgroundChangeListener(new BaseRopeView.BackgroundChangeListener() {
            @Override
            public void onBackgroundChange(int color, boolean isDark) {
                contentRoot.setBackgroundColor(color);
                titleView.setLight(!isDark);
            }
        });
        modelTitle = getIntent().getStringExtra("modelTitle");
        modelTitleText.setText(modelTitle);
        // 恢复上次保存的皮肤索引
        int savedSkinIndex = SmartConfig.getRopeSkinIndex();
        ropeView.setSkinIndex(savedSkinIndex);

        // Every report goes to showResultDialog, which clears this callback on its first call, so
        // later reports are ignored.
        RopeBleManager.setSkipCallback(new SkipCallback() {
            @Override
            public void onSkip(SkipData skipData) {
                showResultDialog(skipData);
            }
        });
        // A broken link triggers a fresh permission request and reconnect; onConnected does
        // nothing.
        connectCallback = new ConnectChangeCallback() {
            @Override
            public void onConnectBreak() {
                connectRope();
            }

            @Override
            public void onConnected() {
            }
        };
        // Registered under the MAC current now and removed in onDestroy under the MAC current
        // then, so the two must match for removal to find it.
        RopeBleManager.addConnectBreakCallback(DeviceStore.getCurrentMac(), connectCallback);
        // 连接绳子
        if (!RopeBleManager.isConnected(DeviceStore.getCurrentMac())) {
            // Only connects when no link exists yet, so an existing connection is reused.
            connectRope();
        }
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.iv_back);
        modelTitleText = findViewById(R.id.tv_model_title);
        ropeView = findViewById(R.id.rope_view);
        titleView = findViewById(R.id.rope_title_view);

        // 标题栏皮肤切换按钮
        titleView.icon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Applies the title bar's skin-switch state before the picker opens.
                titleView.applySkinSwitch();
                // The picker offers only the icon set for the current device type's value.
                List<Integer> icons = IconPickerDialog.iconsForDevice(DeviceTypeHolder.getDeviceType().value);
                // Selecting an icon only previews it; onDismissed applies and stores the index,
                // while onConfirm reverts the view to the stored index.
                IconPickerDialog dialog = new IconPickerDialog(activity, icons) {
                    @Override
                    public void onConfirm() {
                        // 恢复已保存的皮肤
                        int idx = SmartConfig.getRopeSkinIndex();
                        ropeView.setSkinIndex(idx);
                    }

                    @Override
                    public void onDismissed(int index) {
                        // 应用并保存所选皮肤
                        ropeView.setSkinIndex(index);
                        SmartConfig.saveRopeSkinIndex(index);
                    }

                    @Override
                    public void onIconSelected(int index) {
                        // 实时预览：立即更新 ropeView 皮肤
                        ropeView.setSkinIndex(index);
                    }
                };
                // The picker opens on the stored index, matching what ropeView already shows.
                dialog.setInitialIndex(SmartConfig.getRopeSkinIndex());
                dialog.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the MAC current at destroy time; if it changed since registration, the listener
        // registered under the old MAC is not removed here.
        RopeBleManager.removeConnectBreakCallback(DeviceStore.getCurrentMac(), connectCallback);
    }

    /**
     * 收到跳绳数据后的弹窗
     * 根据目标模式显示不同提示，确认后跳转到对应模式页面
     */
    public final void showResultDialog(SkipData skipData) {
        // Cleared before the checks below, so even an ignored report stops further reports from
        // reaching this screen.
        RopeBleManager.setSkipCallback(null);
        int targetTime = skipData.getTargetTime();
        int targetCount = skipData.getTargetCount();

        // An empty report with zero time and zero count shows nothing.
        if (skipData.getSkipTime() == 0 && skipData.getSkipCount() == 0)
            return;
        // Only reports in the NORMAL skip state are offered for syncing.
        if (skipData.getSkipState() != RopeSkipState.NORMAL)
            return;

        String content;
        // Subtitle by targets: both zero gives the free tip, count only the count tip, and time
        // only the time tip. Any other pair (both positive, or a negative target) returns without
        // a dialog. Example: targetCount 100 and targetTime 0 give the count tip.
        if (targetCount == 0 && targetTime == 0) {
            content = getResources().getString(R.string.rope_sync_free_tip);

        } else if (targetCount > 0 && targetTime == 0) {
            content = getResources().getString(R.string.rope_sync_count_tip);

        } else if (targetCount == 0 && targetTime > 0) {
            content = getResources().getString(R.string.rope_sync_time_tip);

        } else {
            return;
        }

        // Cancelling does nothing here; confirming opens the mode screen matching the targets.
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this) {
            @Override
            public void onConfirm() {
                // Count target only: the count screen receives targetCount with syncMode true.
                if (targetCount > 0 && targetTime <= 0) {
                    Intent intent = new Intent(getContext(), RopeCountActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("modelTitle", BaseRopeActivity.this.getResources().getString(R.string.rope_count_mode));
                    BaseRopeActivity.this.startActivity(intent);

                } else if (targetCount <= 0 && targetTime > 0) {
                    // Time target only: the time screen receives targetTime with syncMode true.
                    Intent intent = new Intent(getContext(), RopeTimeActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", BaseRopeActivity.this.getResources().getString(R.string.rope_time_mode));
                    BaseRopeActivity.this.startActivity(intent);

                } else if (targetCount > 0 && targetTime > 0) {
                    Intent intent = new Intent(getContext(), RopeCountActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", BaseRopeActivity.this.getResources().getString(R.string.rope_count_mode));
                    BaseRopeActivity.this.startActivity(intent);

                } else if (targetCount == 0 && targetTime == 0) {
                    // No targets: the free screen receives zero targets with syncMode true.
                    Intent intent = new Intent(getContext(), RopeFreeActivity.class);
                    intent.putExtra("syncMode", true);
                    intent.putExtra("targetCount", targetCount);
                    intent.putExtra("targetTime", targetTime);
                    intent.putExtra("modelTitle", BaseRopeActivity.this.getResources().getString(R.string.rope_free_mode));
                    BaseRopeActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        };

        // The fixed sync title is the message; the mode-specific tip chosen above is the subtitle.
        String message = getResources().getString(R.string.rope_sync_dialog_title);
        confirmDialog.setMessage(message);
        confirmDialog.setSubtitle(content);
        confirmDialog.setConfirmText(getResources().getString(R.string.rope_sync_confirm));
        confirmDialog.setCancelText(getResources().getString(R.string.rope_sync_cancel));
        confirmDialog.confirmView.setTextColor(getResources().getColor(R.color.rope_confirm_text));
        confirmDialog.cancelView.setTextColor(AppConfig.getThemeColor());
        confirmDialog.setTopMargin(20);
        confirmDialog.show();
    }

    /** 请求权限后连接跳绳设备 */
    public final void connectRope() {
        // The connect call runs only inside onGranted, so nothing connects until the Bluetooth
        // permissions are granted.
        PermissionHelper.requestBluetoothPermissions(this, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                ropeView.connectDevice(DeviceStore.getCurrentMac(), false, null);
            }
        });
    }
}
