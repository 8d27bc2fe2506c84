/*
 * Sets a language both as the JVM default locale and on a context's resource configuration, so
 * later resource lookups through that context use it.
 */
package com.melvatec.app.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a language, such as "en", to a context's resources.
 */
public class LocaleHelper {

    public static void setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // Also changes the default used by Locale-aware formatting across the app.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Only resources loaded after this call see the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
