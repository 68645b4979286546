/*
 * Tracks the device's current primary locale in a static field. The field starts from the system
 * configuration and is updated through ComponentCallbacks once register has attached an instance
 * to a context. Until register is called, getCurrentLocale keeps returning the locale captured
 * when the class was loaded.
 */
package app.locale;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleProvider implements ComponentCallbacks {
  /**
   * From Android N onward the first entry of the configured locale list is used. Older versions
   * use the single locale field.
   */
  public static Locale currentLocale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
      Resources.getSystem().getConfiguration().getLocales().get(0) :
      Resources.getSystem().getConfiguration().locale;

  @Override public void onConfigurationChanged(Configuration newConfig) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      currentLocale = newConfig.getLocales().get(0);
    } else {
      currentLocale = newConfig.locale;
    }
  }

  @Override public void onLowMemory() {
  }

  public static Locale getCurrentLocale() {
    return currentLocale;
  }

  /**
   * Each call registers a new callback instance, and every registered instance writes the same
   * static field.
   */
  public static void register(Context app) {
    app.registerComponentCallbacks(new LocaleProvider());
  }
}
