/*
 * Wraps one private SharedPreferences file named "school_bus" behind static helpers keyed by the
 * constants declared here. initPreference must run before any other call, because the static field
 * is null until then; ApplicationController makes that call in its onCreate. Writes use apply, so
 * they return at once and reach disk asynchronously.
 */
package com.selrivex.schoolbus.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {

    public static final String QR_CODE_KEY = "qr_code";
    public static final String IS_QR_CODE_SCAN = "is_qr_code_scan";
    public static final String USER_NAME = "user_name";
    public static final String LANGUAGE = "language";
    public static final String DEVICE_TOKEN = "device_token";

    /**
     * Built from the application context, so it keeps no reference to an activity.
     */
    private static SharedPreferences preferences;

    public static void initPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("school_bus", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as "", so callers test isEmpty rather than null.
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
