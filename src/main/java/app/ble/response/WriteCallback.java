/*
 * Single-method listener reporting the status code of one write.
 */
package app.ble.response;

/**
 * Result of a write (or of ending a subscription, which writes the descriptor): 0 on success.
 */
public interface WriteCallback {
    void onWriteResult(int code);
}
