/*
 * Wraps Android's CountDownTimer with a one-second interval and forwards each tick and the finish
 * to a single listener. The listener must be set before start, since both callbacks call it
 * directly. Each call to start builds and starts a new platform timer.
 */
package app.common.ui;

import android.os.CountDownTimer;

/**
 * Counts down from the given time in steps of one second and reports each step and the end to
 * its listener, on the thread that starts it.
 */
public class CountdownTimer {

    public interface CountdownListener {
        public void onTick2(long millisUntilFinished);

        public void onFinish();
    }

    public long millisInFuture;
    public CountdownListener listener;

    public CountdownTimer(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // For 5000 ms the platform timer reports roughly 5000, 4000 ... ms remaining, then calls
        // onFinish; the values passed on are raw milliseconds, not whole seconds.
        new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick2(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }.start();
    }
}
