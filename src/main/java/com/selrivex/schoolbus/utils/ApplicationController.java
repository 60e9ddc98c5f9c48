/*
 * Application subclass that prepares AppPref as the process starts. It also offers a helper that
 * applies the saved language to a context's resources.
 */
package com.selrivex.schoolbus.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class ApplicationController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPref.initPreference(this);
    }

    public static void initAppLanguage(Context context) {
        String language = AppPref.getString(AppPref.LANGUAGE);
        // With no saved language, both the default locale and the resources are left untouched.
        if (language.isEmpty()) {
            return;
        }
        LocaleHelper.setSelectedLanguageId(language);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // This depends on the previous line having just made the saved language the default
        // locale, so the two calls must stay in this order.
        configuration.setLocale(Locale.getDefault());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
