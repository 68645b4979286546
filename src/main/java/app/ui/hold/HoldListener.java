package app.ui.hold;

/**
 * Receives the stages of one hold gesture: press, per-tick updates, completion and release.
 */
public interface HoldListener {

    void onPress();

    /**
     * Callback triggered when the button has been held for the full duration.
     */
    void onComplete();

    /**
     * Triggered every tick (20ms) while the button is being held.
     * Useful for updating countdown text or progress animations.
     * @param remainingSeconds remaining time in whole seconds
     */
    void onTick(int remainingSeconds);

    void onRelease();
}
