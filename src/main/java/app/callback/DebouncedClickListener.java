/*
 * Click listener that drops clicks arriving within 500 ms of the last accepted one and passes the
 * rest to onSingleClick.
 */
package app.callback;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime;
    public final int minClickInterval = 500; // 最小点击时间间隔（毫秒）

    public abstract void onSingleClick(View v);

    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastClickTime) < minClickInterval;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime, so taps at 0, 300 and 600 ms let through the
        // ones at 0 and 600 (600 - 0 is not under 500).
        if (!isFastClick()) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }
}
