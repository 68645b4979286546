/*
 * Runs a jump-rope workout screen that draws progress toward the target as a horizontal bar. The
 * constructors inflate the layout and bind widgets into fields, some of them inherited from
 * BaseRopeView; setSkinIndex then recolors those widgets from a skin text file or from the app
 * theme color. connectDevice starts a BLE connection, shows a rotating spinner in place of the
 * sport button until the attempt ends, and records the address that the reconnect dialog later
 * reuses. setReadyMode, setTargetCount and setTargetTime switch the top text and the bar text
 * between the before-start and running layouts, and subclasses supply updateSkipData to show live
 * jump data.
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
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.rope.lib.RopeConnectState;
import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.BaseBleUtils;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;
import com.quatatix.smart.rope.lib.callback.ConnectCallback;

/**
 * 跳绳运动界面，进度条皮肤
 */
public abstract class RopeSportProgressView extends BaseRopeView {

    /**
     * Saved by initViews and used for loading skin files, looking up mipmap resources by name and
     * building the reconnect dialog.
     */
    public Context context3;
    public SmartFrameLayout progressBackground;
    public SmartFrameLayout progressFill;
    public TextView topNumText;
    public TextView labelText;
    public SmartTextView editText;
    public ImageView backgroundImage;
    public LinearLayout loadingLayout;
    public LinearLayout loadingIcon;
    public SmartTextView startButton;
    public SmartTextView pauseButton;
    public SmartTextView resetButton;
    public SmartTextView stopButton;
    public TextView buttonText;
    public TextView leftValueText;
    public TextView leftLabelText;
    public TextView rightValueText;
    public TextView rightLabelText;
    public LinearLayout controlLayout;

    public TextView valueText;//进度条的数字

    public ObjectAnimator loadingAnimator;//连接中加载动画

    /**
     * Written on every connectDevice call; the reconnect dialog's confirm action reads it back.
     */
    public String deviceAddress;//设备地址
    /**
     * Set in onDetachedFromWindow and never cleared in this class; once it is true, failed
     * connects neither retry nor open a dialog.
     */
    public boolean detached;//是否已销毁
    /**
     * Made INVISIBLE in ready mode, so it keeps its space, and VISIBLE while running.
     */
    public RelativeLayout infoLayout;


