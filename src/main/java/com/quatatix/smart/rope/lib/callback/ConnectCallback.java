package com.quatatix.smart.rope.lib.callback;

/**
 * Reports the outcome of a connect request made through BaseBleUtils.
 */
public interface ConnectCallback {
    void onConnectSuccess();

    void onConnectFail();
}
