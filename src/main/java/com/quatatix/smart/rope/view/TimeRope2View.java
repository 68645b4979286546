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
 * 限时跳绳-运动view
 ***************************************************************************************/

public class TimeRope2View extends RopeSportProgressView {
    public TimeRope2View(@NonNull Context context) {
        super(context);
    }

    public TimeRope2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Limited-time run: elapsed time is the main value, progress follows time, and only the time
     * target ends the run.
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
        // Truncated percent of the target time. For example, 90 s of 120 s gives 75, and 119 s
        // gives 99.
        setProgress((int)((second*1f / targetTime)*100));
        leftValueText.setText(""+count);
        float burnCalories = RopeBleManager.getRopeSkipCalories(count, MemberManager.getCurrentMember().getWeight());
        // The sample gets the same two-decimal calories that are shown, before listeners receive
        // it.
        skipData.setBurnCalories(NumberUtil.roundFloat(burnCalories, 2));
        rightValueText.setText(NumberUtil.roundToString(burnCalories, 2));
        skipData.setRopeMode(RopeMode.TIME);
        this.skipData = skipData;
        if (skipDataListener != null){
            skipDataListener.onSkipData(skipData);
        }

        // Time alone decides the end, and the result is always marked complete.
        if (second >= targetTime){
            // The flag is raised before the callback so it fires once. It stays false while no
            // listener is set.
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
        // The label reads as the target before the run and as the elapsed time during it.
        if (isReadyMode){
            labelText.setText(R.string.target_time);
        }else {
            labelText.setText(R.string.skip_time);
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
                        TimeRope2View.this.setTargetTime(time);
                    }
                };
                // The minimum minute comes from minTime. The value from onConfirm is applied
                // without further checks.
                dialog.setMinMinute(minTime);
                dialog.show();
            }
        });
    }


}
