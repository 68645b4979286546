/*
 * Bottom sheet that lets the user pick a decimal value on a scrolling ruler from 0 to 200 in 0.1
 * steps and reports it through the subclass's onConfirm. initViews finds the views, seeds the
 * ruler with currentValue and colours the indicator, arrow, value text and confirm button with the
 * value from RulerLauncher.getLaunchMode. The ruler listener keeps currentValue and the value
 * label in step, and the confirm handler reads currentValue. setValue, setTitle, setMessage and
 * setIcon write to views, so they work only after initViews has run.
 */
package com.quatatix.smart.ruler;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.view.SmartRulerView;

import app.callback.DebouncedClickListener;
import app.dialog2.BaseDialog;
import app.ruler.RulerLauncher;
import app.common.ui.GlideImageLoader;
import app.utils.DensityUtils;
import app.utils.NumberUtil;

public abstract class AbstractRulerDialog extends BaseDialog {
    protected SmartRulerView rulerView;
    protected ImageView iconView;
    protected TextView titleText;
    protected TextView messageText;
    protected TextView valueText;
    protected TextView confirmButton;
    /**
     * The ruler listener writes this field, and the confirm handler and setValue read it. Its
     * starting value is what the label and ruler show when the dialog first opens.
     */
    protected float currentValue = 30.0f; // 默认值

    public AbstractRulerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ruler_select;
    }

    @Override
    public void initViews() {
        rulerView = findViewById(R.id.ruler_view);
        rulerView.setRange(currentValue, 0f, 200f, 0.1f);
        iconView = findViewById(R.id.icon_image);
        titleText = findViewById(R.id.dialog_title_text);
        valueText = findViewById(R.id.value_text);
        valueText.setText("" + NumberUtil.roundToString(currentValue, 1));
        messageText = findViewById(R.id.message_text);
        valueText.setTextColor(RulerLauncher.getLaunchMode(context));

        rulerView.setOnValueChangeListener(new SmartRulerView.OnValueChangeListener() {
            @Override
            public void onValueChanged(float currentValue) {
                AbstractRulerDialog.this.currentValue = currentValue;
                valueText.setText(NumberUtil.roundToString(AbstractRulerDialog.this.currentValue, 1));
                // A value of exactly zero dims the confirm button to half opacity, which matches
                // the confirm handler ignoring zero.
                if (AbstractRulerDialog.this.currentValue == 0) {
                    confirmButton.setAlpha(0.5f);
                } else {
                    confirmButton.setAlpha(1.0f);
                }
            }


        });
        // 设置指示线颜色
        View indicatorView = findViewById(R.id.indicator_view);
        indicatorView.setBackgroundColor(RulerLauncher.getLaunchMode(context));
        // 设置箭头颜色
        ImageView arrow = findViewById(R.id.arrow_view);
        arrow.getDrawable().setTint(RulerLauncher.getLaunchMode(context));

        // 确认按钮
        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setBackgroundColor(RulerLauncher.getLaunchMode(context));
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only positive values are passed on. The dialog is not dismissed here, so it
                // stays open after the callback unless onConfirm closes it.
                if (currentValue > 0) {
                    onConfirm(currentValue);
                }
            }
        });
        View close = findViewById(R.id.close_dialog_button);
        close.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 确认按钮的回调
     */
    public abstract void onConfirm(float value);

    /**
     * Zero and negative values are ignored. Otherwise the label is updated to one decimal place,
     * and the ruler is re-seeded with the same 0 to 200 range and 0.1 step so it moves to the new
     * value.
     */
    public void setValue(float value) {
        if (value > 0) {
            currentValue = value;
            valueText.setText("" + NumberUtil.roundToString(value, 1));
            rulerView.setRange(currentValue, 0f, 200f, 0.1f);
        }
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 设置图标
     */
    public void setIcon(int icon) {
        GlideImageLoader.loadResourceRounded(context, icon, iconView, DensityUtils.dp2px(context, 10.0f), Color.WHITE);
    }

    @Override
    public void show() {
        super.show();
    }
}
