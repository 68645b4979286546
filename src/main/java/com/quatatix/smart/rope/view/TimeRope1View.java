package com.quatatix.smart.rope.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.DebouncedClickListener;
import app.config.MemberManager;
import app.dialog2.DurationDialog;
import app.ui.hold.ProgressHoldButton;
import res.R;
import app.utils.DateUtil;
import app.utils.NumberUtil;

import com.quatatix.smart.rope.lib.RopeMode;
import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;

/***************************************************************************************
 * 计时跳绳view
 ***************************************************************************************/

public class TimeRope1View extends RopeSportSkinView {

    public TimeRope1View(@NonNull Context context) {
        super(context);
    }

    public TimeRope1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Timed mode: the main text shows elapsed time, and the count moves to the left value.
     * Completion depends only on time.
     */
    @Override
    public void updateSkipData(SkipData skipData) {
        int count = skipData.getSkipCount();
        if (count > 0){//隐藏提示
            hintText.setVisibility(INVISIBLE);
        }
        int second = skipData.getSkipTime();
        String text = DateUtil.formatClock(second);
        topNumText.setText(text);
        // Truncated percent of the target time. For example, 45 s of 60 s gives 75. It keeps
        // rising past 100 if samples continue.
        int progress = (int) ((second*1f / targetTime)*100);
        progressView.setProgress(progress);
        leftValueText.setText(""+count);
        float burnCalories = RopeBleManager.getRopeSkipCalories(count, MemberManager.getCurrentMember().getWeight());
        // Rounded to two decimals so the stored value matches the displayed one.
        skipData.setBurnCalories(NumberUtil.roundFloat(burnCalories, 2));
        rightValueText.setText(NumberUtil.roundToString(burnCalories, 2));
        skipData.setRopeMode(RopeMode.TIME);
        this.skipData = skipData;
        if (skipDataListener != null){
            skipDataListener.onSkipData(skipData);
        }

        // Reaching the target time always counts as complete, however many jumps were made.
        if (second >= targetTime){
            // The flag is set before notifying, so this fires once per run. Without a listener it
            // stays false.
            if (ropeSkipCompleteListener != null && !complete){
                complete = true;
                skipData.setComplete(true);
                ropeSkipCompleteListener.onComplete(skipData);
            }
        }
    }

    @Override
    public void setReadyMode(boolean isReadyMode) {
        super.setReadyMode(isReadyMode);
        // Only the running state is relabelled here. The ready-state labels are left as the parent
        // sets them.
        if (!isReadyMode){
            leftLabelText.setText(R.string.skip_count);
            if (sportButton instanceof ProgressHoldButton)
                sportButton.setBtnText(getResources().getString(R.string.hold_button_text));
        }
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        editText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                DurationDialog dialog = new DurationDialog(context){
                    @Override
                    public void onConfirm(int time) {
                        TimeRope1View.this.setTargetTime(time);
                    }
                };
                // The dialog enforces the lower bound. The confirmed value is applied as is.
                dialog.setMinMinute(minTime);
                dialog.show();
            }
        });
    }



}
