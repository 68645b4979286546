package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Reads and changes the locale of a context's resources.
 */
public class LocaleContextUtil {

    public static boolean hasLocale(Context context, Locale locale) {
        Configuration config = context.getResources().getConfiguration();
        Locale current = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
        return current.equals(locale);
    }

    /**
     * Updates the context's own resources in place (setLocale relies on that) and returns the
     * context, so attachBaseContext can use the result.
     */
    public static Context applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context;
    }

    public static Resources getResources(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config).getResources();
    }
}
