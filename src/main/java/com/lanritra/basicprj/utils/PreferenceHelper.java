/*
 * Every getInstance call builds a new wrapper over the same private preferences file, so all
 * instances see the same data. getString gives "" for a missing key. putString writes with apply:
 * the disk write is asynchronous, but reads in the same process see the new value at once.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The csdk side's stored strings, in one SharedPreferences file of the given context's app.
 */
public class PreferenceHelper {
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("csdk_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
