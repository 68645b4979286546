package com.quatatix.smart.rope.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatatix.smart.core.databean.ChallengeBean;
import com.quatatix.smart.rope.activity.RopeReportActivity;
import com.quatatix.smart.rope.lib.RopeMode;
import com.quatatix.smart.rope.lib.RopeSkipState;
import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;
import com.quatatix.smart.rope.lib.callback.ConnectCallback;
import com.quatatix.smart.rope.lib.callback.SkipCallback;

import app.config.AppConfig;
import app.dialog2.ConfirmDialog;
import app.dialog2.ConfirmDialog2;
import app.ui.hold.BaseHoldButton;
import app.ui.hold.CircleHoldButton;
import app.ui.hold.HoldListener;
import app.ui.hold.OutlineHoldButton;
import app.ui.hold.ProgressHoldButton;
import app.ui.hold.SlideUnlockButton;
import res.R;
import app.rope2.LongTouchButtonListener;
import app.rope2.SkipDataListener;
import app.utils.DensityUtils;

/**
 * Common base for rope views. It holds the target values and the completion flag, builds the
 * hold-to-end button, and routes skip samples from RopeBleManager to updateSkipData.
 */
abstract public class BaseRopeView extends RelativeLayout {
    public Context context;
    public BaseHoldButton sportButton;
    public Handler handler;
    public long startTime;
    public SkipData skipData;
    public long challengeId;
    public boolean readyMode;
    public boolean complete;
    public int targetCount;
    public int targetTime;
    public View countDownView;
    public TextView exitCountDownText;
    public int minCount;
    public int minTime;
    public String[] sportSkinNames = new String[]{"sport_skin_1", "sport_skin_2", "sport_skin_3", "sport_skin_4", "sport_skin_5", "sport_skin_6", "sport_skin_7", "sport_skin_8", "sport_skin_9"};

    public String[] jflSkinNames = new String[]{"jfl_skin_1", "jfl_skin_2", "jfl_skin_3"};

    public SkipCallback skipCallback;

    public SkipDataListener skipDataListener;
    public RopeSkipCompleteListener ropeSkipCompleteListener;

    public TextView hintText;
    public TextView pkCountText;
    public TextView timeLabel;
    public TextView bestResultText;
    public LinearLayout buttonContainer;
    public LinearLayout bestResultLayout;
    public LongTouchButtonListener longTouchListener;
    public BackgroundChangeListener backgroundChangeListener;
    public CloseActivityListener closeActivityListener;

    abstract public void setSportButtonOnClickListener(OnClickListener onClickListener);

    public interface RopeSkipCompleteListener {
        public void onComplete(SkipData skipData);
    }

    public interface BackgroundChangeListener {

        public void onBackgroundChange(int color, boolean changeBg);
    }

    public interface CloseActivityListener {

        public void onClose();
    }

    public BaseRopeView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public BaseRopeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public abstract void connectDevice(String deviceAddress, boolean autoReconnect, ConnectCallback callback);

    public abstract void setSkinIndex(int skinIndex);


    public void setTargetTime(int targetTime) {
        this.targetTime = targetTime;
    }


    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    private void setExitCountDownTime(int seconds) {
        if (exitCountDownText != null) {
            // Produces text such as "<end text>(3)". It does nothing until the overlay has been
            // inflated on the first press.
            String text = context.getResources().getString(R.string.end_button_text) + "(" + seconds + ")";
            exitCountDownText.setText(text);
        }
    }

