/*
 * Listener with one method taking a string; StringResultCallback has the same shape.
 */
package app.callback;

public interface StringResultListener {

    void onResult(String result);
}
