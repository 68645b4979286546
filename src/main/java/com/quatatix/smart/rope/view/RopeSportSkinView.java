/*
 * Runs a jump-rope workout screen that draws progress as a semicircle and shows the target through
 * a top number and a label. The constructors inflate the layout and bind widgets, partly into
 * fields inherited from BaseRopeView; setSkinIndex recolors them from a skin text file or from the
 * theme color. connectDevice puts a rotating spinner in place of the sport button while a BLE
 * connection is made, and keeps the address for the reconnect dialog. setReadyMode, setTargetCount
 * and setTargetTime switch the texts between their before-start and running forms.
 */
package com.quatatix.smart.rope.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ui.SportSkinLoader;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.dialog2.ConfirmDialog;
import app.res.R;
import app.ui.hold.CircleHoldButton;
import app.utils.DateUtil;

import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.model.SportSkinModel;
import com.quatatix.smart.core.view.SemiCircleProgressView;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.rope.lib.RopeConnectState;
import com.quatatix.smart.rope.lib.ble.BaseBleUtils;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;
import com.quatatix.smart.rope.lib.callback.ConnectCallback;

/**
 * 跳绳运动界面，普通皮肤
 */
public abstract class RopeSportSkinView extends BaseRopeView {

    /**
     * Kept by initViews for loading skin files, looking up resources by name and building the
     * reconnect dialog.
     */
    public Context context2;
    public TextView topNumText;
    public SmartTextView labelText;
    public SmartTextView editText;
    public ImageView backgroundImage;
    public LinearLayout loadingLayout;
    public LinearLayout loadingIcon;
    public SmartTextView startButton;
    public SmartTextView pauseButton;
    public SmartTextView resetButton;
    public SmartTextView stopButton;
    public TextView buttonText;
    /**
     * Semicircle progress widget; setSkinIndex sets its back color and its progress color from the
     * skin.
     */
    public SemiCircleProgressView progressView;
    public TextView leftValueText;
    public TextView leftLabelText;
    public TextView rightValueText;
    public TextView rightLabelText;
    public LinearLayout controlLayout;

    public ObjectAnimator loadingAnimator;//连接中加载动画

    /**
     * Written on every connectDevice call; the reconnect dialog's confirm action reads it back.
     */
    public String deviceAddress;//设备地址
    /**
     * Set in onDetachedFromWindow and never cleared in this class; once it is true, failed
     * connects stop retrying and no dialog appears.
     */
    public boolean detached;//是否已销毁