    /**
     * Button styles from AppConfig: 1 is circle, 2 is outline, 3 is slide-unlock, and any other
     * value is the progress hold button. The hint starts invisible; subclasses keep it hidden once
     * a skip is counted.
     */
    public void initSportButton() {
        if (sportButton != null) {
            buttonContainer.removeView(sportButton);
            buttonContainer.removeView(hintText);
        }
        HoldListener holdListener = new HoldListener() {
            @Override
            public void onTick(int time) {
                setExitCountDownTime(time);
            }

            @Override
            public void onPress() {
                // The overlay is inflated once and reused on later presses. Its countdown text
                // starts at 4.
                if (countDownView == null) {
                    countDownView = LayoutInflater.from(context).inflate(R.layout.exit_count_down, null);
                    exitCountDownText = countDownView.findViewById(R.id.exit_count_down_text);
                    setExitCountDownTime(4);
                }
                if (context instanceof Activity) {
                    View decorView = ((Activity) context).getWindow().getDecorView();
                    if (decorView instanceof FrameLayout) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        int[] locations = new int[2];
                        sportButton.getLocationOnScreen(locations);
                        // Places the overlay 70dp above the button's top edge on screen. For
                        // example, a button at y=1600px on a density-3 screen gives a top margin
                        // of 1390px.
                        layoutParams.topMargin = locations[1] - DensityUtils.dpToPx(context, 70f);
                        ((FrameLayout) decorView).addView(countDownView, layoutParams);
                    }
                }
            }

            @Override
            public void onRelease() {
                if (context instanceof Activity) {
                    View decorView = ((Activity) context).getWindow().getDecorView();
                    // The overlay can have only one parent. It is removed here and in onComplete
                    // so the next press can add it again.
                    if (decorView instanceof FrameLayout && countDownView != null) {
                        ((FrameLayout) decorView).removeView(countDownView);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (context instanceof Activity) {
                    View decorView = ((Activity) context).getWindow().getDecorView();
                    if (decorView instanceof FrameLayout && countDownView != null) {
                        ((FrameLayout) decorView).removeView(countDownView);
                    }
                }
                // A completed hold is what triggers the long-touch listener. A press released
                // early only removes the overlay.
                if (longTouchListener != null) {
                    longTouchListener.onLongTouch();
                }
            }
        };

        int startButtonStyle = AppConfig.getStartButtonStyle();
        if (startButtonStyle == 1) {
            sportButton = new CircleHoldButton(context);
        } else if (startButtonStyle == 2) {
            sportButton = new OutlineHoldButton(context);
        } else if (startButtonStyle == 3) {
            sportButton = new SlideUnlockButton(context);
        } else {
            sportButton = new ProgressHoldButton(context);
        }
        sportButton.setButtonLongTouchListener(holdListener);

        hintText = new TextView(context);
        hintText.setTextSize(14);
        hintText.setText(R.string.skip_hint);
        hintText.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonContainer.addView(hintText, hintParams);

        LinearLayout.LayoutParams params;
        // The slide-unlock style is the only one stretched to full width, with 15dp margins on
        // each side.
        if (startButtonStyle == 3) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtils.dpToPx(context, 10f);
            params.rightMargin = DensityUtils.dpToPx(context, 15f);
            params.leftMargin = DensityUtils.dpToPx(context, 15f);
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtils.dpToPx(context, 10f);
        }
        buttonContainer.addView(sportButton, params);
    }


    /**
     * Used when the device reports SWITCH. Skip count is checked before time. A result below
     * either configured minimum gets a tip dialog that closes the screen instead of offering the
     * report. Nothing happens when no sample has arrived yet.
     */
    public void confirmFinish() {
        if (skipData != null) {
            int sportNumberMin = AppConfig.getSportsNumberMin();
            int sportTimeMin = AppConfig.getSportsTimeMin();
            if (skipData.getSkipCount() < sportNumberMin) {
                showTipDialog(String.format(getResources().getString(R.string.tip_count_too_low), sportNumberMin), getResources().getString(R.string.dialog_title_switch));
            } else if (skipData.getSkipTime() < sportTimeMin) {
                showTipDialog(String.format(getResources().getString(R.string.tip_time_too_short), sportTimeMin), getResources().getString(R.string.dialog_title_switch));
            } else {
                showReportDialog(getResources().getString(R.string.dialog_title_switch));
            }

        }
    }

    /**
     * Same checks as confirmFinish, but triggered by RESET and titled with the reset string.
     */
    public void confirmStop() {
        if (skipData != null) {
            int sportNumberMin = AppConfig.getSportsNumberMin();
            int sportTimeMin = AppConfig.getSportsTimeMin();
            if (skipData.getSkipCount() < sportNumberMin) {
                showTipDialog(String.format(getResources().getString(R.string.tip_count_too_low), sportNumberMin), getResources().getString(R.string.dialog_title_reset));
            } else if (skipData.getSkipTime() < sportTimeMin) {
                showTipDialog(String.format(getResources().getString(R.string.tip_time_too_short), sportTimeMin), getResources().getString(R.string.dialog_title_reset));
            } else {
                showReportDialog(getResources().getString(R.string.dialog_title_reset));
            }
        }
    }


    public void registerSkipCallback() {
        this.skipCallback = new SkipCallback() {
            @Override
            public void onSkip(SkipData skipData) {
                // Once complete is set, every later sample is ignored. RESET and SWITCH set
                // complete before their dialog, so samples arriving after them are dropped.
                if (complete) return;
                if (skipData.getSkipState() == RopeSkipState.NORMAL) {
                    updateSkipData(skipData);
                } else if (skipData.getSkipState() == RopeSkipState.END) {
                    updateSkipData(skipData);
                } else if (skipData.getSkipState() == RopeSkipState.RESET) {
                    complete = true;
                    confirmStop();
                } else if (skipData.getSkipState() == RopeSkipState.SWITCH) {
                    complete = true;
                    confirmFinish();
                }
            }
        };
        RopeBleManager.setSkipCallback(skipCallback);
    }

    public abstract void updateSkipData(SkipData skipData);

    public void setBackgroundChangeListener(BackgroundChangeListener listener) {
        this.backgroundChangeListener = listener;
    }

    public void setCloseActivityListener(CloseActivityListener listener) {
        this.closeActivityListener = listener;
    }