    /**
     * Both constructors inflate and bind the views at once, so every widget field is filled before
     * any other method here can run.
     */
    public RopeSportProgressView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public RopeSportProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Skips the connect when the shared BaseBleUtils.ropeStatus already reports CONNECTED; in that
     * case the callback gets success at once and no spinner appears. The callback may be null.
     */
    @Override
    public void connectDevice(String deviceAddress, boolean autoReconnect, ConnectCallback callback) {
        this.deviceAddress = deviceAddress;
        if (BaseBleUtils.ropeStatus != RopeConnectState.CONNECTED) {
            startLoadingAnimation();
            // 15000 is passed as connectRope's second argument. Each attempt gets a new anonymous
            // callback that wraps the caller's callback.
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
                    // With autoReconnect, each failure calls connectDevice again with the same
                    // arguments. The spinner keeps turning, because a running animator is not
                    // restarted, and the caller hears nothing. The loop ends on success, when the
                    // status already reads CONNECTED, or once detached is set.
                    if (autoReconnect) {
                        if (!detached) {
                            connectDevice(deviceAddress, true, callback);
                        }
                    } else {
                        // The spinner stops, and while the view is attached the dialog appears
                        // before the caller receives the failure.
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
     * detached is set before the spinner stops, so a connect result that arrives later neither
     * retries nor shows a dialog for this view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        stopLoadingAnimation();
    }

    @Override
    public abstract void updateSkipData(SkipData dataBean);

    /**
     * Takes the skin file name from jflSkinNames for the JFL device type and from sportSkinNames
     * for any other type. An index outside the list falls back to 0; for example, index 12 with a
     * five-entry list loads entry 0. With sports skins off, entry 0 of sportSkinNames is loaded,
     * its background image is dropped and its main colors are replaced by the theme color.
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
                sportSkinModel = SportSkinLoader.loadSportSkin(context3, skinFileName, 0);
            } else {
                if (skinIndex < 0 || skinIndex >= sportSkinNames.length) {
                    skinIndex = 0;
                }
                String skinFileName = sportSkinNames[skinIndex] + ".txt";
                sportSkinModel = SportSkinLoader.loadSportSkin(context3, skinFileName, 0);
            }
        } else {
            String skinFileName = sportSkinNames[0] + ".txt";
            sportSkinModel = SportSkinLoader.loadSportSkin(context3, skinFileName, 0);
            sportSkinModel.setBgImageName(null);
            sportSkinModel.setProgressBarColor(AppConfig.getSafeThemeColor());
            sportSkinModel.setTopNumColor(AppConfig.getSafeThemeColor());
            sportSkinModel.setLeftRightValueColor(AppConfig.getSafeThemeColor());
            sportSkinModel.setEditColor(AppConfig.getSafeThemeColor());
            sportSkinModel.setButtonColor(AppConfig.getSafeThemeColor());
        }

        // Each color string goes through Color.parseColor, which throws IllegalArgumentException
        // on text it cannot parse, so every color field in a skin file must be a valid color
        // string.
        if (sportSkinModel != null) {
            //背景图
            if (!TextUtils.isEmpty(sportSkinModel.getBgImageName())) {
                // Looks the name up among the package's mipmap resources; getIdentifier returns 0
                // when no resource has that name.
                int drawableId = context3.getResources().getIdentifier(sportSkinModel.getBgImageName(), "mipmap", context3.getPackageName());
                backgroundImage.setImageResource(drawableId);
            } else {
                backgroundImage.setImageBitmap(null);
            }
            //顶部数字
            topNumText.setTextColor(Color.parseColor(sportSkinModel.getTopNumColor()));
            //顶部label
            labelText.setTextColor(Color.parseColor(sportSkinModel.getTopNumLabelColor()));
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
            progressBackground.setSmartBgColor(Color.parseColor(sportSkinModel.getProgressBarBgColor()));
            progressFill.setSmartBgColor(Color.parseColor(sportSkinModel.getProgressBarColor()));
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
            //中间数据
            valueText.setTextColor(Color.parseColor(sportSkinModel.getLeftRightValueColor()));
            bestResultText.setTextColor(Color.parseColor(sportSkinModel.getLeftRightValueColor()));
            timeLabel.setTextColor(Color.parseColor(sportSkinModel.getLeftRightLabelColor()));

            if (sportButton instanceof CircleHoldButton) {
                ((CircleHoldButton) sportButton).setImageColor(Color.parseColor(sportSkinModel.getButtonProgressImageColor()));
            }
            // pkCountText is first reset to the normal color, so moving away from the contrast
            // skin restores it. The contrast color and the listener call both happen only when a
            // backgroundChangeListener is set.
            pkCountText.setTextColor(getResources().getColor(R.color.pk_count_normal));
            if (backgroundChangeListener != null) {
                // Only skinIndex 7, as it stands after any fallback to 0, sends false (dark text)
                // to the listener; every other index sends true.
                boolean isLightText = skinIndex == 7 ? false : true;
                if (!isLightText) {
                    pkCountText.setTextColor(getResources().getColor(R.color.pk_count_contrast));
                }
                backgroundChangeListener.onBackgroundChange(Color.parseColor(sportSkinModel.getBgColor()), isLightText);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the edit field's space, so nearby views do not move when
     * editing is toggled. A null editText is left alone.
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
     * Sets the fill to pro percent of the background's current pixel width; for example, pro 40 on
     * a 500 px background gives a 200 px fill. Before layout the background width is 0, which
     * gives a zero-width fill.
     */
    public void setProgress(int pro) {
        int width = (int) (pro / 100f * progressBackground.getWidth());
        ViewGroup.LayoutParams params = progressFill.getLayoutParams();
        params.width = width;
        progressFill.setLayoutParams(params);
    }

    /**
     * In ready mode the edit field shows, long press on the sport button is off, and the hint,
     * control row and info area are hidden. Running mode reverses each of these, and
     * sportButton.setReady then gets the same flag.
     */
    @Override
    public void setReadyMode(boolean state) {
        super.setReadyMode(state);
        if (state) {
            editText.setVisibility(View.VISIBLE);
            sportButton.setLongTouchEnable(false);
            hintText.setVisibility(View.INVISIBLE);
            controlLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.INVISIBLE);
        } else {
            editText.setVisibility(View.INVISIBLE);
            sportButton.setLongTouchEnable(true);
            hintText.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
        }
        sportButton.setReady(state);
    }

    /**
     * readyMode is read after the super call. In ready mode the top number shows the target
     * itself; while running, the top number starts at "0" and the target moves to the bar's value
     * text, so target 300 shows "0" on top and "300" on the bar.
     */
    @Override
    public void setTargetCount(int targetCount) {
        super.setTargetCount(targetCount);
        if (readyMode) {
            topNumText.setText(targetCount + "");
        } else {
            topNumText.setText("0");
            valueText.setText(targetCount + "");
        }
    }

    /**
     * A target of 0 returns before the base class sees it. Any other value is formatted by
     * DateUtil.formatClock and placed the way setTargetCount places a count, with "00:00" as the
     * top text while running.
     */
    @Override
    public void setTargetTime(int targetTime) {
        if (targetTime == 0) return;
        super.setTargetTime(targetTime);
        String time = DateUtil.formatClock(targetTime);
        if (readyMode) {
            topNumText.setText(time);
        } else {
            topNumText.setText("00:00");
            valueText.setText(time);
        }
    }

    /**
     * 显示当前设备重连对话框
     */
    public final void showReconnectDialog() {
        // Confirming starts a manual connect with no callback, so another failure runs the manual
        // branch again and reopens this dialog.
        ConfirmDialog dialog = new ConfirmDialog(context3) {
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
     * Called from the constructors, so getLayoutId runs during construction; a subclass override
     * must not depend on its own instance fields, which are not yet set. initSportButton is called
     * only after every view is bound.
     */
    public void initViews(Context context) {
        this.context3 = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        buttonContainer = (LinearLayout) findViewById(R.id.button_container);
        topNumText = (TextView) findViewById(R.id.progress_top_num_text);
        labelText = (TextView) findViewById(R.id.progress_top_label_text);
        editText = (SmartTextView) findViewById(R.id.edit_text);
        backgroundImage = (ImageView) findViewById(R.id.background_image);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        loadingIcon = (LinearLayout) findViewById(R.id.loading_icon);
        startButton = (SmartTextView) findViewById(R.id.start_button);
        pauseButton = (SmartTextView) findViewById(R.id.pause_button);
        resetButton = (SmartTextView) findViewById(R.id.reset_button);
        stopButton = (SmartTextView) findViewById(R.id.stop_button);
        buttonText = (TextView) findViewById(R.id.button_text);
        progressBackground = (SmartFrameLayout) findViewById(R.id.progress_background);
        progressFill = (SmartFrameLayout) findViewById(R.id.progress_fill);
        leftValueText = (TextView) findViewById(R.id.left_value_text);
        leftLabelText = (TextView) findViewById(R.id.left_label_text);
        rightValueText = (TextView) findViewById(R.id.right_value_text);
        rightLabelText = (TextView) findViewById(R.id.right_label_text);
        controlLayout = (LinearLayout) findViewById(R.id.control_layout);
        valueText = (TextView) findViewById(R.id.progress_value_text);
        infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
        bestResultLayout = (LinearLayout) findViewById(R.id.best_result_layout);
        bestResultText = (TextView) findViewById(R.id.best_result_text);
        timeLabel = (TextView) findViewById(R.id.time_label);
        pkCountText = (TextView) findViewById(R.id.pk_count_text);

        initSportButton();
    }

    /**
     * Builds the animator on first use: loadingIcon turns a full circle every 500 ms at constant
     * speed, repeating without end. The isRunning check lets the retry loop call this again
     * without restarting the turn.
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
     * Cancels and discards the animator so the next start builds a new one. When no animator
     * exists it only swaps the views back, which lets onDetachedFromWindow call it at any time.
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
     * Overridable layout resource that initViews inflates while the view is being constructed.
     */
    public int getLayoutId() {
        return R.layout.view_rope_sport_progress;
    }

    /**
     * Only the sport button receives the listener.
     */
    @Override
    public void setSportButtonOnClickListener(OnClickListener listener) {
        sportButton.setOnClickListener(listener);
    }
}
