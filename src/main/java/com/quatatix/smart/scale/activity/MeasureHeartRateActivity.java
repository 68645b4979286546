/*
 * Runs the heart-rate stage after a weighing. It shows the weight passed in the intent and
 * displays live heart-rate readings from the scale. When the scale reports that the measurement is
 * complete, it switches to the result layout and saves the record. Before saving,
 * checkWeightAndSave compares the new weight with the stored current weight and asks for
 * confirmation when they differ by more than 5. A successful save signals a refresh, opens
 * WeightReportActivity and closes this page, while a voice switch persisted in SmartConfig creates
 * or stops a TextToSpeech engine that speaks a start prompt.
 */
package com.quatatix.smart.scale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ResponseCallback;
import app.api.WeightApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.config.MemberManager;
import data.SmartConfig;
import app.dialog2.ConfirmDialog2;
import app.locale.LocaleHelper;
import app.scale.AppResources;
import app.utils.DateUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.scale.lib.ScaleBleManager;
import com.quatatix.smart.scale.lib.callback.HeartRateCallback;

import app.event.RefreshBus;

import java.util.Date;
import java.util.Locale;

/**
 * ============================================================================
 * Activity 功能：心率测量页面
 * 功能说明：
 * 1. 显示心率测量状态与语音提示
 * 2. 结果展示：体重/心率
 * 3. 确认与保存记录
 *
 * 依赖数据：
 * - ScaleBleManager：蓝牙回调与心率测量
 * - WeightApi：记录保存
 * - ConfirmDialog2：确认/取消操作
 *
 * ============================================================================
 */
public class MeasureHeartRateActivity extends BaseActivity {

    private ImageView voiceButton;
    private TextView integerText;
    private TextView decimalText;
    private TextView unitText;
    private TextView resultIntegerText;
    private TextView resultDecimalText;
    private TextView resultUnitText;
    /**
     * Weight from the intent extra weight, before conversion to display units; it is 0 if the
     * extra is missing.
     */
    private float weight;
    private TextView nicknameText;
    private ImageView avatarView;
    private TextView heartRateText;
    private TextView heartRateSubText;
    /**
     * Replaced each time voice is switched on and released in onDestroy; null means there is no
     * engine.
     */
    private TextToSpeech tts;
    private boolean voiceEnabled;
    private LinearLayout resultLayout;
    private LinearLayout measuringLayout;
    /**
     * deviceMac and deviceName are read from the intent, but the save uses the device name that
     * the scale callback reports.
     */
    private String deviceMac;
    private String deviceName;

