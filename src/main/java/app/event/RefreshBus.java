package app.event;

import java.util.ArrayList;
import java.util.List;

import app.callback.RefreshListener;

/**
 * 刷新总线：数据或成员变动后通知已注册的页面刷新。
 * Listeners are held until unregistered, so each register needs its unregister in onDestroy.
 */
public class RefreshBus {

    public static List<RefreshListener> listeners = new ArrayList<>();

    public static void register(RefreshListener listener) {
        listeners.add(listener);
    }

    public static void unregister(RefreshListener listener) {
        listeners.remove(listener);
    }

    /**
     * Iterates over a copy, so a listener may unregister while being notified.
     */
    public static void notifyRefresh() {
        for (RefreshListener listener : new ArrayList<>(listeners)) {
            listener.onRefresh();
        }
    }
}
