/*
 * Drives a screen that makes the connected rope beep. It colors the radar, rings and status circle
 * with the theme, and enables the action button only when the rope supports the buzzer and is
 * connected. When the buzzer is supported but the rope is not connected, it keeps retrying the
 * connection with a spinner, and a callback registered for the current device switches the view
 * between connected and lost states. A press sends the buzz and runs a ten-second countdown on the
 * button text with the radar pulsing, then re-enables the button. When the buzzer is unsupported,
 * the button is greyed and a notice is shown.
 */
package com.quatatix.smart.rope.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.CountdownTimer;
import app.config.AppConfig;
import app.device.DeviceStore;
import app.device.ResourceRefs;

import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartRadarView;
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.rope.lib.RopeConnectState;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;
import com.quatatix.smart.rope.lib.callback.ConnectCallback;
import com.quatatix.smart.rope.lib.callback.ConnectChangeCallback;

public class BuzzerActivity extends BaseActivity {
    public ImageView statusIcon;
    public SmartRadarView radarView;
    public View circleView;
    public TextView hintText;
    public SmartTextView actionButton;
    public TextView titleText;
    public LinearLayout connectingLayout;
    public SmartFrameLayout ringOuter;
    public SmartFrameLayout ringMiddle;
    public SmartFrameLayout ringInner;
    public SmartFrameLayout ringCore;
    public FrameLayout loadingIconLayout;
    /**
     * Created lazily by startRotateAnimation and reset to null by stopRotateAnimation, so a
     * non-null value means the spinner is running.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * One oval drawable whose color shows the connection: the theme color when connected and the
     * disabled grey otherwise. It is set on circleView again after each color change.
     */
    public GradientDrawable circleDrawable;
    /**
     * Replaced with a new timer on each press.
     */
    public CountdownTimer countDownTimer;
    /**
     * Created only in the buzzer-supported branch of initData.
     */
    public ConnectChangeCallback connectChangeCallback;
    public TextView unavailableText;

