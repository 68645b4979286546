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

public class CountRope3View extends RopeSkinPanelView {
    public CountRope3View(@NonNull Context context) {
        super(context);
    }

    public CountRope3View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Same flow as the other count views: update the texts and progress, fill calories and mode
     * into the sample, forward it, then check completion once.
     */
    @Override
    public void updateSkipData(SkipData skipData) {
        int count = skipData.getSkipCount();
        if (count > 0){//隐藏提示
            hintText.setVisibility(INVISIBLE);
        }
        topNumText.setText(""+count);
        // Truncated percent of the target count. For example, 30 of 120 gives 25. Above the target
        // the value exceeds 100 and is passed on unchanged.
        setProgress((int)((count*1f / targetCount)*100));
        int second = skipData.getSkipTime();
        String text = DateUtil.formatClock(second);
        leftValueText.setText(text);
        float burnCalories = RopeBleManager.getRopeSkipCalories(count, MemberManager.getCurrentMember().getWeight());
        // Stored rounded to two decimals, matching the text shown beside it.
        skipData.setBurnCalories(NumberUtil.roundFloat(burnCalories, 2));
        rightValueText.setText(NumberUtil.roundToString(burnCalories, 2));
        skipData.setRopeMode(RopeMode.COUNT);
        this.skipData = skipData;
        if (skipDataListener != null){
            skipDataListener.onSkipData(skipData);
        }

        if (targetTime <= 0){//没有目标时间：跳的总次数大于等于目标次数即完成
            if (count >= targetCount){
                if (ropeSkipCompleteListener != null && !complete){
                    // Raised before the callback so later samples cannot report completion again.
                    // It stays false while no listener is set.
                    complete = true;
                    skipData.setComplete(true);
                    ropeSkipCompleteListener.onComplete(skipData);
                }
            }
        }else {//完成判断条件：跳的总次数达到了目标，或者总时间达到了目标
            if ((count >= targetCount || second >= targetTime) ){
                if (ropeSkipCompleteListener != null && !complete){
                    complete = true;
                    // The run stops on either limit, but the flag is true only when the count was
                    // reached within the target time. With 50 jumps in 30 s, 50 jumps at 20 s
                    // gives true, and 40 jumps at 30 s gives false.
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

        editIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The target can only be edited before the run starts. Clicks during a run are
                // ignored.
                if (!readyMode){
                    return;
                }
                new NumberInputDialog(context){
                    @Override
                    public void onNumberConfirmed(int number) {
                        // A rejected value keeps the dialog open. Accepted targets lie between
                        // minCount and 9999 inclusive.
                        if (number < minCount){
                            ToastUtil.showToast(appContext, String.format(CountRope3View.this.getResources().getString(R.string.target_count_too_small), minCount));
                            return;
                        }
                        if (number > 9999){
                            ToastUtil.showToast(appContext, CountRope3View.this.getResources().getString(R.string.target_count_too_large));
                            return;
                        }
                        CountRope3View.this.setTargetCount(number);
                        dismiss();
                    }
                }.show();
            }
        });
    }



}
