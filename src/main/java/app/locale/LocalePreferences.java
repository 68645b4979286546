/*
 * Stores the chosen app language and country in a private SharedPreferences file and caches the
 * resolved locale in the static currentLocale. getLocale reads the file only while the cache is
 * empty. It falls back to the system locale when no language is stored, and to English when the
 * language is not in the supported list. Every write method also overwrites the cache, so later
 * getLocale calls return the new value without re-reading the file.
 */
package app.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Locale;

public class LocalePreferences {
  /**
   * Name of the preferences file. setPrefsName must run before any read or write, or data goes to
   * a different file than later calls use.
   */
  public static String prefsName = "sunri_language_setting";

  public static final String KEY_LANGUAGE = "key_language";
  public static final String KEY_COUNTRY = "key_country";

  public static void setPrefsName(String prefsName) {
    LocalePreferences.prefsName = prefsName;
  }

  /**
   * Process-wide cache. Once set, getLocale never consults the stored preferences again until the
   * process restarts.
   */
  public static Locale currentLocale;

  /**
   * Caches the locale last reported by LocaleProvider and removes both stored keys. After a
   * restart, getLocale therefore falls back to the system locale.
   */
  public static void resetLocale(Context context) {
    currentLocale = LocaleProvider.getCurrentLocale();
    getPreferences(context).edit()
        .remove(KEY_LANGUAGE)
        .remove(KEY_COUNTRY)
        .apply();
  }

  /**
   * Caches the given locale for this process only. Writing null to SharedPreferences removes the
   * keys, so the choice is not persisted.
   */
  public static void clearLocalePrefs(Context context, Locale locale) {
    currentLocale = locale;
    getPreferences(context).edit()
        .putString(KEY_LANGUAGE, null)
        .putString(KEY_COUNTRY, null)
        .apply();
  }

  /**
   * Example: stored "fr" and "CA" give fr_CA. A stored "pt" is unsupported and becomes English. No
   * stored language uses the system configuration's locale, which is checked against the supported
   * list the same way.
   */
  public static Locale getLocale(Context context) {
    if (currentLocale == null) {
      String language = getPreferences(context).getString(KEY_LANGUAGE, null);
      String country = getPreferences(context).getString(KEY_COUNTRY, null);

      if (language == null || "".equals(language)) {
        currentLocale = Resources.getSystem().getConfiguration().locale;
      } else {
        currentLocale = new Locale(language, country);
      }
        if (!isSupportedLanguage(currentLocale.getLanguage())) {
            currentLocale = Locale.ENGLISH;
        }
    }

    return currentLocale;
  }

  /**
   * Looks only at the stored language key, not at the cache, so it reports unset even after
   * clearLocalePrefs has cached a locale.
   */
  public static boolean isLanguageUnset(Context context) {
    String language = getPreferences(context).getString(KEY_LANGUAGE, null);
    return language == null || "".equals(language);
  }

  /**
   * Case-insensitive exact match of a language code against a fixed list, so "EN" passes but
   * "en_US" does not.
   */
  public static boolean isSupportedLanguage(String language) {
      if (language.equalsIgnoreCase("de")) {
          return true;
      } else if (language.equalsIgnoreCase("en")) {
          return true;
      } else if (language.equalsIgnoreCase("es")) {
          return true;
      } else if (language.equalsIgnoreCase("fr")) {
          return true;
      } else if (language.equalsIgnoreCase("ja")) {
          return true;
      } else if (language.equalsIgnoreCase("ko")) {
          return true;
      } else if (language.equalsIgnoreCase("ru")) {
          return true;
      } else if (language.equalsIgnoreCase("th")) {
          return true;
      } else if (language.equalsIgnoreCase("tr")) {
          return true;
      } else if (language.equalsIgnoreCase("vi")) {
          return true;
      } else if (language.equalsIgnoreCase("zh")) {
          return true;
      } else if (language.equalsIgnoreCase("zh-rHK")) {
          return true;
      } else if (language.equalsIgnoreCase("zh-rTW")) {
          return true;
      }
        return false;
  }

  /**
   * Persists both the language and country codes and updates the cache in the same step.
   */
  public static void saveLocale(Context context, Locale locale) {
    currentLocale = locale;
    getPreferences(context).edit()
        .putString(KEY_LANGUAGE, locale.getLanguage())
        .putString(KEY_COUNTRY, locale.getCountry())
        .apply();
  }

  public static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
  }
}
