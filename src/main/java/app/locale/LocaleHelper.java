package app.locale;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {
    /**
     * Returns the given context unchanged when it already has the saved locale. Otherwise it
     * returns what applyLocale produces.
     */
    public static Context getLocalizedContext(Context context) {
        Context result = context;
        if (!LocaleContextUtil.hasLocale(result, getSavedLocale(context))) {
            result = LocaleContextUtil.applyLocale(result, getSavedLocale(context));
        }
        return result;
    }

    /**
     * Sets a new locale.
     *
     * @param context Context.
     * @param locale New locale.
     * @return True if the locale has been changed.
     */
    public static boolean setLocale(Context context, Locale locale) {
        // The choice is stored before the comparison, so it persists even when the context already
        // shows that locale and false is returned.
        LocalePreferences.saveLocale(context, locale);
        if (!LocaleContextUtil.hasLocale(context, locale)) {
        LocaleContextUtil.applyLocale(context, locale);

        // The application context is updated too, so resources loaded through it also follow the
        // new locale.
        if (context != context.getApplicationContext()) {
            LocaleContextUtil.applyLocale(context.getApplicationContext(), locale);
        }
            return true;
        }
        return false;
    }

    /**
     * Updates the current locale.
     *
     * @param context Context.
     * @param locale New locale.
     * @return True if the locale has been changed.
     */
    public static boolean updateLocale(Context context, Locale locale) {
        // The locale is cached in memory, but null is written for both keys, which
        // SharedPreferences treats as removal. After a restart the saved language reads as unset.
        LocalePreferences.clearLocalePrefs(context, locale);
        if (!LocaleContextUtil.hasLocale(context, locale)) {
            LocaleContextUtil.applyLocale(context, locale);

            if (context != context.getApplicationContext()) {
                LocaleContextUtil.applyLocale(context.getApplicationContext(), locale);
            }
            return true;
        }
        return false;
    }

    /**
     * Resets the app locale to the system default.
     *
     * @param context Context.
     * @return True if the locale has been changed.
     */
    public static boolean resetLocale(Context context) {
        // Clears the saved choice, then applies the system locale last reported to LocaleProvider.
        // Only the given context is updated.
        LocalePreferences.resetLocale(context);
        if (!LocaleContextUtil.hasLocale(context, getCurrentLocale())) {
            LocaleContextUtil.applyLocale(context, getCurrentLocale());
            return true;
        }
        return false;
    }

    /**
     * Both locales must be non-null. Variant and script are not compared.
     */
    public static boolean isSameLocale(Locale locale1, Locale locale2) {
        return isSameLanguage(locale1, locale2) && locale1.getCountry().equals(locale2.getCountry());
    }

    public static boolean isSameLanguage(Locale locale1, Locale locale2) {
        return locale1.getLanguage().equals(locale2.getLanguage());
    }

    /**
     * Gets a saved locale.
     *
     * @param context Context.
     * @return The saved locale, or the system locale; English if the language is not supported.
     */
    public static Locale getSavedLocale(Context context) {
        return LocalePreferences.getLocale(context);
    }

    /**
     * Gets resources for a locale.
     *
     * @param context Context.
     * @param locale The locale to look up.
     * @return Resources.
     */
    public static Resources getResources(Context context, Locale locale) {
        return LocaleContextUtil.getResources(context, locale);
    }

    /**
     * Gets a string resource for a locale.
     *
     * @param context Context.
     * @param locale The locale to look up.
     * @param resId String resource ID.
     * @return A string resource for the locale.
     */
    public static String getStringFor(Context context, Locale locale, int resId) {
        Resources r = getResources(context, locale);
        return r.getString(resId);
    }

    /**
     * Gets current locale.
     *
     * @return Current locale.
     */
    public static Locale getCurrentLocale() {
        return LocaleProvider.getCurrentLocale();
    }

    /**
     * Registers the locale observer.
     *
     * @param app App instance.
     */
    public static void register(Application app) {
        LocaleProvider.register(app);
    }

    /**
     * Sets shared preferences name.
     * Call this method before using any other method in the helper.
     *
     * @param prefsName Shared preferences name.
     */
    public static void setPrefsName(String prefsName) {
        // Takes effect on the next preferences read. Values stored under the previous name stay
        // there.
        LocalePreferences.setPrefsName(prefsName);
    }
}
