/*
 * Callback interface that passes the new boolean state after a toggle.
 */
package app.listener;

public interface ToggleCallback {
    void onToggled(boolean state);
}
