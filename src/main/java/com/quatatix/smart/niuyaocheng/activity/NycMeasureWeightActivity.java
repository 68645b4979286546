/*
 * Runs one weighing on a scale. It shows the current member, checks that Bluetooth and location
 * are on, asks for Bluetooth permissions, scans, connects to the first device found, and waits for
 * a weight from SportDataManager. The first reading is shown split into whole and decimal parts,
 * the rings start spinning, the value may be spoken, and one second later WeightCheckTask compares
 * it with the member's last weight. A close weight is uploaded at once, while a gap over 5 opens a
 * dialog that either uploads the reading or closes the screen. onDestroy clears the weight
 * listener, cancels the animation and disconnects the device.
 */
package com.quatatix.smart.niuyaocheng.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.core.ui.SmartOpenLocationActivity;
import com.quatatix.smart.core.view.RadarView;

import app.api.ResponseCallback;
import app.api.WeightApi;
import app.base.BaseActivity;
import app.bluetooth.BluetoothManager;
import app.bluetooth.DeviceStorage;
import app.bluetooth.SportDataManager;
import app.callback.DebouncedClickListener;
import app.common.ui.Logger;
import app.common.ui.PermissionHelper;
import app.common.ui.WeightFormatter;
import app.config.MemberManager;
import app.dialog2.ConfirmDialog2;
import app.listener.ConnectCallback2;
import app.listener.ResultCallback;
import app.listener.ValueCallback;
import app.nyc.AppResources;
import app.event.RefreshBus;
import app.utils.DateUtil;
import app.utils.LocationUtil;
import app.utils.NumberUtil;
import app.utils.ToastUtil;
import data.SmartConfig;
import java.util.Date;
import java.util.Locale;

import lombok.RequiredArgsConstructor;

public class NycMeasureWeightActivity extends BaseActivity {

    public ImageView avatarView;
    public TextView nicknameView;
    public RadarView radarView;
    public ImageView outerRing;
    public ImageView innerRing;
    public ImageView checkIcon;
    // 测量结果
    public FrameLayout resultPanel;
    public TextView weightIntView;
    public TextView weightDecimalView;
    // 单位文字 + 语音开关
    public TextView hintText;
    public ImageView soundToggle;

    /**
     * MAC and name of the device picked in bindDevice; deviceMac stays unset until a scan result
     * arrives.
     */
    public String deviceMac;
    public String deviceName;
    // 是否已显示测量结果
    public boolean resultShown;
    // 结果圆环动画
    public AnimatorSet ringAnimator;

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_nyc_measure_weight;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the weight unit next to the result and sets the voice icon from the saved switch
        // before any member check.
        hintText.setText(WeightFormatter.getWeightUnit(NycMeasureWeightActivity.this));
        if (SmartConfig.isNycVoiceSwitchOn()) {
            this.soundToggle.setImageResource(AppResources.drawable.voice_on);
        } else {
            this.soundToggle.setImageResource(AppResources.drawable.voice_off);
        }


        SmartMemberBean member = MemberManager.getCurrentMember();
        // Without a current member the screen stays idle: no radar, no Bluetooth work and no
        // weight listener.
        if (member == null) {
            return;
        }

        MemberManager.loadAvatar(activity, avatarView, member.getAvatar(), member.getAvatarType());
        nicknameView.setText(member.getNickname());

        radarView.start();

