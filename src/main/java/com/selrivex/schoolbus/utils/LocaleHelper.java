/*
 * Sets the process-wide default Locale from a language code such as "en", which every later
 * Locale.getDefault call then returns.
 */
package com.selrivex.schoolbus.utils;

import java.util.Locale;

public class LocaleHelper {

    public static void setSelectedLanguageId(String languageId) {
        Locale.setDefault(new Locale(languageId));
    }
}
