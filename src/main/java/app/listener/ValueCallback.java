/*
 * Callback interface that reports a float value with a string naming its type.
 */
package app.listener;

public interface ValueCallback {
    void onValueChanged(String type, float value);
}
