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
 * Time-target skin on the panel layout. Progress is elapsed skip time over targetTime. Completion
 * fires once elapsed time reaches the target.
 */
public class TimeRope3View extends RopeSkinPanelView {

    public TimeRope3View(@NonNull Context context) {
        super(context);
    }

    public TimeRope3View(@NonNull Context context, @Nullable AttributeSet attrs) {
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
        // For example, skipTime 45 and targetTime 60 give 75. With targetTime 0 the float division
        // gives infinity (or NaN at skipTime 0), and the int cast turns that into
        // Integer.MAX_VALUE (or 0).
        setProgress((int) (1.0f * skipTime / targetTime * 100));

        leftValueText.setText("" + skipCount);
        float calories = RopeBleManager.getRopeSkipCalories(skipCount, MemberManager.getCurrentMember().getWeight());
        // The stored value and the displayed text are both rounded to two decimals from the same
        // raw figure.
        skipData.setBurnCalories(NumberUtil.roundFloat(calories, 2));
        rightValueText.setText(NumberUtil.roundToString(calories, 2));

        skipData.setRopeMode(RopeMode.TIME);

        // Kept so that confirmFinish and confirmStop in the base class read the latest sample.
        this.skipData = skipData;

        if (skipDataListener != null) {
            skipDataListener.onSkipData(skipData);
        }

        // The complete flag limits this to one call, and it is only set when a listener is
        // attached. The skip-data listener above has already received this object before it is
        // marked complete.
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
        editIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The target can only be changed while in ready mode, before skipping starts.
                if (!readyMode) return;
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
