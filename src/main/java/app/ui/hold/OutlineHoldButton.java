/*
 * Builds a flat hold button whose progress image is revealed from the left as a three-second press
 * advances. Touch handling and the 20 ms Handler work as a pair over the shared elapsed and
 * holding fields. DOWN resets them and queues the first tick, each tick widens the clip and calls
 * onTick, and UP or CANCEL clears holding so the chain stops. setLongTouchEnable and setReady
 * switch between the text label and the icon.
 */
package app.ui.hold;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.ResourceIds;

public class OutlineHoldButton extends BaseHoldButton {
    public ImageView bgImage;
    public ImageView progressImage;
    public TextView label;
    public ImageView iconImage;
    public Context context;

    public OutlineHoldButton(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Clips progressImage to a rectangle starting at its left edge, with a width equal to the
     * given percent of the view width, e.g. 40 on a 300 px wide view gives 120 px. Setting a new
     * provider makes the view recompute its outline.
     */
    private void setProgress(int progress) {
        progressImage.setClipToOutline(true);
        progressImage.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = (int) (view.getWidth() * progress / 100f);
                int height = view.getHeight();
                outline.setRoundRect(0, 0, width, height, 0);
            }
        });
    }

    /**
     * Stores the context and inflates the layout; the setters read the views found here, so this
     * must run first.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.outline_hold_button, this);
        bgImage = findViewById(ResourceIds.IdRes.hold_bg_image);
        progressImage = findViewById(ResourceIds.IdRes.hold_progress_image);
        label = findViewById(ResourceIds.IdRes.hold_text);
        iconImage = findViewById(ResourceIds.IdRes.hold_icon_image);
        setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!longTouchEnabled) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    progressImage.setVisibility(VISIBLE);
                    listener.onPress();
                    // Resetting state before the first tick is queued starts the count from zero,
                    // and the Handler is made once and reused.
                    elapsed = 0;
                    holding = true;
                    if (timer == null) {
                        initTimer();
                    }
                    timer.sendEmptyMessageDelayed(0, tickInterval);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    progressImage.setVisibility(INVISIBLE);
                    listener.onRelease();

                    elapsed = 0;
                    holding = false;
                    setProgress(0);
                }

                // Consuming DOWN keeps UP or CANCEL arriving here. Other actions change nothing.
                return true;
            }
        });
    }

    @Override
    public void setLongTouchEnable(boolean longTouchEnable) {
        super.setLongTouchEnable(longTouchEnable);
        // Enabled shows the hold label at 16 sp and hides the icon; disabled shows the icon
        // instead.
        if(longTouchEnable) {
            label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            label.setText(ResourceIds.StringRes.hold_button_label);
            label.setTextSize(16);
            iconImage.setVisibility(INVISIBLE);
            label.setVisibility(VISIBLE);
        } else {
            iconImage.setVisibility(VISIBLE);
            label.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setProgressBgColor(int color) {

    }

    @Override
    public void setProgressColor(int color) {

    }

    @Override
    public void setReady(boolean ready) {
        // Uses the same two visual states as setLongTouchEnable, with not-ready showing the label,
        // so whichever of the two is called last decides what is visible.
        if (!ready) {
            label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            label.setText(ResourceIds.StringRes.hold_button_label);
            label.setTextSize(16);
            iconImage.setVisibility(INVISIBLE);
            label.setVisibility(VISIBLE);
        } else {
            iconImage.setVisibility(VISIBLE);
            label.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setBgColor(int color) {
        bgImage.getDrawable().setTint(color);
    }

    @Override
    public void setTextColor(int color) {
        label.setTextColor(color);
        // The icon is tinted with the text color so the label and icon match in either state.
        iconImage.getDrawable().setTint(color);
    }

    public Handler timer;
    public int elapsed;
    public final int holdDuration = 3000;
    public final int tickInterval = 20;
    public boolean holding;

    /**
     * One message per tick, run on the thread that made the Handler. 150 ticks of 20 ms bring
     * elapsed to 3000, and the next tick, about 3020 ms after DOWN, calls onComplete and clears
     * holding, so no further tick is queued.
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
                    setProgress((int) (elapsed * 100f / holdDuration));
                    // Dividing by 1000 floors to whole seconds, e.g. elapsed 1020 leaves 2980 and
                    // reports 2.
                    int remainingTime = 4000 - elapsed;
                    if (remainingTime < 0) remainingTime = 0;
                    listener.onTick(remainingTime / 1000);
                    timer.sendEmptyMessageDelayed(0, 20);
                }
                return false;
            }
        });
    }
}
