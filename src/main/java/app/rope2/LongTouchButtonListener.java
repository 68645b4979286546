/*
 * Callback contract with a single no-argument, void method, so implementers learn only that the
 * hold finished.
 */
package app.rope2;

/**
 * Called when the hold-to-end button of a rope view has been held to the end.
 */
public interface LongTouchButtonListener {
    public void onLongTouch();
}
