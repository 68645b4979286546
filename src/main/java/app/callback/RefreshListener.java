/*
 * Carries no payload; the listener learns only that something changed.
 */
package app.callback;

/**
 * Listener on the refresh bus (app.event.RefreshBus): data or members changed elsewhere.
 */
public interface RefreshListener {
    void onRefresh();
}
