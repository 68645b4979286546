package com.quatatix.smart.rope.lib.callback;

/**
 * This is the callback passed to syncTime, called when the time sync completes.
 */
public interface SyncTimeCallback {
    void onSyncTimeCompleted();
}
