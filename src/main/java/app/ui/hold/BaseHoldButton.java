/*
 * Shared base for the hold buttons: it stores the listener, the long-touch and ready flags, and an
 * optional text view that subclasses fill, while each subclass supplies the four color setters and
 * its own touch handling.
 */
package app.ui.hold;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class BaseHoldButton extends FrameLayout {
    public HoldListener listener;
    public TextView buttonText;
    /**
     * Each subclass runs its hold or slide touch logic only while this is true.
     */
    public boolean longTouchEnabled;
    public boolean ready;

    public BaseHoldButton(@NonNull Context context) {
        super(context);
    }

    public void setButtonLongTouchListener(HoldListener l) {
        this.listener = l;
    }

    public void setReady(boolean b) {
        this.ready = b;
    }

    public void setLongTouchEnable(boolean enable) {
        this.longTouchEnabled = enable;
    }

    public void setBtnText(String text) {
        this.buttonText.setText(text);
    }

    public abstract void setBgColor(int color);

    public abstract void setProgressBgColor(int color) ;

    public abstract void setProgressColor(int color);

    public abstract void setTextColor(int color);
}
