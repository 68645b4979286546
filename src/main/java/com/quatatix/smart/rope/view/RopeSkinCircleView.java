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

import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.model.SportSkinModel;
import com.quatatix.smart.core.view.SemiCircleProgressView;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.rope.lib.RopeConnectState;
import com.quatatix.smart.rope.lib.ble.BaseBleUtils;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;
import com.quatatix.smart.rope.lib.callback.ConnectCallback;

import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.dialog2.ConfirmDialog;
import app.ui.hold.CircleHoldButton;
import res.R;
import app.common.ui.SportSkinLoader;
import app.utils.DateUtil;

/**
 * Skin panel for the rope screen with a semicircle progress and a progress label. It follows the
 * same connection, loading and retry flow as RopeSkinPanelView.
 */
public abstract class RopeSkinCircleView extends BaseRopeView {

    public Context appContext;

    public TextView topNumText;

    public TextView topLabelText;

    public SmartTextView progressTextView;

    public SmartTextView editText;

    public ImageView bgImageView;

    public LinearLayout loadingLayout;

    public LinearLayout loadingIcon;

    public ObjectAnimator loadingAnimator;

    public SmartTextView buttonOne, buttonTwo, buttonThree, buttonFour;

    public TextView buttonText;

    public SemiCircleProgressView circleProgress;

    public TextView leftValueText;

    public TextView leftLabelText;

    public TextView rightValueText;

    public TextView rightLabelText;

    public LinearLayout rightLayout;

    public String deviceAddress;

    public boolean detached;

