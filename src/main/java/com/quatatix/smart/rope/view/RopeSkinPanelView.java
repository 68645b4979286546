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
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.model.SportSkinModel;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.rope.lib.RopeConnectState;
import com.quatatix.smart.rope.lib.bean.SkipData;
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
import app.utils.DensityUtils;

/**
 * Skin panel for the rope screen with a linear progress bar, an edit icon sized from the screen
 * width, and a spinner that replaces the sport button while connecting. Subclasses supply
 * updateSkipData and may change the layout through getLayoutId.
 */
public abstract class RopeSkinPanelView extends BaseRopeView {

    public Context appContext;

    public TextView topNumText;

    public TextView topLabelText;

    public SmartTextView editText;

    public ImageView editIcon;

    public ImageView secondEditIcon;

    public RelativeLayout centerLayout;

    public ImageView bgImageView;

    public LinearLayout loadingLayout;

    public LinearLayout loadingIcon;

    public ObjectAnimator loadingAnimator;

    public SmartTextView buttonOne, buttonTwo, buttonThree, buttonFour;

    public TextView buttonText;

    public SmartFrameLayout progressTrack;

    public SmartFrameLayout progressFill;

    public TextView leftValueText;

    public TextView leftLabelText;

    public TextView rightValueText;

    public TextView rightLabelText;

    public LinearLayout rightLayout;

    public TextView valueText;

    public String deviceAddress;

    public boolean detached;

