package app.listener;

/**
 * Scan lifecycle: start, stop, each device found as its address and name, then finish.
 */
public interface ResultCallback {
    void onStart();
    void onStop();
    void onResult(String address, String name);
    void onFinish();
}
