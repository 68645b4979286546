package app.locale;

import java.util.ArrayList;
import java.util.List;

import app.callback.LocaleListener;

/**
 * After a language change, restart tells the registered main screens to start themselves again
 * so that they show the new language.
 */
public class LocaleRestarter {

    public static List<LocaleListener> listeners = new ArrayList<>();

    public static void register(LocaleListener listener) {
        listeners.add(listener);
    }

    public static void unregister(LocaleListener listener) {
        listeners.remove(listener);
    }

    /**
     * Iterates over a copy, since a listener may finish its activity and unregister meanwhile.
     */
    public static void restart() {
        for (LocaleListener listener : new ArrayList<>(listeners)) {
            listener.onLocaleChanged();
        }
    }
}
