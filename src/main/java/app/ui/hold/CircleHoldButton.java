/*
 * Draws a round hold button whose progress ring fills during a three-second press and then reports
 * completion. A touch listener starts a press on DOWN and ends it on UP or CANCEL, while a lazily
 * made Handler ticks every 20 ms. Both share the elapsed and holding fields, and the timer
 * advances only while holding is true. setReady swaps the icon, and setBgColor paints a reused
 * oval drawable behind it.
 */
package app.ui.hold;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import app.core.ResourceIds;

import com.quatatix.smart.core.view.CircleProgressBarView;

public class CircleHoldButton extends BaseHoldButton {

    public View bgView;
    public ImageView iconView;
    public GradientDrawable ringDrawable;
    public CircleProgressBarView progressView;
    public View shadowView;


    public CircleHoldButton(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates the layout into this view and must run before any setter, because the setters use
     * the views found here.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.circle_hold_button, this);
        bgView = findViewById(ResourceIds.IdRes.hold_bg);
        iconView = findViewById(ResourceIds.IdRes.hold_icon);
        progressView = findViewById(ResourceIds.IdRes.hold_progress);
        shadowView = findViewById(ResourceIds.IdRes.hold_shadow);
        ringDrawable = new GradientDrawable();
        ringDrawable.setShape(GradientDrawable.OVAL);

        // init shadow color
        GradientDrawable shadowDrawable = new GradientDrawable();
        shadowDrawable.setShape(GradientDrawable.OVAL);
        // Alpha 26 of 255 gives black at about ten percent opacity, shown only while the button is
        // pressed.
        shadowDrawable.setColor(ColorUtils.setAlphaComponent(Color.BLACK, 26));
        shadowView.setBackground(shadowDrawable);

        setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false when disabled leaves the event to normal view handling.
                if (!longTouchEnabled) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    progressView.setVisibility(VISIBLE);
                    shadowView.setVisibility(VISIBLE);
                    listener.onPress();

                    // Resetting elapsed and setting holding before the first tick is queued makes
                    // the count start from zero; the Handler is made once and reused for later
                    // presses.
                    elapsed = 0;
                    holding = true;
                    if (timer == null) {
                        initTimer();
                    }
                    timer.sendEmptyMessageDelayed(0, tickInterval);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    progressView.setVisibility(INVISIBLE);
                    shadowView.setVisibility(INVISIBLE);
                    listener.onRelease();

                    // Clearing holding makes the next queued tick do nothing, which ends the tick
                    // chain.
                    elapsed = 0;
                    holding = false;
                    progressView.setProgress(0);
                }

                return true;
            }
        });
    }

    @Override
    public void setBgColor(int color) {
        ringDrawable.setColor(color);
        bgView.setBackground(ringDrawable);
    }

    @Override
    public void setProgressBgColor(int color) {
        progressView.setBgColor(color);
    }

    @Override
    public void setProgressColor(int color) {
        progressView.setProgressColor(color);
    }

    @Override
    public void setReady(boolean ready) {
        super.setReady(ready);
        if (ready) {
            iconView.setImageResource(ResourceIds.DrawableRes.ic_hold_ready);
        } else {
            iconView.setImageResource(ResourceIds.DrawableRes.ic_hold_not_ready);
        }
    }

    @Override
    public void setTextColor(int color) {
    }

    public void setImageColor(int color) {
        iconView.getDrawable().setTint(color);
    }

    public Handler timer;
    public int elapsed;
    public final int holdDuration = 3000;
    public final int tickInterval = 20;
    public boolean holding;

    /**
     * Each message is one tick. Elapsed starts at 0 and gains 20 per tick, so tick 150 brings it
     * to 3000 and full progress. Tick 151, about 3020 ms after DOWN, fires onComplete and clears
     * holding, so nothing more is queued.
     */
    public final void initTimer() {
        timer = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (elapsed >= holdDuration && holding) {
                    listener.onComplete();
                    holding = false;
                }
                if (holding && elapsed <= holdDuration) {
                    elapsed += tickInterval;
                    // Scales elapsed to 0–100 for the ring, e.g. elapsed 1500 gives 50.
                    progressView.setProgress((int) (elapsed * 100f / holdDuration));
                    int remainingTime = 4000 - elapsed;
                    if (remainingTime < 0) remainingTime = 0;
                    // Integer division reports whole seconds, e.g. 2980 ms left gives 2.
                    listener.onTick(remainingTime / 1000);
                    timer.sendEmptyMessageDelayed(0, 20);
                }
                return false;
            }
        });
    }

}
