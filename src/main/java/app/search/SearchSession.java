/*
 * Base for search sessions that forward events to one listener; each notify call does nothing
 * while the listener is null. create returns the type-1 or type-2 singleton session. setListener
 * immediately reports started. stop reports canceled and release reports stopped, and both then
 * detach the listener.
 */
package app.search;

import android.bluetooth.BluetoothAdapter;

import app.listener.SearchListener;
import app.typeone.TypeOneSearchSession;
import app.typetwo.TypeTwoSearchSession;

public class SearchSession {

    public SearchListener listener;
    public BluetoothAdapter adapter;

    public static SearchSession create(int searchType) {
        switch (searchType) {
            case 1:
                return TypeOneSearchSession.getInstance();
            case 2:
                return TypeTwoSearchSession.getInstance();
            default:
                // Any type other than 1 or 2 throws.
                throw new IllegalStateException(
                        String.format("unknown search type %d", searchType)
                );
        }
    }

    public void stop() {
        notifyCancelled();
        listener = null;
    }

    public void notifyFound(ScanResult result) {
        if (listener != null) {
            listener.onDeviceFound(result);
        }
    }

    public final void notifyCancelled() {
        if (listener != null) {
            listener.onSearchCanceled();
        }
    }

    /**
     * Calls onSearchStarted; notifyFailed likewise calls onSearchStopped.
     */
    public final void notifyCompleted() {
        if (listener != null) {
            listener.onSearchStarted();
        }
    }

    public final void notifyFailed() {
        if (listener != null) {
            listener.onSearchStopped();
        }
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
        notifyCompleted();
    }

    public void release() {
        notifyFailed();
        listener = null;
    }
}
