package com.quatatix.smart.rope.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.DebouncedClickListener;
import app.config.MemberManager;
import app.dialog2.NumberInputDialog;
import app.ui.hold.ProgressHoldButton;
import res.R;
import app.utils.DateUtil;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.rope.lib.RopeMode;
import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;

/***************************************************************************************
 * 计数跳绳-运动view
 ***************************************************************************************/

public class CountRopeView extends RopeSkinCircleView {
    public CountRopeView(@NonNull Context context) {
        super(context);
    }

    public CountRopeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Updates the circle layout from one sample. Calories and mode are written into the sample
     * before it is forwarded and before completion is checked.
     */
    @Override
    public void updateSkipData(SkipData skipData) {
        int count = skipData.getSkipCount();
        if (count > 0){//隐藏提示
            hintText.setVisibility(INVISIBLE);
        }
        topNumText.setText(""+count);
        // Truncated percent of the target count. For example, 75 of 300 gives 25, and 299 of 300
        // gives 99. It is not capped at 100 here.
        int progress = (int) ((count*1f / targetCount)*100);
        circleProgress.setProgress(progress);
        int second = skipData.getSkipTime();
        String text = DateUtil.formatClock(second);
        leftValueText.setText(text);
        float burnCalories = RopeBleManager.getRopeSkipCalories(count, MemberManager.getCurrentMember().getWeight());
        // The sample keeps the same two-decimal calories as the text, so stored and shown values
        // agree.
        skipData.setBurnCalories(NumberUtil.roundFloat(burnCalories, 2));
        rightValueText.setText(NumberUtil.roundToString(burnCalories, 2));
        skipData.setRopeMode(RopeMode.COUNT);
        this.skipData = skipData;
        if (skipDataListener != null){
            skipDataListener.onSkipData(skipData);
        }

        if (targetTime <= 0){//没有目标时间：跳的总次数大于等于目标次数即完成
            if (count >= targetCount){
                // The flag is set before notifying, so the event fires once per run. Without a
                // listener it stays false.
                if (ropeSkipCompleteListener != null && !complete){
                    complete = true;
                    skipData.setComplete(true);
                    ropeSkipCompleteListener.onComplete(skipData);
                }
            }
        }else {//完成判断条件：跳的总次数达到了目标，或者总时间达到了目标
            if ((count >= targetCount || second >= targetTime) ){
                if (ropeSkipCompleteListener != null && !complete){
                    complete = true;
                    // Either limit ends the run. The complete flag is true only when the count was
                    // reached no later than the target time. With a target of 200 in 120 s, 200
                    // jumps at 100 s gives true, and 150 jumps at 120 s gives false.
                    skipData.setComplete(count >= targetCount && second <= targetTime ? true : false);
                    ropeSkipCompleteListener.onComplete(skipData);
                }
            }
        }
    }

    @Override
    public void setReadyMode(boolean isReadyMode) {
        super.setReadyMode(isReadyMode);
        if (isReadyMode){
            topLabelText.setText(R.string.target_count);
        }else {
            topLabelText.setText(R.string.skip_count);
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
                new NumberInputDialog(context){
                    @Override
                    public void onNumberConfirmed(int number) {
                        // The dialog closes only for values from minCount to 9999. Other values
                        // show a toast and keep it open.
                        if (number < minCount){
                            ToastUtil.showToast(appContext, String.format(CountRopeView.this.getResources().getString(R.string.target_count_too_small), minCount));
                            return;
                        }
                        if (number > 9999){
                            ToastUtil.showToast(appContext, CountRopeView.this.getResources().getString(R.string.target_count_too_large));
                            return;
                        }
                        CountRopeView.this.setTargetCount(number);
                        dismiss();
                    }
                }.show();
            }
        });
    }



}
