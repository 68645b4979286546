/*
 * Keeps a static list of string-result listeners and passes each result to them in insertion
 * order. addListener allows duplicates, so a listener added twice is called twice, and
 * removeListener drops only its first occurrence.
 */
package app.config;

import app.callback.StringResultListener;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {

    public static List<StringResultListener> listeners = new ArrayList<>();

    public static void notifyListeners(String result){
        int i;
        for (i = 0; i < listeners.size(); i++) {
            listeners.get(i).onResult(result);
        }
    }

    public static void addListener(StringResultListener listener){
        listeners.add(listener);
    }

    public static void removeListener(StringResultListener listener){
        listeners.remove(listener);
    }
}
