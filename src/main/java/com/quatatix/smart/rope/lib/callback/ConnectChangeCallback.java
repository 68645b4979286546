package com.quatatix.smart.rope.lib.callback;

/**
 * In BaseBleUtils, onConnectBreak fires only after a CONNECTED state.
 */
public interface ConnectChangeCallback {
    void onConnected();

    void onConnectBreak();
}
