/*
 * No argument is passed, so the call does not carry the new language.
 */
package app.callback;

/**
 * Told by LocaleRestarter that the app language changed, so a main screen starts itself again.
 */
public interface LocaleListener {
    void onLocaleChanged();
}