    public void showTipDialog(String message, String title) {
        ConfirmDialog dialog = new ConfirmDialog(context) {
            @Override
            public void onConfirm() {
                if (closeActivityListener != null) {
                    closeActivityListener.onClose();
                }
            }
        };
        dialog.showMessage(message);
        // A null or empty title falls back to the default title.
        if (!TextUtils.isEmpty(title)) {
            dialog.showTitle(title);
        } else {
            dialog.showTitle(getResources().getString(R.string.dialog_title_default));
        }
        dialog.confirmButton.setTextColor(AppConfig.getThemeColor());
        dialog.show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Generated samples only run when this AppConfig flag is on. startTimer itself does
        // nothing in ready mode.
        if (AppConfig.isEnabledFlag())
            startTimer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending messages are cleared and the handler nulled. An already running handleMessage
        // then finds null and does not reschedule.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void showReportDialog(String title) {
        ConfirmDialog2 dialog = new ConfirmDialog2(context) {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(context, RopeReportActivity.class);
                // Only a positive challengeId switches the sample to challenge mode and passes the
                // id to the report.
                if (challengeId > 0) {
                    skipData.setRopeMode(RopeMode.CHALLENGE);
                    intent.putExtra("challengeId", challengeId);
                }
                intent.putExtra("skipData", skipData);
                context.startActivity(intent);
                if (closeActivityListener != null) {
                    closeActivityListener.onClose();
                }
            }

            @Override
            public void onCancel() {
                // Both confirm and cancel close the screen. Cancel only skips opening the report.
                if (closeActivityListener != null) {
                    closeActivityListener.onClose();
                }
            }
        };
        dialog.setCancelText(getResources().getString(R.string.report_cancel));
        dialog.setConfirmText(getResources().getString(R.string.report_confirm));
        dialog.setSubtitle(getResources().getString(R.string.report_subtitle));
        dialog.setMessage(title);
        dialog.show();
    }


    // Feeds generated skip data (two skips per second) to the skip callback
    public final void startTimer() {
        // Uses the Handler constructor without a Looper, so messages run on the thread that calls
        // this, which is the main thread when reached from onAttachedToWindow. The first sample
        // comes after 1000ms, then one every 300ms.
        if (readyMode) {
            return;
        } else {
            startTime = System.currentTimeMillis();
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    SkipData skipData = new SkipData();
                    float time = (System.currentTimeMillis() - startTime) / 1000.0f;
                    // At 2.7s elapsed, the time is 2 and the count is (int) 5.4 = 5.
                    skipData.setSkipTime((int) time);
                    skipData.setSkipCount((int) (time * 2));
                    skipData.setTargetCount(targetCount);
                    skipData.setTargetTime(targetTime);
                    skipData.setSkipState(RopeSkipState.NORMAL);

                    // The mode is derived from which targets are positive. A negative target
                    // matches no branch, and the mode stays unset.
                    if (targetCount > 0 && targetTime == 0) {
                        skipData.setRopeMode(RopeMode.COUNT);
                    } else if (targetCount == 0 && targetTime > 0) {
                        skipData.setRopeMode(RopeMode.TIME);
                    } else if (targetCount == 0 && targetTime == 0) {
                        skipData.setRopeMode(RopeMode.FREE);
                    } else if (targetCount > 0 && targetTime > 0) {
                        skipData.setRopeMode(RopeMode.COUNT_TIME);
                    }
                    if (skipCallback != null) {
                        skipCallback.onSkip(skipData);
                    }
                    // Rescheduling stops once onDetachedFromWindow nulls the handler.
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(1, 300);
                    }
                    // Returning false also lets the Handler's own handleMessage run.
                    return false;
                }
            });
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }


    public void setChallenge(ChallengeBean.LevelVOListDTO challenge) {
    }

    public void setChallengeId(long challengeId) {
        this.challengeId = challengeId;
    }

    public void setSkipDataListener(SkipDataListener skipDataListener) {
        this.skipDataListener = skipDataListener;
    }

    public SkipData getSkipData() {
        return skipData;
    }

    public void setLongTouchBtnListener(LongTouchButtonListener longTouchListener) {
        this.longTouchListener = longTouchListener;
    }

    public void setRopeSkipCompleteListener(RopeSkipCompleteListener ropeSkipCompleteListener) {
        this.ropeSkipCompleteListener = ropeSkipCompleteListener;
    }

    public void setReadyMode(boolean readyMode) {
        this.readyMode = readyMode;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public int getTargetTime() {
        return targetTime;
    }

    public void setBestResult(String bestResult) {
        bestResultLayout.setVisibility(View.VISIBLE);
        bestResultText.setText(bestResult);
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
        // A minimum count of 0 is replaced by 50.
        if (minCount == 0) {
            this.minCount = 50;
        }
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public void setPkCount(String pkCount) {
        pkCountText.setVisibility(View.VISIBLE);
        pkCountText.setText(pkCount);
    }

    public abstract void setEditEnable(boolean enable);
}