    @Override
    public void initData(Bundle savedInstanceState) {
        contentRoot.setBackgroundColor(AppConfig.getThemeColor());
        voiceEnabled = SmartConfig.isScaleVoiceSwitchOn();
        weight = getIntent().getFloatExtra("weight",0f);
        deviceMac = getIntent().getStringExtra("deviceMac");
        deviceName = getIntent().getStringExtra("deviceName");
        float displayWeight = WeightFormatter.toDisplayWeight(weight);
        // Locale.ENGLISH forces a dot as the decimal separator, so splitting on a literal dot
        // works in every locale, and two decimals always produce two parts. For example, 65.4
        // formats as 65.40 and is shown as 65 and .40.
        String[] weightSplit = String.format(Locale.ENGLISH,"%.2f", displayWeight).split("\\.");
        integerText.setText(weightSplit[0]);
        decimalText.setText("."+weightSplit[1]);
        unitText.setText(WeightFormatter.getWeightUnit(this));
        resultIntegerText.setText(weightSplit[0]);
        resultDecimalText.setText("."+weightSplit[1]);
        resultUnitText.setText(WeightFormatter.getWeightUnit(this));

        // Assumes a current member exists; the callback below captures its id for the save.
        SmartMemberBean member = MemberManager.getCurrentMember();
        MemberManager.loadAvatar(this, avatarView, member.getAvatar(), member.getAvatarType());
        nicknameText.setText(member.getNickname());

        // Applies the saved switch at start, so with voice on the prompt is spoken once the engine
        // is ready.
        updateVoiceState(voiceEnabled);

        // Registers this page as the heart-rate listener. The weight passed to onMeasureCompleted,
        // not the intent value, is the one checked and saved.
        ScaleBleManager.setHeartRateCallback(new HeartRateCallback() {
            @Override
            public void onMeasureCompleted(String macAddress, String deviceName, float weight, int heartRate) {
                measuringLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                checkWeightAndSave(member.getId(), weight, deviceName);
            }

            @Override
            public void onMeasuringHeartRate(String macAddress, int heartRate) {
                // The same reading is shown in both the measuring and the result views.
                heartRateText.setText(heartRate+"");
                heartRateSubText.setText(heartRate+"");
            }

            @Override
            public void onMeasureWeight(String macAddress, String deviceName, float weight) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_measure_heart_rate;
    }

    @Override
    public void initListeners() {
        // 事件监听：语音播报开关

        voiceButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The new state is saved before it is applied, so it also holds for later
                // measurements.
                voiceEnabled = !voiceEnabled;
                SmartConfig.saveScaleVoiceSwitch(voiceEnabled);
                updateVoiceState(voiceEnabled);
            }
        });

    }

    @Override
    public void initViews() {
        // 视图初始化：绑定 UI 控件
        backIcon = findViewById(AppResources.IdRes.back);
        voiceButton = findViewById(AppResources.IdRes.voice_button);
        integerText = findViewById(AppResources.IdRes.weight_integer);
        decimalText = findViewById(AppResources.IdRes.weight_decimal);
        unitText = findViewById(AppResources.IdRes.weight_unit);
        resultIntegerText = findViewById(AppResources.IdRes.result_weight_integer);
        resultDecimalText = findViewById(AppResources.IdRes.result_weight_decimal);
        resultUnitText = findViewById(AppResources.IdRes.result_weight_unit);
        nicknameText = findViewById(AppResources.IdRes.nickname);
        avatarView = findViewById(AppResources.IdRes.avatar);
        heartRateText = findViewById(AppResources.IdRes.heart_rate_text);
        heartRateSubText = findViewById(AppResources.IdRes.heart_rate_sub_text);
        resultLayout = findViewById(AppResources.IdRes.result_layout);
        measuringLayout = findViewById(AppResources.IdRes.measuring_layout);
    }

    private void saveRecordAndOpenReport(String macAddress,String deviceName) {
        // The first argument receives the member id from checkWeightAndSave; the time sent is the
        // device's current local time formatted as yyyy-MM-dd HH:mm:ss.
        WeightApi.saveWeighing(macAddress,15,deviceName,
                DateUtil.formatDate(new Date(),"yyyy-MM-dd HH:mm:ss"),
                new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                RefreshBus.notifyRefresh();
                // The report opens only after the save succeeds and the refresh is signalled; this
                // page then finishes, so Back does not return to it.
                Intent intent = new Intent(activity, WeightReportActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    private void updateVoiceState(boolean enabled) {
        // 语音播报配置：更新开关状态并播放提示
        if (enabled) {
            voiceButton.setImageResource(AppResources.DrawableRes.voice_on);
            // Any earlier engine is shut down before a new one is created, so repeated toggles
            // keep at most one engine.
            if (tts != null) {
                tts.shutdown();
            }
            // The engine is built on the application context; setup continues asynchronously in
            // onInit.
            tts = new TextToSpeech(this.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // tts may already be null if onDestroy ran before initialization finished.
                    if (tts != null) {
                        int result = tts.setLanguage(LocaleHelper.getCurrentLocale());
                        // Falls back to US English when the app locale is available neither with
                        // its country nor as a language, for example when its data is missing or
                        // it is not supported.
                        if (result != TextToSpeech.LANG_COUNTRY_AVAILABLE && result != TextToSpeech.LANG_AVAILABLE) {
                            tts.setLanguage(Locale.US);
                        }
                        tts.setPitch(1.0f);// 设置音调
                        // 1.5 is half again the normal rate of 1.0.
                        tts.setSpeechRate(1.5f);

                        // The prompt starts 200 ms after setup. QUEUE_FLUSH drops anything still
                        // queued, and the null check covers an engine shut down in the meantime.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (tts != null) {
                                    tts.speak(getResources().getString(AppResources.StringRes.heart_rate_prompt_start)+getResources().getString(AppResources.StringRes.heart_rate_prompt_end),
                                            TextToSpeech.QUEUE_FLUSH, null, null);
                                }
                            }
                        }, 200);
                    }
                }
            });
        } else {
            voiceButton.setImageResource(AppResources.DrawableRes.voice_off);
            // Switching off only stops the current speech; the engine is kept until the next
            // switch-on or until onDestroy.
            if (tts != null) {
                tts.stop();
            }
        }
    }

    @Override
    public boolean useLightStatusBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The engine is released and cleared before the base teardown, so the delayed prompt sees
        // null.
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        super.onDestroy();
    }

    private void checkWeightAndSave(String memberId, float weight,String deviceName) {
        // For example, a stored weight of 60 and a new reading of 66 differ by 6, which is more
        // than 5, so the dialog appears. A reading of 64 differs by 4 and saves directly, and a
        // difference of exactly 5 also saves directly.
        float currentWeight = SmartConfig.getCurrentWeight();
        float afterCurrentWeight = Math.abs(currentWeight - weight);
        if (afterCurrentWeight > 5) {
            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(activity) {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    saveRecordAndOpenReport(memberId,deviceName);
                }
            };
            confirmDialog2.setConfirmText(getResources().getString(AppResources.StringRes.weight_diff_confirm));
            confirmDialog2.setCancelText(getResources().getString(AppResources.StringRes.weight_diff_cancel));
            confirmDialog2.setMessage(getResources().getString(AppResources.StringRes.weight_diff_message));
            confirmDialog2.setSubtitle(getResources().getString(AppResources.StringRes.weight_diff_subtitle));
            confirmDialog2.show();
        } else {
            saveRecordAndOpenReport(memberId,deviceName);
        }
    }
}
