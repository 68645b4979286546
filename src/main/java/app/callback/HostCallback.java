/*
 * Single-method interface, so any host can pass an anonymous class or a lambda.
 */
package app.callback;

/**
 * Callback to the host app, handed the share type (1 WeChat session, 2 moments).
 */
public interface HostCallback {
    void onCallback(int type);
}
