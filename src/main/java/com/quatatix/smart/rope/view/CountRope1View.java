/*
 * Drives a count-target rope-skipping screen on RopeSportSkinView. updateSkipData turns each skip
 * report into the shown count, progress, clock time and calories, forwards it to skipDataListener,
 * and fires the completion listener once the count or time target is reached. initViews lets the
 * user set the target count through a number dialog limited to minCount..9999, and setReadyMode
 * switches the label and start-button text.
 */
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
import app.dialog2.NumberInputDialog;
import app.ui.hold.ProgressHoldButton;
import app.utils.DateUtil;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

public class CountRope1View extends RopeSportSkinView {
    public CountRope1View(@NonNull Context context) {
        super(context);
    }

    public CountRope1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateSkipData(SkipData skipData) {
        int skipCount = skipData.getSkipCount();
        // The hint is hidden once counting starts and is not shown again here.
        if (skipCount > 0) {
            hintText.setVisibility(INVISIBLE);
        }

        topNumText.setText(skipCount + "");
        // 更新目标进度
        int progress = (int) (skipCount * 1.0f / targetCount * 100);
        progressView.setProgress(progress);

        int skipTime = skipData.getSkipTime();
        String time = DateUtil.formatClock(skipTime);
        leftValueText.setText(time);

        // Calories come from the count and the current member's weight. The value is rounded to 2
        // decimals both for the stored field and for the shown text.
        float burnCalories = RopeBleManager.getRopeSkipCalories(skipCount, MemberManager.getCurrentMember().getWeight());
        skipData.setBurnCalories(NumberUtil.roundFloat(burnCalories, 2));
        rightValueText.setText(NumberUtil.roundToString(burnCalories, 2));

        // The data is tagged as COUNT mode, kept, and sent to skipDataListener before the
        // completion check. So that listener receives this report before any complete flag is set
        // on it.
        skipData.setRopeMode(RopeMode.COUNT);
        this.skipData = skipData;
        if (skipDataListener != null) {
            skipDataListener.onSkipData(skipData);
        }

        // 未设目标时间时只按次数判断
        if (targetTime <= 0) {
            if (skipCount >= targetCount) {
                // The complete field makes the completion callback fire at most once. It is
                // latched only when a listener exists, so with no listener it stays false.
                if (ropeSkipCompleteListener != null && !complete) {
                    complete = true;
                    skipData.setComplete(true);
                    ropeSkipCompleteListener.onComplete(skipData);
                }
            }
        } else {
            // 次数或者时间达到目标值
            boolean countComplete = skipCount >= targetCount;
            boolean timeComplete = skipTime >= targetTime;
            if (countComplete || timeComplete) {
                if (ropeSkipCompleteListener != null && !complete) {
                    complete = true;
                    // 在目标时间内达到目标次数才算完成
                    skipData.setComplete(countComplete && skipTime <= targetTime);
                    ropeSkipCompleteListener.onComplete(skipData);
                }
            }
        }
    }

    @Override
    public void setReadyMode(boolean ready) {
        super.setReadyMode(ready);
        if (ready) {
            // When the view is not ready, the label is cleared, and a ProgressHoldButton gets its
            // start text back.
            labelText.setText(res.R.string.rope_ready_tip);
        } else {
            labelText.setText("");
            if (sportButton instanceof ProgressHoldButton) {
                sportButton.setBtnText(getResources().getString(res.R.string.sport_button_start));
            }
        }
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        editText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                new NumberInputDialog(context) {
                    @Override
                    public void onNumberConfirmed(int number) {
                        // An invalid number shows a toast and returns before dismiss, so the
                        // dialog stays open for another try.
                        if (number < minCount) {
                            ToastUtil.showToast(mContext, String.format(getResources().getString(res.R.string.target_count_min_tip), minCount));
                            return;
                        }

                        if (number > 9999) {
                            ToastUtil.showToast(mContext, getResources().getString(res.R.string.target_count_max_tip));
                            return;
                        }

                        // A number between minCount and 9999 becomes the new target, and only then
                        // does the dialog close.
                        setTargetCount(number);
                        dismiss();
                    }
                }.show();
            }
        });
    }
}