    @Override
    public void initViews() {
        backIcon = findViewById(ResourceRefs.Ids.iv_back);
        statusIcon = findViewById(ResourceRefs.Ids.iv_status);
        radarView = findViewById(ResourceRefs.Ids.radar_view);
        circleView = findViewById(ResourceRefs.Ids.view_circle);
        hintText = findViewById(ResourceRefs.Ids.tv_hint);
        actionButton = findViewById(ResourceRefs.Ids.tv_action);
        titleText = findViewById(ResourceRefs.Ids.tv_title);
        connectingLayout = findViewById(ResourceRefs.Ids.ll_connecting);
        ringOuter = findViewById(ResourceRefs.Ids.fl_ring_outer);
        ringMiddle = findViewById(ResourceRefs.Ids.fl_ring_middle);
        ringInner = findViewById(ResourceRefs.Ids.fl_ring_inner);
        ringCore = findViewById(ResourceRefs.Ids.fl_ring_core);
        loadingIconLayout = findViewById(ResourceRefs.Ids.fl_loading);
        unavailableText = findViewById(ResourceRefs.Ids.tv_unavailable);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        radarView.setRippleColor(AppConfig.getThemeColor());
        circleDrawable = new GradientDrawable();
        circleDrawable.setShape(GradientDrawable.OVAL);
        circleView.setBackground(circleDrawable);

        hintText.setTextColor(AppConfig.getThemeColor());
        titleText.setTextColor(AppConfig.getThemeColor());
        ringOuter.setSmartBgColor(AppConfig.getThemeColor());
        ringMiddle.setSmartBgColor(AppConfig.getThemeColor());
        ringInner.setSmartBgColor(AppConfig.getThemeColor());
        ringCore.setSmartBgColor(AppConfig.getThemeColor());

        // The button starts disabled and the radar hidden. Only the connected path, the connect
        // success callback and the countdown finish enable the button.
        actionButton.setEnabled(false);
        radarView.setVisibility(View.INVISIBLE);
        // Three cases follow: buzzer supported and connected, buzzer supported but not connected,
        // and buzzer unsupported.
        if (RopeBleManager.buzzerEnable()) {
            if (RopeBleManager.getRopeState() == RopeConnectState.CONNECTED) {
                actionButton.setEnabled(true);
                actionButton.setTextColor(getResources().getColor(ResourceRefs.Colors.text_enabled));
                actionButton.setSmartBgColor(AppConfig.getThemeColor());
                statusIcon.setImageResource(ResourceRefs.Drawables.ic_buzzer_connected);
                circleDrawable.setColor(AppConfig.getThemeColor());
                circleView.setBackground(circleDrawable);
                connectingLayout.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
            } else {
                circleDrawable.setColor(getResources().getColor(ResourceRefs.Colors.bg_disabled));
                circleView.setBackground(circleDrawable);
                statusIcon.setImageResource(ResourceRefs.Drawables.ic_buzzer_disconnected);
                connectingLayout.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                // Starts the retry loop; startRotateAnimation shows the connecting row and the
                // spinner.
                startConnecting();
            }
            connectChangeCallback = new ConnectChangeCallback() {
                @Override
                public void onConnectBreak() {
                    // When the link drops, the circle turns grey and the button is hidden before
                    // the retry loop starts again.
                    circleDrawable.setColor(getResources().getColor(ResourceRefs.Colors.bg_disabled));
                    circleView.setBackground(circleDrawable);
                    actionButton.setVisibility(View.GONE);
                    startConnecting();
                }

                @Override
                public void onConnected() {
                    // Restores the enabled look and swaps the connecting row for the button.
                    actionButton.setTextColor(getResources().getColor(ResourceRefs.Colors.text_enabled));
                    actionButton.setSmartBgColor(AppConfig.getThemeColor());
                    circleDrawable.setColor(AppConfig.getThemeColor());
                    circleView.setBackground(circleDrawable);
                    connectingLayout.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                }
            };
            // Registered under DeviceStore.getCurrentMac(). onDestroy removes it with the same key
            // and the same instance.
            RopeBleManager.addConnectBreakCallback(DeviceStore.getCurrentMac(), connectChangeCallback);
        } else {
            // Without buzzer support the circle still shows the connection state, but no connect
            // attempt or callback is set up here.
            if (RopeBleManager.getRopeState() == RopeConnectState.CONNECTED) {
                statusIcon.setImageResource(ResourceRefs.Drawables.ic_buzzer_connected);
                circleDrawable.setColor(AppConfig.getThemeColor());
                circleView.setBackground(circleDrawable);
            } else {
                circleDrawable.setColor(getResources().getColor(ResourceRefs.Colors.bg_disabled));
                circleView.setBackground(circleDrawable);
                statusIcon.setImageResource(ResourceRefs.Drawables.ic_buzzer_disconnected);
            }
            connectingLayout.setVisibility(View.GONE);
            actionButton.setTextColor(getResources().getColor(ResourceRefs.Colors.text_disabled));
            actionButton.setSmartBgColor(getResources().getColor(ResourceRefs.Colors.bg_disabled));
            statusIcon.setImageResource(ResourceRefs.Drawables.ic_buzzer_disconnected);
            // Shown only in this unsupported branch.
            unavailableText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        actionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The button stays disabled for the whole countdown, so a second buzz cannot start
                // until onFinish.
                actionButton.setEnabled(false);
                radarView.start();
                hintText.setVisibility(View.VISIBLE);
                actionButton.setTextColor(getResources().getColor(ResourceRefs.Colors.text_disabled));
                actionButton.setSmartBgColor(getResources().getColor(ResourceRefs.Colors.bg_disabled));
                // 10 * 1000 = 10 000 ms of countdown.
                countDownTimer = new CountdownTimer(10 * 1000);
                countDownTimer.setListener(new CountdownTimer.CountdownListener() {
                    @Override
                    public void onTick2(long millisUntilFinished) {
                        String vText = getResources().getString(ResourceRefs.Strings.buzzer_countdown);
                        // Integer division truncates, so 9 800 ms left shows as 9 and 999 ms left
                        // shows as 0.
                        String tText = String.format(vText, millisUntilFinished / 1000 + "");
                        actionButton.setText(tText);
                    }

                    @Override
                    public void onFinish() {
                        // Stops the ripple and restores the button's enabled state, colors and
                        // label.
                        radarView.stop();
                        hintText.setVisibility(View.GONE);
                        actionButton.setEnabled(true);
                        actionButton.setTextColor(getResources().getColor(ResourceRefs.Colors.text_enabled));
                        actionButton.setSmartBgColor(AppConfig.getThemeColor());
                        actionButton.setText(getResources().getString(ResourceRefs.Strings.buzzer_button));
                    }
                });
                countDownTimer.start();
                // The buzz goes to the device at DeviceStore.getCurrentMac(), the same key used to
                // register the connection callback.
                RopeBleManager.buzzer(DeviceStore.getCurrentMac());
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called from initData and from onConnectBreak. Each call sends one connection request.
     */
    public final void startConnecting() {
        startRotateAnimation();
        // Each attempt waits up to 15 000 ms. A failure starts a new attempt at once while the
        // screen exists, and the spinner keeps running because startRotateAnimation reuses the
        // existing animator.
        RopeBleManager.connectRope(DeviceStore.getCurrentMac(), 15 * 1000, new ConnectCallback() {
            @Override
            public void onConnectFail() {
                if (!isDestroyed()) {
                    startConnecting();
                }
            }

            @Override
            public void onConnectSuccess() {
                // On success the button becomes clickable and the spinner stops. The spinner's
                // cancel listener hides the radar.
                actionButton.setEnabled(true);
                stopRotateAnimation();
                actionButton.setTextColor(getResources().getColor(ResourceRefs.Colors.text_enabled));
                actionButton.setSmartBgColor(AppConfig.getThemeColor());
            }
        });
    }

    public final void startRotateAnimation() {
        connectingLayout.setVisibility(View.VISIBLE);
        // The null check keeps repeated retry calls from restarting or stacking animators.
        if (rotateAnimator == null) {
            // One full turn every 600 ms at constant speed, repeating until cancel.
            rotateAnimator = ObjectAnimator.ofFloat(loadingIconLayout, "rotation", 0f, 360f);
            rotateAnimator.setDuration(600);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // The radar is visible only while the spinner runs; it appears on start and
                    // hides on cancel.
                    radarView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    radarView.setVisibility(View.VISIBLE);
                }
            });
            rotateAnimator.start();
        }
    }

    public final void stopRotateAnimation() {
        if (rotateAnimator != null) {
            // cancel triggers onAnimationCancel, which hides the radar. Clearing the field lets
            // the next startRotateAnimation build a new animator.
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The key is read again at destroy time, so the removal targets whichever device is
        // current then.
        RopeBleManager.removeConnectBreakCallback(DeviceStore.getCurrentMac(), connectChangeCallback);
        stopRotateAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The radar ripple stops whenever the screen leaves the foreground.
        radarView.stop();
    }

    @Override
    public int getLayoutId() {
        return ResourceRefs.Layouts.activity_buzzer;
    }
}
