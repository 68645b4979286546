package com.quatatix.smart.rope.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatatix.smart.rope.lib.RopeMode;
import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;

import app.callback.DebouncedClickListener;
import app.config.MemberManager;
import app.dialog2.DurationDialog;
import app.ui.hold.ProgressHoldButton;
import res.R;
import app.utils.DateUtil;
import app.utils.NumberUtil;

/**
 * Time-target skin on the circle layout. Progress is elapsed skip time over targetTime, shown on
 * circleProgress.
 */
public class TimeRopeView extends RopeSkinCircleView {

    public TimeRopeView(@NonNull Context context) {
        super(context);
    }

    public TimeRopeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateSkipData(SkipData skipData) {
        int skipCount = skipData.getSkipCount();
        if (skipCount > 0) {
            hintText.setVisibility(View.INVISIBLE);
        }
        int skipTime = skipData.getSkipTime();
        String formatTime = DateUtil.formatClock(skipTime);
        topNumText.setText(formatTime);
        // For example, skipTime 30 and targetTime 120 give 25. A targetTime of 0 makes the float
        // division infinite or NaN, which casts to Integer.MAX_VALUE or 0.
        int progress = (int) (1.0f * skipTime / targetTime * 100);
        circleProgress.setProgress(progress);
        leftValueText.setText("" + skipCount);
        float calories = RopeBleManager.getRopeSkipCalories(skipCount, MemberManager.getCurrentMember().getWeight());
        // The sample carries the calories rounded to two decimals, matching the text shown on the
        // right.
        skipData.setBurnCalories(NumberUtil.roundFloat(calories, 2));
        rightValueText.setText(NumberUtil.roundToString(calories, 2));

        skipData.setRopeMode(RopeMode.TIME);

        // This sample becomes the one that the finish and stop dialogs read in the base class.
        this.skipData = skipData;
        if (skipDataListener != null) {
            skipDataListener.onSkipData(skipData);
        }

        // This fires once because complete is set here, but only when a listener exists. Once
        // complete is set, the base skip callback drops all further samples.
        if (skipTime >= targetTime && ropeSkipCompleteListener != null && !complete) {
            complete = true;
            skipData.setComplete(true);
            ropeSkipCompleteListener.onComplete(skipData);
        }
    }

    @Override
    public void setReadyMode(boolean readyMode) {
        super.setReadyMode(readyMode);
        if (readyMode) {
            topLabelText.setText(R.string.label_ready);
        } else {
            topLabelText.setText(R.string.label_in_progress);
            leftLabelText.setText(R.string.label_skip_count);
            if (sportButton instanceof ProgressHoldButton) {
                sportButton.setBtnText(getResources().getString(R.string.end_button_text));
            }
        }
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        editText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Unlike the edit icon on the panel skin, this click path does not check
                // readyMode.
                DurationDialog durationDialog = new DurationDialog(context) {
                    @Override
                    public void onConfirm(int minute) {
                        setTargetTime(minute);
                    }
                };
                durationDialog.setMinMinute(minTime);
                durationDialog.show();
            }
        });
    }

}