    public RopeSkinCircleView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public RopeSkinCircleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * A connection starts only when BaseBleUtils.ropeStatus is not CONNECTED. Otherwise the
     * callback succeeds at once without a spinner. deviceAddress is kept for the retry dialog.
     */
    @Override
    public void connectDevice(String deviceAddress, boolean autoRetry, ConnectCallback callback) {
        this.deviceAddress = deviceAddress;
        if (BaseBleUtils.ropeStatus != RopeConnectState.CONNECTED) {
            showLoading();
            // Each attempt waits up to 15 * 1000 = 15000 ms.
            RopeBleManager.connectRope(deviceAddress, 15 * 1000, new ConnectCallback() {
                @Override
                public void onConnectSuccess() {
                    hideLoading();
                    if (callback != null) {
                        callback.onConnectSuccess();
                    }
                }

                @Override
                public void onConnectFail() {
                    // With autoRetry, failures start new attempts until the view is detached, and
                    // the caller's onConnectFail is never called.
                    if (autoRetry) {
                        // Keep retrying until the view is detached
                        if (!detached) {
                            connectDevice(deviceAddress, true, callback);
                        }
                    } else {
                        // Without autoRetry, the failure goes to the retry dialog while the view is
                        // attached, and always to the caller.
                        hideLoading();
                        if (!detached) {
                            showRetryDialog();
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
     * Setting detached ends the auto-retry chain, and hideLoading stops the endless spinner
     * animation.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        hideLoading();
    }

    /**
     * An index outside the name array falls back to 0, and the clamped value is the one tested for
     * brightness below. With sports skins off, the first sport skin is used with theme colors and
     * no background image.
     */
    @Override
    public void setSkinIndex(int index) {
        SportSkinModel model;
        DeviceType deviceType = DeviceTypeHolder.getDeviceType();
        if (AppConfig.isSportsSkinOn()) {
            if (deviceType.value == DeviceType.JFL.value) {
                if (index < 0 || index >= jflSkinNames.length) {
                    index = 0;
                }
                String fileName = jflSkinNames[index] + ".txt";
                model = SportSkinLoader.loadSportSkin(appContext, fileName,0);
            } else {
                if (index < 0 || index >= sportSkinNames.length) {
                    index = 0;
                }
                String fileName = sportSkinNames[index] + ".txt";
                model = SportSkinLoader.loadSportSkin(appContext, fileName,0);
            }
        } else {
            String fileName = sportSkinNames[0] + ".txt";
            model = SportSkinLoader.loadSportSkin(appContext, fileName,0);
            model.setBgImageName(null);
            model.setProgressBarColor(AppConfig.getSafeThemeColor());
            model.setTopNumColor(AppConfig.getSafeThemeColor());
            model.setLeftRightValueColor(AppConfig.getSafeThemeColor());
            model.setEditColor(AppConfig.getSafeThemeColor());
            model.setButtonColor(AppConfig.getSafeThemeColor());
        }

        // Every color string from the model must be accepted by Color.parseColor, which throws
        // IllegalArgumentException otherwise.
        if (model != null) {
            if (!TextUtils.isEmpty(model.getBgImageName())) {
                int resId = appContext.getResources().getIdentifier(model.getBgImageName(), "mipmap", appContext.getPackageName());
                bgImageView.setImageResource(resId);
            } else {
                bgImageView.setImageBitmap(null);
            }
            topNumText.setTextColor(Color.parseColor(model.getTopNumColor()));
            topLabelText.setTextColor(Color.parseColor(model.getTopNumLabelColor()));
            editText.setTextColor(Color.parseColor(model.getEditColor()));
            editText.setSmartBorderColor(Color.parseColor(model.getEditColor()));
            buttonOne.setSmartBgColor(Color.parseColor(model.getButtonColor()));
            buttonTwo.setSmartBgColor(Color.parseColor(model.getButtonColor()));
            buttonThree.setSmartBgColor(Color.parseColor(model.getButtonColor()));
            buttonFour.setSmartBgColor(Color.parseColor(model.getButtonColor()));
            buttonText.setTextColor(Color.parseColor(model.getButtonColor()));
            circleProgress.setBackColor(Color.parseColor(model.getProgressBarBgColor()));
            circleProgress.setProgColor(Color.parseColor(model.getProgressBarColor()));
            // The progress label shares the progress bar's background color.
            progressTextView.setSmartBgColor(Color.parseColor(model.getProgressBarBgColor()));
            progressTextView.setTextColor(Color.parseColor(model.getProgressBarTxtColor()));
            hintText.setTextColor(Color.parseColor(model.getButtonColor()));
            sportButton.setBgColor(Color.parseColor(model.getButtonColor()));
            sportButton.setTextColor(Color.parseColor(model.getButtonTxtColor()));
            sportButton.setProgressBgColor(Color.parseColor(model.getButtonProgressBgColor()));
            sportButton.setProgressColor(Color.parseColor(model.getButtonProgressColor()));
            leftValueText.setTextColor(Color.parseColor(model.getLeftRightValueColor()));
            leftLabelText.setTextColor(Color.parseColor(model.getLeftRightLabelColor()));
            rightValueText.setTextColor(Color.parseColor(model.getLeftRightValueColor()));
            rightLabelText.setTextColor(Color.parseColor(model.getLeftRightLabelColor()));
            bestResultText.setTextColor(Color.parseColor(model.getLeftRightValueColor()));
            timeLabel.setTextColor(Color.parseColor(model.getLeftRightLabelColor()));
            if (sportButton instanceof CircleHoldButton) {
                ((CircleHoldButton) sportButton).setImageColor(Color.parseColor(model.getButtonProgressImageColor()));
            }
            // The default color is set first. It is replaced below only when a listener is set and
            // the background is dark.
            pkCountText.setTextColor(getResources().getColor(R.color.pk_count_text_color));

            if (backgroundChangeListener != null) {
                boolean isLightBg = false;
                // Only the clamped index 7 counts as a dark background. Every other index counts
                // as light, including out-of-range ones reset to 0.
                if (index != 7) {
                    isLightBg = true;
                }
                if (!isLightBg) {
                    pkCountText.setTextColor(getResources().getColor(R.color.pk_count_text_color_alt));
                }
                backgroundChangeListener.onBackgroundChange(Color.parseColor(model.getBgColor()), isLightBg);
            }
        }
    }

    /**
     * INVISIBLE keeps the edit text's space, so the layout does not shift when editing is toggled.
     */
    @Override
    public void setEditEnable(boolean isEnable) {
        if (editText == null) {
            return;
        }
        if (isEnable) {
            editText.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Ready mode shows the edit text in place of the progress label, disables long touch, and
     * removes the right layout from the layout. Leaving ready mode reverses each of these.
     */
    @Override
    public void setReadyMode(boolean isReady) {
        super.setReadyMode(isReady);
        if (isReady) {
            progressTextView.setVisibility(View.INVISIBLE);
            editText.setVisibility(View.VISIBLE);
            sportButton.setLongTouchEnable(false);
            hintText.setVisibility(View.INVISIBLE);
            rightLayout.setVisibility(View.GONE);
        } else {
            progressTextView.setVisibility(View.VISIBLE);
            editText.setVisibility(View.INVISIBLE);
            sportButton.setLongTouchEnable(true);
            hintText.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);
        }
        sportButton.setReady(isReady);
    }

    /**
     * In ready mode the target goes to the top number. Otherwise it goes to the progress label and
     * the top number is left as is.
     */
    @Override
    public void setTargetCount(int targetCount) {
        super.setTargetCount(targetCount);
        if (readyMode) {
            topNumText.setText(targetCount + "");
        } else {
            progressTextView.setText(targetCount + "");
        }
    }

    /**
     * A target time of 0 is ignored entirely, so the previous target and texts stay.
     */
    @Override
    public void setTargetTime(int targetTime) {
        if (targetTime == 0) {
            return;
        }
        super.setTargetTime(targetTime);
        String text = DateUtil.formatClock(targetTime);
        topNumText.setText(text);
        if (readyMode) {
            topNumText.setText(text);
        } else {
            // Outside ready mode the top number starts from "00:00" and the target moves to the
            // progress label.
            topNumText.setText("00:00");
            progressTextView.setText(text);
        }
    }

    /**
     * Confirming retries once with autoRetry off and no callback. The original caller does not
     * hear how that retry ends.
     */
    public final void showRetryDialog() {
        ConfirmDialog dialog = new ConfirmDialog(appContext) {
            @Override
            public void onConfirm() {
                connectDevice(deviceAddress, false, null);
            }
        };

        dialog.showTitle(getResources().getString(R.string.connect_fail_title));
        dialog.showMessage(getResources().getString(R.string.connect_fail_message));
        dialog.message.setGravity(Gravity.LEFT);
        dialog.message.setLineSpacing(1.0f, 1.2f);
        dialog.confirmButton.setTextColor(AppConfig.getThemeColor());

        dialog.show();
    }

    /**
     * Runs from both constructors, so getLayoutId and any override of it run before subclass
     * fields are initialized. The inflated layout must contain every id below.
     */
    public void initViews(Context context) {
        appContext = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        buttonContainer = findViewById(R.id.button_container);
        topNumText = findViewById(R.id.circle_top_num);
        progressTextView = findViewById(R.id.progress_text);
        editText = findViewById(R.id.edit_text);
        topLabelText = findViewById(R.id.circle_top_label);
        bgImageView = findViewById(R.id.bg_image);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingIcon = findViewById(R.id.loading_icon);
        buttonOne = findViewById(R.id.button_one);
        buttonTwo = findViewById(R.id.button_two);
        buttonThree = findViewById(R.id.button_three);
        buttonFour = findViewById(R.id.button_four);
        buttonText = findViewById(R.id.button_text);
        circleProgress = findViewById(R.id.circle_progress);
        leftValueText = findViewById(R.id.left_value_text);
        leftLabelText = findViewById(R.id.left_label_text);
        rightValueText = findViewById(R.id.right_value_text);
        rightLabelText = findViewById(R.id.right_label_text);
        rightLayout = findViewById(R.id.right_layout);
        bestResultLayout = findViewById(R.id.best_result_layout);
        bestResultText = findViewById(R.id.best_result_text);
        timeLabel = findViewById(R.id.time_label);
        pkCountText = findViewById(R.id.pk_count_text);

        initSportButton();
    }

    public int getLayoutId() {
        return R.layout.view_rope_skin_circle;
    }

    /**
     * Each auto-retry calls this again. The animator is built once and not restarted while
     * running. One turn takes 500 ms and repeats without end.
     */
    public void showLoading() {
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
     * The animator is canceled and dropped, so the next showLoading builds a new one.
     */
    public final void hideLoading() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        sportButton.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setSportButtonOnClickListener(View.OnClickListener listener) {
        sportButton.setOnClickListener(listener);
    }
}