    public RopeSkinPanelView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public RopeSkinPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * A connection starts only when BaseBleUtils.ropeStatus is not CONNECTED. Otherwise the
     * callback gets onConnectSuccess at once and no spinner is shown. deviceAddress is stored first
     * so the retry dialog can reconnect to the same rope.
     */
    @Override
    public void connectDevice(String deviceAddress, boolean autoRetry, ConnectCallback callback) {
        this.deviceAddress = deviceAddress;if (BaseBleUtils.ropeStatus != RopeConnectState.CONNECTED) {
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
                    // With autoRetry, every failure starts another attempt and the caller's
                    // onConnectFail is never called. The chain stops only once detached is true.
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
     * Setting detached ends the auto-retry chain in connectDevice. hideLoading stops the endlessly
     * repeating spinner so it does not keep running off screen.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        hideLoading();
    }

    /**
     * Picks a skin file from the index and paints every view with its colors. An index outside the
     * name array falls back to 0, and that clamped value is also the one tested for background
     * brightness below. With sports skins off, the first sport skin is used with the theme color
     * in place of its main colors and no background image.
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
                model = SportSkinLoader.loadSportSkin(appContext, fileName,2);
            } else {
                if (index < 0 || index >= sportSkinNames.length) {
                    index = 0;
                }
                String fileName = sportSkinNames[index] + ".txt";
                model = SportSkinLoader.loadSportSkin(appContext, fileName,2);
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
        // Every color string read from the model must be accepted by Color.parseColor, which
        // throws IllegalArgumentException otherwise.
        if (model != null) {
            if (!TextUtils.isEmpty(model.getBgImageName())) {
                int resId = appContext.getResources().getIdentifier(model.getBgImageName(), "mipmap", appContext.getPackageName());
                bgImageView.setImageResource(resId);
            } else {
                bgImageView.setImageBitmap(null);
            }
            topNumText.setTextColor(Color.parseColor(model.getTopNumColor()));
            topLabelText.setTextColor(Color.parseColor(model.getTopNumLabelColor()));
            // Edit colors come from the skin only in ready mode. setReadyMode(false) sets fixed
            // resource colors instead, so calling it after this method overrides them.
            if (readyMode) {
                editIcon.getDrawable().setTint(Color.parseColor(model.getProgressBarColor()));
                editText.setTextColor(Color.parseColor(model.getEditColor()));
                secondEditIcon.getDrawable().setTint(Color.parseColor(model.getEditColor()));
            }
            buttonOne.setSmartBgColor(Color.parseColor(model.getButtonColor()));
            buttonTwo.setSmartBgColor(Color.parseColor(model.getButtonColor()));
            buttonThree.setSmartBgColor(Color.parseColor(model.getButtonColor()));
            buttonFour.setSmartBgColor(Color.parseColor(model.getButtonColor()));
            buttonText.setTextColor(Color.parseColor(model.getButtonColor()));
            progressFill.setSmartBgColor(Color.parseColor(model.getProgressBarColor()));
            hintText.setTextColor(Color.parseColor(model.getButtonColor()));
            sportButton.setBgColor(Color.parseColor(model.getButtonColor()));
            sportButton.setTextColor(Color.parseColor(model.getButtonTxtColor()));
            leftValueText.setTextColor(Color.parseColor(model.getLeftRightValueColor()));
            leftLabelText.setTextColor(Color.parseColor(model.getLeftRightLabelColor()));
            rightValueText.setTextColor(Color.parseColor(model.getLeftRightValueColor()));
            rightLabelText.setTextColor(Color.parseColor(model.getLeftRightLabelColor()));
            valueText.setTextColor(Color.parseColor(model.getLeftRightValueColor()));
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
     * INVISIBLE rather than GONE keeps the space, so nearby views do not move when editing is
     * toggled. secondEditIcon is left as it is.
     */
    @Override
    public void setEditEnable(boolean isEnable) {
        if (editText != null) {
            if (isEnable) {
                editText.setVisibility(View.VISIBLE);
            } else {
                editText.setVisibility(View.INVISIBLE);
            }
        }
        if (editIcon != null) {
            if (isEnable) {
                editIcon.setVisibility(View.VISIBLE);
            } else {
                editIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * progress is a percentage of the track width, truncated to whole pixels: 40 on a 500 px track
     * gives 200 px. Before layout the track width is 0, so the fill also gets 0 width. Values
     * outside 0 to 100 are not clamped.
     */
    public void setProgress(int progress) {
        int width = (int)(progress / 100f * progressTrack.getWidth());
        ViewGroup.LayoutParams layoutParams = progressFill.getLayoutParams();
        layoutParams.width = width;
        progressFill.setLayoutParams(layoutParams);
    }

    /**
     * Ready mode disables long touch and hides the hint and center layout. Leaving ready mode
     * restores them and resets the edit icons and text to fixed resource colors.
     */
    @Override
    public void setReadyMode(boolean isReady) {
        super.setReadyMode(isReady);
        if (isReady) {
            sportButton.setLongTouchEnable(false);
            hintText.setVisibility(View.INVISIBLE);
            centerLayout.setVisibility(View.INVISIBLE);
        } else {
            sportButton.setLongTouchEnable(true);
            hintText.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.VISIBLE);
            editIcon.getDrawable().setTint(appContext.getResources().getColor(R.color.edit_icon_tint));
            editText.setTextColor(appContext.getResources().getColor(R.color.edit_text_color));
            secondEditIcon.getDrawable().setTint(appContext.getResources().getColor(R.color.edit_text_color));
        }
        sportButton.setReady(isReady);
    }

    /**
     * In ready mode the top number shows the target. Otherwise it starts at "0" and the target
     * moves to the value and edit texts.
     */
    @Override
    public void setTargetCount(int targetCount) {
        super.setTargetCount(targetCount);
        if (readyMode) {
            topNumText.setText(targetCount + "");
        } else {
            topNumText.setText("0");
            valueText.setText(targetCount + "");
            editText.setText(targetCount + "");
        }
    }

    /**
     * A target time of 0 is ignored entirely. The super call is skipped, so the previous target
     * and texts stay.
     */
    @Override
    public void setTargetTime(int targetTime) {
        if (targetTime == 0) {
            return;
        }
        super.setTargetTime(targetTime);
        String text = DateUtil.formatClock(targetTime);
        if (readyMode) {
            topNumText.setText(text);
        } else {
            topNumText.setText("00:00");
            valueText.setText(text);
            editText.setText(text);
        }
    }

    /**
     * Confirming retries once with autoRetry off and no callback, so the original caller is not
     * told how that retry ends. A further failure opens another dialog.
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
     * fields are initialized and must not depend on them. The inflated layout must contain every
     * id below, since findViewById returns null for a missing one.
     */
    public void initViews(Context context) {
        appContext = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        buttonContainer = findViewById(R.id.button_container);
        topNumText = findViewById(R.id.panel_top_num);
        topLabelText = findViewById(R.id.panel_top_label);
        editText = findViewById(R.id.edit_text);
        bgImageView = findViewById(R.id.bg_image);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingIcon = findViewById(R.id.loading_icon);
        buttonOne = findViewById(R.id.button_one);
        buttonTwo = findViewById(R.id.button_two);
        buttonThree = findViewById(R.id.button_three);
        buttonFour = findViewById(R.id.button_four);
        buttonText = findViewById(R.id.button_text);
        progressTrack = findViewById(R.id.progress_track);
        progressFill = findViewById(R.id.progress_fill);
        leftValueText = findViewById(R.id.left_value_text);
        leftLabelText = findViewById(R.id.left_label_text);
        rightValueText = findViewById(R.id.right_value_text);
        rightLabelText = findViewById(R.id.right_label_text);
        rightLayout = findViewById(R.id.right_layout);
        valueText = findViewById(R.id.value_text);
        centerLayout = findViewById(R.id.center_layout);
        bestResultLayout = findViewById(R.id.best_result_layout);
        bestResultText = findViewById(R.id.best_result_text);
        timeLabel = findViewById(R.id.time_label);
        pkCountText = findViewById(R.id.pk_count_text);
        editIcon = findViewById(R.id.edit_icon);
        secondEditIcon = findViewById(R.id.second_edit_icon);

        // Scale the edit icon to 155/345 of the screen width minus 30dp
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editIcon.getLayoutParams();
        // For example, a 1080 px screen where 30dp is 90 px gives (1080 - 90) / 345 * 155 =
        // 444.78, truncated to 444 px.
        int width = (int) ((DensityUtils.getScreenWidth(appContext) - DensityUtils.dp2px(appContext, 30.0F)) / 345.0F * 155.0F);
        layoutParams.width = width;
        editIcon.setLayoutParams(layoutParams);

        initSportButton();
    }

    public int getLayoutId() {
        return R.layout.view_rope_skin_panel;
    }

    /**
     * Each auto-retry calls this again. The animator is built once and is not restarted while
     * running, so the spin does not jump back to 0. One full turn takes 500 ms and repeats without
     * end.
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
    public abstract void updateSkipData(SkipData skipData);

    @Override
    public void setSportButtonOnClickListener(View.OnClickListener listener) {
        sportButton.setOnClickListener(listener);
    }
}