    /**
     * Both constructors bind every view right away, so the widget fields are filled before any
     * other method here runs.
     */
    public RopeSportSkinView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public RopeSportSkinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * When BaseBleUtils.ropeStatus already reads CONNECTED, no connect is made and the callback,
     * if not null, gets success at once without the spinner.
     */
    @Override
    public void connectDevice(String deviceAddress, boolean autoReconnect, ConnectCallback callback) {
        this.deviceAddress = deviceAddress;
        if (BaseBleUtils.ropeStatus != RopeConnectState.CONNECTED) {
            startLoadingAnimation();
            // 15000 goes as connectRope's second argument. Every attempt wraps the caller's
            // callback in a new anonymous one.
            RopeBleManager.connectRope(deviceAddress, 15000, new ConnectCallback() {
                @Override
                public void onConnectSuccess() {
                    stopLoadingAnimation();//关闭连接动画
                    if (callback != null) {
                        callback.onConnectSuccess();
                    }
                }

                @Override
                public void onConnectFail() {
                    // In auto mode each failure simply calls connectDevice again with the same
                    // arguments. The running spinner is left as it is and the caller is not told,
                    // until a connect succeeds, the status already reads CONNECTED, or the view is
                    // detached.
                    if (autoReconnect) {
                        if (!detached) {
                            connectDevice(deviceAddress, true, callback);
                        }
                    } else {
                        // In manual mode the spinner stops, and while the view is attached the
                        // dialog is shown before the caller is told of the failure.
                        stopLoadingAnimation();
                        if (!detached) {
                            showReconnectDialog();
                        }
                        if (callback != null) {
                            callback.onConnectFail();
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onConnectSuccess();
            }
        }
    }

    /**
     * Setting detached first means a connect result that arrives after detachment neither retries
     * nor shows a dialog.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        stopLoadingAnimation();
    }

    /**
     * Index handling matches the bar skin: the JFL device type uses jflSkinNames, any other type
     * uses sportSkinNames, and an index outside the list becomes 0. Here a non-JFL device with
     * sports skins on passes 1 as loadSportSkin's last argument, while the other branches pass 0.
     * With skins off, entry 0 is loaded and its image and main colors are replaced.
     */
    @Override
    public void setSkinIndex(int skinIndex) {
        SportSkinModel sportSkinModel;
        DeviceType deviceType = DeviceTypeHolder.getDeviceType();
        if (AppConfig.isSportsSkinOn()) {
            if (deviceType.value == DeviceType.JFL.value) {
                if (skinIndex < 0 || skinIndex >= jflSkinNames.length) {
                    skinIndex = 0;
                }
                String skinFileName = jflSkinNames[skinIndex] + ".txt";
                sportSkinModel = SportSkinLoader.loadSportSkin(context2, skinFileName, 0);
            } else {
                if (skinIndex < 0 || skinIndex >= sportSkinNames.length) {
                    skinIndex = 0;
                }
                String skinFileName = sportSkinNames[skinIndex] + ".txt";
                sportSkinModel = SportSkinLoader.loadSportSkin(context2, skinFileName, 1);
            }
        } else {
            String skinFileName = sportSkinNames[0] + ".txt";
            sportSkinModel = SportSkinLoader.loadSportSkin(context2, skinFileName, 0);
            sportSkinModel.setBgImageName(null);
            sportSkinModel.setProgressBarColor(AppConfig.getSafeThemeColor());
            sportSkinModel.setTopNumColor(AppConfig.getSafeThemeColor());
            sportSkinModel.setLeftRightValueColor(AppConfig.getSafeThemeColor());
            sportSkinModel.setEditColor(AppConfig.getSafeThemeColor());
            sportSkinModel.setButtonColor(AppConfig.getSafeThemeColor());
        }

        // Color.parseColor throws IllegalArgumentException for text it cannot read, so every color
        // string in a skin file must be valid.
        if (sportSkinModel != null) {
            //背景图
            if (!TextUtils.isEmpty(sportSkinModel.getBgImageName())) {
                // Resolves the background by name among mipmap resources; getIdentifier gives 0
                // when no resource has that name.
                int drawableId = context2.getResources().getIdentifier(sportSkinModel.getBgImageName(), "mipmap", context2.getPackageName());
                backgroundImage.setImageResource(drawableId);
            } else {
                backgroundImage.setImageBitmap(null);
            }
            //顶部数字
            topNumText.setTextColor(Color.parseColor(sportSkinModel.getTopNumColor()));
            //顶部label
            labelText.setTextColor(Color.parseColor(sportSkinModel.getProgressBarTxtColor()));
            //编辑
            editText.setTextColor(Color.parseColor(sportSkinModel.getEditColor()));
            editText.setSmartBorderColor(Color.parseColor(sportSkinModel.getEditColor()));
            //4个按钮
            startButton.setSmartBgColor(Color.parseColor(sportSkinModel.getButtonColor()));
            pauseButton.setSmartBgColor(Color.parseColor(sportSkinModel.getButtonColor()));
            resetButton.setSmartBgColor(Color.parseColor(sportSkinModel.getButtonColor()));
            stopButton.setSmartBgColor(Color.parseColor(sportSkinModel.getButtonColor()));
            buttonText.setTextColor(Color.parseColor(sportSkinModel.getButtonColor()));
            //进度条
            progressView.setBackColor(Color.parseColor(sportSkinModel.getProgressBarBgColor()));
            progressView.setProgColor(Color.parseColor(sportSkinModel.getProgressBarColor()));
            //提示文字
            hintText.setTextColor(Color.parseColor(sportSkinModel.getButtonColor()));
            //运动按钮
            sportButton.setBgColor(Color.parseColor(sportSkinModel.getButtonColor()));
            sportButton.setTextColor(Color.parseColor(sportSkinModel.getButtonTxtColor()));
            //底部数据
            leftValueText.setTextColor(Color.parseColor(sportSkinModel.getLeftRightValueColor()));
            leftLabelText.setTextColor(Color.parseColor(sportSkinModel.getLeftRightLabelColor()));
            rightValueText.setTextColor(Color.parseColor(sportSkinModel.getLeftRightValueColor()));
            rightLabelText.setTextColor(Color.parseColor(sportSkinModel.getLeftRightLabelColor()));

            bestResultText.setTextColor(Color.parseColor(sportSkinModel.getLeftRightValueColor()));
            timeLabel.setTextColor(Color.parseColor(sportSkinModel.getLeftRightLabelColor()));

            if (sportButton instanceof CircleHoldButton) {
                ((CircleHoldButton) sportButton).setImageColor(Color.parseColor(sportSkinModel.getButtonProgressImageColor()));
            }

            // Resetting to the normal color first undoes an earlier contrast skin. The contrast
            // color is applied only when a listener is present.
            pkCountText.setTextColor(getResources().getColor(R.color.pk_count_normal));
            if (backgroundChangeListener != null) {
                // skinIndex 7, taken after any fallback to 0, is the only value that reports dark
                // text; every other value reports light text.
                boolean isLightText = skinIndex == 7 ? false : true;
                if (!isLightText) {
                    pkCountText.setTextColor(getResources().getColor(R.color.pk_count_contrast));
                }
                backgroundChangeListener.onBackgroundChange(Color.parseColor(sportSkinModel.getBgColor()), isLightText);
            }
        }
    }

    /**
     * INVISIBLE keeps the edit field's space, so the layout does not shift. Nothing happens when
     * editText is null.
     */
    @Override
    public void setEditEnable(boolean editEnable) {
        if (editText != null) {
            if (editEnable) {
                editText.setVisibility(View.VISIBLE);
            } else {
                editText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Ready mode shows the edit field, turns off long press and hides the hint; running mode
     * reverses these. Unlike the bar skin, the control row is not touched here.
     */
    @Override
    public void setReadyMode(boolean state) {
        super.setReadyMode(state);
        if (state) {
            editText.setVisibility(View.VISIBLE);
            sportButton.setLongTouchEnable(false);
            hintText.setVisibility(View.INVISIBLE);
        } else {
            editText.setVisibility(View.INVISIBLE);
            sportButton.setLongTouchEnable(true);
            hintText.setVisibility(View.VISIBLE);
        }
        sportButton.setReady(state);
    }

    /**
     * In ready mode the top number shows the target and the label names it as a target count.
     * While running, only the label changes, to the target label text, a colon and the number; for
     * example, target 200 puts ":200" after the label text.
     */
    @Override
    public void setTargetCount(int targetCount) {
        super.setTargetCount(targetCount);
        if (readyMode) {
            topNumText.setText(targetCount + "");
            labelText.setText(getResources().getString(R.string.target_count_label));
        } else {
            labelText.setText(getResources().getString(R.string.target_label) + ":" + targetCount);
        }
    }

    /**
     * A target of 0 returns before the base class sees it. The formatted time goes into the top
     * number in both modes; while running, the label reads the target label text, a colon and the
     * time.
     */
    @Override
    public void setTargetTime(int targetTime) {
        if (targetTime == 0) return;
        super.setTargetTime(targetTime);
        String time = DateUtil.formatClock(targetTime);
        topNumText.setText(time);
        if (readyMode) {
            topNumText.setText(time);
            labelText.setText(getResources().getString(R.string.target_time_label));
        } else {
            labelText.setText(getResources().getString(R.string.target_label) + ":" + time);
        }
    }

    /**
     * 显示当前设备重连对话框
     */
    public final void showReconnectDialog() {
        // Confirming reconnects in manual mode with no callback, so a further failure opens this
        // dialog again.
        ConfirmDialog dialog = new ConfirmDialog(context2) {
            @Override
            public void onConfirm() {
                //点击连接设备
                connectDevice(deviceAddress, false, null);
            }
        };
        dialog.showTitle(getResources().getString(R.string.reconnect_title));
        dialog.showMessage(getResources().getString(R.string.reconnect_message));
        dialog.message.setGravity(Gravity.LEFT);
        dialog.message.setLineSpacing(1, 1.2f);
        dialog.confirmButton.setTextColor(AppConfig.getThemeColor());
        dialog.show();
    }

    /**
     * Runs from the constructors, so getLayoutId is called during construction and an override
     * must not rely on subclass fields that are not yet set. initSportButton is called only after
     * every view is bound.
     */
    public void initViews(Context context) {
        this.context2 = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        buttonContainer = (LinearLayout) findViewById(R.id.button_container);
        topNumText = (TextView) findViewById(R.id.top_num_text);
        labelText = (SmartTextView) findViewById(R.id.top_label_text);
        editText = (SmartTextView) findViewById(R.id.edit_text);
        backgroundImage = (ImageView) findViewById(R.id.background_image);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        loadingIcon = (LinearLayout) findViewById(R.id.loading_icon);
        startButton = (SmartTextView) findViewById(R.id.start_button);
        pauseButton = (SmartTextView) findViewById(R.id.pause_button);
        resetButton = (SmartTextView) findViewById(R.id.reset_button);
        stopButton = (SmartTextView) findViewById(R.id.stop_button);
        buttonText = (TextView) findViewById(R.id.button_text);
        progressView = (SemiCircleProgressView) findViewById(R.id.progress_view);
        leftValueText = (TextView) findViewById(R.id.left_value_text);
        leftLabelText = (TextView) findViewById(R.id.left_label_text);
        rightValueText = (TextView) findViewById(R.id.right_value_text);
        rightLabelText = (TextView) findViewById(R.id.right_label_text);
        controlLayout = (LinearLayout) findViewById(R.id.control_layout);
        bestResultLayout = (LinearLayout) findViewById(R.id.best_result_layout);
        bestResultText = (TextView) findViewById(R.id.best_result_text);
        timeLabel = (TextView) findViewById(R.id.time_label);
        pkCountText = (TextView) findViewById(R.id.pk_count_text);

        initSportButton();
    }

    /**
     * The animator is created on first use and turns loadingIcon through 360 degrees every 500 ms,
     * linearly and without end. Calls made while it is running leave it alone.
     */
    public void startLoadingAnimation() {
        sportButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        if (loadingAnimator == null) {
            loadingAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);
            loadingAnimator.setDuration(500);
            loadingAnimator.setInterpolator(new LinearInterpolator());
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }

        if (!loadingAnimator.isRunning()) {
            loadingAnimator.start();
        }
    }

    /**
     * Cancelling and nulling the animator makes the next start build a new one. With no animator,
     * only the views are swapped back.
     */
    public final void stopLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }

        sportButton.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Overridable layout resource that initViews inflates during construction.
     */
    public int getLayoutId() {
        return R.layout.view_rope_sport_skin;
    }


    /**
     * The listener is set only on the sport button.
     */
    @Override
    public void setSportButtonOnClickListener(OnClickListener listener) {
        sportButton.setOnClickListener(listener);
    }
}