        if (SmartConfig.isNycVoiceSwitchOn()) {
            Logger.speak("请打开蓝牙，保持网络畅通光脚站立在秤上");
        }
        // Bluetooth and location must both be on, otherwise the matching settings screen is opened
        // and this one finishes. Only when permissions are granted does bindDevice start scanning.
        if (BluetoothManager.isBluetoothEnabled()) {
            if (LocationUtil.isLocationEnabled(NycMeasureWeightActivity.this)) {
                PermissionHelper.requestBluetoothPermissions(activity, new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        bindDevice();
                    }
                });
            } else {
                startActivity(new Intent(this, SmartOpenLocationActivity.class));
                finish();
            }

        } else {
            startActivity(new Intent(this, SmartOpenBluetoothActivity.class));
            finish();
        }

        listenForWeight();
    }

    @Override
    public void initViews() {
        backIcon = this.findViewById(AppResources.id.back_icon);

        avatarView = this.findViewById(AppResources.id.avatar);
        nicknameView = this.findViewById(AppResources.id.nickname);
        radarView = this.findViewById(AppResources.id.radar_view);

        outerRing = this.findViewById(AppResources.id.outer_ring);
        innerRing = this.findViewById(AppResources.id.inner_ring);
        checkIcon = this.findViewById(AppResources.id.check_icon);

        resultPanel = this.findViewById(AppResources.id.result_panel);
        weightIntView = this.findViewById(AppResources.id.weight_integer);
        weightDecimalView = this.findViewById(AppResources.id.weight_decimal);

        hintText = this.findViewById(AppResources.id.unit_text);
        soundToggle = this.findViewById(AppResources.id.voice_toggle);
    }

    @Override
    public void initListeners() {
        soundToggle.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Flips the saved voice switch. Turning it off also stops any speech in progress,
                // and the icon is updated before the new state is saved.
                boolean newState = !SmartConfig.isNycVoiceSwitchOn();
                if (newState) {
                    soundToggle.setImageResource(AppResources.drawable.voice_on);
                } else {
                    soundToggle.setImageResource(AppResources.drawable.voice_off);
                    Logger.stopSpeaking();
                }
                SmartConfig.saveNycVoiceSwitch(newState);
            }
        });
    }

    @Override
    public boolean useLightStatusBar() {
        return false;
    }

    /** 上传体重 */
    public final void uploadWeight(String memberId, String deviceId, float weight) {
        // The record time is the moment of upload, not the moment the reading arrived; after the
        // dialog these differ by however long the user took to answer.
        String recordTime = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        WeightApi.updateWeighing(memberId, deviceId, recordTime, 11, weight, new ResponseCallback<BaseResponse<Boolean>>() {
            // On success other screens are told to refresh and this one closes; on failure the
            // server message is toasted and the screen stays open showing its result.
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                RefreshBus.notifyRefresh();
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(activity, msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The weight slot and the endless ring animation let go of this screen.
        SportDataManager.addWeightListener(null);
        // ringAnimator is still null when no reading ever arrived.
        if (ringAnimator != null) {
            ringAnimator.cancel();
        }
        // deviceMac is set only once a scan result arrives, so there is nothing to disconnect
        // before that.
        if (!TextUtils.isEmpty(deviceMac)) {
            BluetoothManager.disconnect(deviceMac);
        }
    }

    public final void connectDevice() {
        // On success the MAC is saved through DeviceStorage and, if voice is on, the user is told
        // to wait for the number to settle before stepping off.
        BluetoothManager.connect(deviceMac, new ConnectCallback2() {
            @Override
            public void onConnectSuccess() {
                if (SmartConfig.isNycVoiceSwitchOn()) {
                    Logger.speak("待体脂称上数字显示稳定之后再下秤");
                }
                DeviceStorage.saveMacAddress(deviceMac);
            }

            @Override
            public void onConnectFail() {
                // Retries straight away, with no delay or limit, until a connection succeeds or the
                // screen is gone.
                if (!isDestroyed()) {
                    connectDevice();
                }
            }
        });
    }

    /**
     * Starts a scan whose first result is connected; the onStart, onStop and onFinish callbacks do
     * nothing.
     */
    public final void bindDevice() {
        BluetoothManager.startScan(new ResultCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onResult(String address, String name) {
                // The first scan result wins. Scanning stops so only that device is connected.
                deviceMac = address;
                deviceName = name;
                BluetoothManager.stopScan();
                connectDevice();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        });
    }

    /** 监听体重数据 */
    public final void listenForWeight() {
        // Registers a new WeightDataListener in SportDataManager's weight slot, which onDestroy
        // empties again with null.
        SportDataManager.addWeightListener(new WeightDataListener());
    }

    /**
     * Handles weights from SportDataManager. resultShown is set before any UI work and is never
     * reset, so only the first reading in this screen's life is shown, checked and uploaded.
     */
    public class WeightDataListener implements ValueCallback {

        @Override
        public void onValueChanged(final String mac, float weight) {
            // 防止重复回调
            if (resultShown) {
                return;
            }
            resultShown = true;

            // 隐藏待机动画
            radarView.stop();
            radarView.setVisibility(View.GONE);
            checkIcon.setVisibility(View.GONE);

            resultPanel.setVisibility(View.VISIBLE);


            // Locale.ENGLISH keeps the decimal separator a dot, so the split below yields two
            // parts. Example: a display weight of 65.4 becomes "65.40" and is shown as "65" and
            // ".40".
            String weightStr = String.format(Locale.ENGLISH, "%.2f", WeightFormatter.toDisplayWeight(weight));
            String[] weightParts = weightStr.split("\\.");
            weightIntView.setText(weightParts[0]);
            weightDecimalView.setText("." + weightParts[1]);

            // The rings spin in opposite directions, one turn per 2 s outside and 3 s inside, until
            // onDestroy cancels them.
            ObjectAnimator outerAnim = ObjectAnimator.ofFloat(outerRing, "rotation", 0f, 360f);
            outerAnim.setDuration(2000);
            outerAnim.setInterpolator(new LinearInterpolator());
            outerAnim.setRepeatCount(ObjectAnimator.INFINITE);

            ObjectAnimator innerAnim = ObjectAnimator.ofFloat(innerRing, "rotation", 0f, -360f);
            innerAnim.setDuration(3000);
            innerAnim.setInterpolator(new LinearInterpolator());
            innerAnim.setRepeatCount(ObjectAnimator.INFINITE);

            ringAnimator = new AnimatorSet();
            ringAnimator.playTogether(outerAnim, innerAnim);
            ringAnimator.start();

            // The spoken text is the formatted two-decimal string followed by the unit name.
            if (SmartConfig.isNycVoiceSwitchOn()) {
                Logger.speak("您的体重为" + weightStr + WeightFormatter.getWeightUnit(activity));
            }


            // The check runs 1 s later. It takes the rounded display string back to kg, and deviceId
            // is the MAC that sent the reading.
            resultPanel.postDelayed(new WeightCheckTask(weightStr, mac), 1000L);
        }


        /**
         * Lombok generates a constructor taking weightText then deviceId, the order of the final
         * fields, which matches how onValueChanged builds the task.
         */
        @RequiredArgsConstructor
        public class WeightCheckTask implements Runnable {
            private final String weightText;

            private final String deviceId;

            @Override
            public void run() {
                // The member is fetched again when the task runs; if there is none, nothing is
                // uploaded and the screen closes.
                SmartMemberBean member = MemberManager.getCurrentMember();
                if (member == null) {
                    finish();
                    return;
                }
                float prevWeight = member.getWeight();
                float currWeight = WeightFormatter.toStoredWeight(NumberUtil.parseFloat(this.weightText));
                // A previous weight of 0 or less leaves nothing to compare, so the reading is
                // uploaded directly. Example: a previous 60.0 and a current 66.2 differ by 6.2,
                // which is over 5, so the dialog asks first; 60.0 and 63.0 differ by 3.0 and
                // upload at once.
                if (prevWeight > 0 && Math.abs(prevWeight - currWeight) > 5) {
                    WeightConfirmDialog dialog = new WeightConfirmDialog(activity, member, currWeight);
                    dialog.setMessage("收到一条神秘数据");
                    dialog.setSubtitle("体重与您上次的相差过大，是新朋友在体验吗？");
                    dialog.setConfirmText("不记录");
                    dialog.setCancelText("是我的");
                    dialog.show();
                } else {
                    uploadWeight(member.getId(), this.deviceId, currWeight);
                }
            }

            /**
             * Carries the member and the converted weight from the check. onConfirm uploads them
             * with the task's deviceId, while onCancel closes the screen without uploading.
             */
            public class WeightConfirmDialog extends ConfirmDialog2 {
                private final SmartMemberBean member;
                private final float weight;

                public WeightConfirmDialog(Context context, SmartMemberBean member, float weight) {
                    super(context);
                    this.member = member;
                    this.weight = weight;
                }

                @Override
                public void onConfirm() {
                    uploadWeight(this.member.getId(), WeightCheckTask.this.deviceId, this.weight);
                }

                @Override
                public void onCancel() {
                    NycMeasureWeightActivity.this.finish();
                }
            }
        }
    }

}
