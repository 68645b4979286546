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

public class CountRope2View extends RopeSportProgressView {
    public CountRope2View(@NonNull Context context) {
        super(context);
    }

    public CountRope2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Refreshes the count screen from one device sample. It fills in the sample's calories and
     * mode, forwards the sample, then checks for completion at most once per run.
     */
    @Override
    public void updateSkipData(SkipData skipData) {
        int count = skipData.getSkipCount();
        if (count > 0){//隐藏提示
            hintText.setVisibility(INVISIBLE);
        }
        topNumText.setText(""+count);
        // Percent of the target count, truncated. For example, 150 of 200 gives 75, and 199 of 200
        // gives 99. Past the target the value goes above 100 and is passed on unchanged.
        setProgress((int)((count*1f / targetCount)*100));
        int second = skipData.getSkipTime();
        String text = DateUtil.formatClock(second);
        leftValueText.setText(text);
        float burnCalories = RopeBleManager.getRopeSkipCalories(count, MemberManager.getCurrentMember().getWeight());
        // The sample stores the same two-decimal value that is shown, so listeners see what the
        // screen shows.
        skipData.setBurnCalories(NumberUtil.roundFloat(burnCalories, 2));
        rightValueText.setText(NumberUtil.roundToString(burnCalories, 2));
        skipData.setRopeMode(RopeMode.COUNT);
        this.skipData = skipData;
        // Sent before the completion check, with calories and mode already set.
        if (skipDataListener != null){
            skipDataListener.onSkipData(skipData);
        }

        if (targetTime <= 0){//没有目标时间：跳的总次数大于等于目标次数即完成
            if (count >= targetCount){
                if (ropeSkipCompleteListener != null && !complete){
                    // Set before the callback so it fires only once. It is set only when a
                    // listener exists, so a listener attached later still gets the event.
                    complete = true;
                    skipData.setComplete(true);
                    ropeSkipCompleteListener.onComplete(skipData);
                }
            }
        }else {//完成判断条件：跳的总次数达到了目标，或者总时间达到了目标
            if ((count >= targetCount || second >= targetTime) ){
                if (ropeSkipCompleteListener != null && !complete){
                    complete = true;
                    // With a time target, the run ends at whichever limit is hit first, but it
                    // counts as complete only if the count was reached in time. With a target of
                    // 100 in 60 s, 100 jumps at 45 s gives true, and 80 jumps at 60 s gives false.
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
            labelText.setText(R.string.target_count);
        }else {
            labelText.setText(R.string.skip_count);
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
                        // Input out of range leaves the dialog open with a toast. Only a value
                        // from minCount to 9999 is applied and dismisses it.
                        if (number < minCount){
                            ToastUtil.showToast(context3, String.format(CountRope2View.this.getResources().getString(R.string.target_count_too_small), minCount));
                            return;
                        }
                        if (number > 9999){
                            ToastUtil.showToast(context3, CountRope2View.this.getResources().getString(R.string.target_count_too_large));
                            return;
                        }
                        CountRope2View.this.setTargetCount(number);
                        dismiss();
                    }
                }.show();
            }
        });
    }



}
