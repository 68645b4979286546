/*
 * Presents the hold as a horizontal ProgressBar whose range is the hold time in milliseconds, so
 * each 20 ms tick adds elapsed straight to the bar. The touch listener sits on the bar itself.
 * DOWN resets elapsed, sets holding and queues the first tick, and UP or CANCEL clears them. A
 * lazily made Handler keeps ticking while holding is true and calls onComplete once elapsed
 * reaches 3000. setLongTouchEnable switches the caption between the hold label and a number font.
 */
package app.ui.hold;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.ResourceIds;

public class ProgressHoldButton extends BaseHoldButton {
    public ProgressBar progressBar;
    public Context context;
    public ProgressHoldButton(@NonNull Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.progress_hold_button, this);
        progressBar = findViewById(ResourceIds.IdRes.hold_progress_bar);
        // holdDuration is a constant field, so it already reads 3000 here and the bar's max
        // matches the elapsed milliseconds.
        progressBar.setMax(holdDuration);
        // Only this subclass assigns buttonText, which setBtnText and setTextColor use.
        buttonText = (TextView) findViewById(ResourceIds.IdRes.hold_text);

        progressBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false when disabled lets the bar handle the touch as usual.
                if (!longTouchEnabled) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    listener.onPress();
                    elapsed = 0;
                    holding = true;
                    if (timer == null) {
                        initTimer();
                    }
                    timer.sendEmptyMessageDelayed(0, tickInterval);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    listener.onRelease();

                    elapsed = 0;
                    holding = false;
                    progressBar.setProgress(0);
                }

                return true;
            }
        });
    }

    @Override
    public void setLongTouchEnable(boolean longTouchEnable) {
        super.setLongTouchEnable(longTouchEnable);
        if(longTouchEnable) {
            buttonText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            buttonText.setText(ResourceIds.StringRes.hold_button_label);
            buttonText.setTextSize(16);
        } else {
            // Disabled shows the caption in a font loaded from the app's assets at 20 sp instead
            // of the hold label.
            buttonText.setTypeface(Typeface.createFromAsset(context.getAssets(), "number.ttf"));
            buttonText.setTextSize(20);
        }
    }

    @Override
    public void setBgColor(int color) {
        // Layer 0 of the loaded layer list is cast to the background shape and recolored, and the
        // whole list then becomes the bar's progress drawable.
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(ResourceIds.LayerRes.hold_progress_layers);
        GradientDrawable backgroundDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
        backgroundDrawable.setColor(color);
        progressBar.setProgressDrawable(layerDrawable);
    }

    @Override
    public void setProgressBgColor(int color) {

    }

    @Override
    public void setProgressColor(int color) {

    }

    @Override
    public void setTextColor(int color) {
        buttonText.setTextColor(color);
    }

    public Handler timer;
    public int elapsed;
    public final int holdDuration = 3000;
    public final int tickInterval = 20;
    public boolean holding;

    public final void initTimer() {
        timer = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (elapsed >= holdDuration && holding) {
                    listener.onComplete();
                    holding = false;
                }

                // After the completing tick holding is false, so this branch stops. Before that
                // point, e.g. elapsed 1480 becomes 1500 and the bar shows half of 3000.
                if (holding && elapsed <= holdDuration) {
                    elapsed += tickInterval;
                    progressBar.setProgress(elapsed);
                    int remainingTime = 4000 - elapsed;
                    if (remainingTime < 0) remainingTime = 0;
                    listener.onTick(remainingTime / 1000);
                    timer.sendEmptyMessageDelayed(0, tickInterval);
                }

                return false;
            }
        });
    }
}
