/*
 * Callback interface with one no-argument method that signals a broken connection.
 */
package app.listener;

public interface ConnectBreakCallback {
    void onConnectBreak();
}
