/*
 * Drives a queue of search steps on the main looper. start notifies the listener and posts
 * MSG_NEXT_ITEM after 100 ms. Each step removes the head item, creates a session of its type and
 * posts MSG_ITEM_TIMEOUT after the item's id in milliseconds. When a session reports stopped, the
 * next step is posted, until the queue is empty and onSearchStopped reaches the outer listener.
 * stop drops all pending messages, stops the live session and reports cancellation.
 */
package app.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.listener.SearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the items of one SearchResults one after another, each in the session of its type for its
 * duration, and reports to one listener: started, every device found, then stopped when the last
 * item has run out, or canceled by stop.
 */
public class SearchRequest implements Handler.Callback {

    public static final int MSG_NEXT_ITEM = 1;
    public static final int MSG_ITEM_TIMEOUT = 2;

    /**
     * Filled from the SearchResults at construction, so later changes to that list do not affect
     * this request. Items are consumed from the front.
     */
    public List<SearchItem> items = new ArrayList<>();
    public SearchListener listener;
    public SearchSession currentSession;
    /**
     * Bound to the main looper, so startNextItem and the timeout handling run on the main thread,
     * whichever thread created the request.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);

    public SearchRequest(SearchResults results) {
        // A null item list leaves the queue empty. In that case start reports onSearchStopped
        // right after the first 100 ms delay.
        if (results.getItems() != null) {
            items.addAll(results.getItems());
        }
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.onSearchStarted();
        }
        // The first step waits 100 ms, the same gap later used between steps.
        handler.sendEmptyMessageDelayed(MSG_NEXT_ITEM, 100);
    }

    public void stop() {
        // Pending next-step and timeout messages are dropped first, so no new session can start
        // once the current one is stopped.
        handler.removeCallbacksAndMessages(null);
        if (currentSession != null) {
            currentSession.stop();
            currentSession = null;
        }
        items.clear();
        if (listener != null) {
            listener.onSearchCanceled();
        }
        // Cleared so that device reports arriving from a late session callback are dropped by the
        // null check in the inner listener.
        listener = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_NEXT_ITEM) {
            startNextItem();
        } else if (msg.what == MSG_ITEM_TIMEOUT) {
            // The session reports stopped, which moves on to the next item.
            if (currentSession != null) {
                currentSession.release();
            }
        }
        return true;
    }

    public void startNextItem() {
        // An empty queue ends the search. The outer listener hears onSearchStopped once and is
        // then cleared, so a repeated call reports nothing.
        if (items.isEmpty()) {
            currentSession = null;
            if (listener != null) {
                listener.onSearchStopped();
            }
            listener = null;
            return;
        }
        SearchItem item = items.remove(0);
        // Example: items [type 2 for 10000, type 1 for 5000] run an LE session for 10 s, then,
        // after its stop and a 100 ms gap, a classic session for 5 s.
        currentSession = SearchSession.create(item.getType());
        currentSession.setListener(new SearchListener() {
            @Override
            public void onDeviceFound(ScanResult result) {
                if (listener != null) {
                    listener.onDeviceFound(result);
                }
            }

            @Override
            public void onSearchStopped() {
                // Each stop schedules the next step 100 ms later. A session's onSearchCanceled, by
                // contrast, does not advance the queue.
                currentSession = null;
                handler.sendEmptyMessageDelayed(MSG_NEXT_ITEM, 100);
            }

            @Override
            public void onSearchCanceled() {
            }

            @Override
            public void onSearchStarted() {
            }
        });
        // The item's id is the delay. When it elapses, handleMessage releases the current session.
        handler.sendEmptyMessageDelayed(MSG_ITEM_TIMEOUT, item.getId());
    }
}
