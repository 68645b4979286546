/*
 * Callback interface that reports a connection attempt as either success or failure.
 */
package app.listener;

public interface ConnectCallback2 {
    void onConnectSuccess();
    void onConnectFail();
}
