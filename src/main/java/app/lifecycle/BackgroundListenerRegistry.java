package app.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * The rope homes register here. A bind (SearchRopeActivity) calls notifyListeners and an unbind
 * (RopeInfoActivity) calls clear.
 */
public class BackgroundListenerRegistry {

    public static List<BackgroundListener> listeners = new ArrayList<>();

    public static void register(BackgroundListener listener) {
        listeners.add(listener);
    }

    public static void unregister(BackgroundListener listener) {
        listeners.remove(listener);
    }

    /**
     * A rope was bound: every listener reloads its devices.
     */
    public static void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onForeground();
        }
    }

    /**
     * The rope was unbound: every listener drops the link to it and reloads its devices.
     */
    public static void clear() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onBackground();
        }
    }
}
