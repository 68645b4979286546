/*
 * Implements a slide-to-unlock control: the thumb is dragged right by changing its left margin,
 * and reaching the end of the track calls onComplete once and holds the thumb in place.
 * onTouchEvent turns finger movement into offsetX, and updateSlidePosition clamps it, toggles the
 * hint and applies it. The shared unlocked flag stops all further sliding. setLongTouchEnable and
 * setReady switch between the static text and the slider.
 */
package app.ui.hold;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import app.core.ResourceIds;

import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartTextView;

public class SlideUnlockButton extends BaseHoldButton {
    public SmartTextView textPrimary;
    public SmartFrameLayout slider;
    public TextView hintText;
    public ImageView arrowImage;
    public int trackWidth;
    public SmartTextView endText;
    public float offsetX;
    public float lastX;
    public boolean unlocked;

    public SlideUnlockButton(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.slide_unlock_button, this);
        textPrimary = findViewById(ResourceIds.IdRes.slide_text);
        slider = findViewById(ResourceIds.IdRes.slide_thumb);
        endText = findViewById(ResourceIds.IdRes.slide_end_text);

        // Alpha 128 of 255 makes the thumb background about half transparent.
        slider.setSmartBgColor(ColorUtils.setAlphaComponent(context.getResources().getColor(ResourceIds.ColorIds.slide_thumb_bg), 128));
        hintText = findViewById(ResourceIds.IdRes.slide_hint);
        arrowImage = findViewById(ResourceIds.IdRes.slide_arrow);
    }

    /**
     * Example: a trackWidth of 600 and an end text 120 wide give a maximum offset of 480. A drag
     * to 500 is clamped to 480, sets unlocked and calls onComplete, and the thumb is still moved
     * to 480 in this call.
     */
    public final void updateSlidePosition() {
        if(unlocked) return;
        // Any rightward offset hides the hint and arrow; back at 0 they reappear.
        if(offsetX > 0) {
            hintText.setVisibility(INVISIBLE);
            arrowImage.setVisibility(INVISIBLE);
        } else {
            hintText.setVisibility(VISIBLE);
            arrowImage.setVisibility(VISIBLE);
        }
        int endWidth = endText.getWidth();
        final float maxOffset = trackWidth - endWidth;
        if(offsetX >= maxOffset) {
            offsetX = maxOffset;
            unlocked = true;
            listener.onComplete();
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) slider.getLayoutParams();
        lp.leftMargin = (int) offsetX;
        slider.setLayoutParams(lp);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Measured on the first touch because widths are 0 before layout; while it is still 0, it
        // is measured again on the next touch.
        if (trackWidth == 0) {
            trackWidth = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight();
        }
        if (longTouchEnabled && !unlocked) {
            final float x = event.getX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    offsetX = 0;
                    lastX = x;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Offsets accumulate from the previous event, e.g. DOWN at x 100 then MOVE to
                    // 160 gives offsetX 60.
                    float dx = x - lastX;
                    offsetX += dx;
                    lastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Letting go before the end snaps the thumb back to 0.
                    offsetX = 0;
            }
            updateSlidePosition();
            return true;
        } else {
            // Once unlocked or disabled, touches go to the default view handling.
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void setBgColor(int color) {
        textPrimary.setSmartBgColor(color);
        endText.setSmartBgColor(color);
        arrowImage.getDrawable().setTint(color);
        hintText.setTextColor(color);
    }

    @Override
    public void setLongTouchEnable(boolean longTouchEnable) {
        super.setLongTouchEnable(longTouchEnable);
        if(longTouchEnable) {
            textPrimary.setVisibility(INVISIBLE);
            slider.setVisibility(VISIBLE);
        } else {
            textPrimary.setVisibility(VISIBLE);
            slider.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setProgressBgColor(int color) {

    }

    @Override
    public void setProgressColor(int color) {

    }

    @Override
    public void setTextColor(int color) {
        textPrimary.setTextColor(color);
    }

    @Override
    public void setReady(boolean ready) {
        super.setReady(ready);
        // Shares its views with setLongTouchEnable, so the later of the two calls decides whether
        // the text or the slider shows.
        if (ready) {
            textPrimary.setVisibility(VISIBLE);
            slider.setVisibility(INVISIBLE);
        } else {
            textPrimary.setVisibility(INVISIBLE);
            slider.setVisibility(VISIBLE);
        }
    }
}
