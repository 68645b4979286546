package app.listener;

/**
 * Run lifecycle: start, stop, a result with screenshot path, then finish.
 */
public interface ResultCallback {
    void onStart();
    void onStop();
    void onResult(String result, String screenshotPath);
    void onFinish();
}
