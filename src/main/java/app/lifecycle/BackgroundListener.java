package app.lifecycle;

/**
 * Told when the bound rope goes away (onBackground: drop the link, reload the devices) or when the
 * bound devices change (onForeground: reload them).
 */
public interface BackgroundListener {

    public void onBackground();

    public void onForeground();
}
