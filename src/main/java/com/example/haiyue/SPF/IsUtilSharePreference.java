/*
 * Reads and writes booleans and strings in one private preference file, opened again through the
 * application context on every call. Writes go through apply(), so they reach memory at once and
 * disk in the background.
 */
package com.example.haiyue.SPF;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.haiyue.base.BaseApplication;

/**
 * The app's SharedPreferences; a null string removes its key.
 */
public class IsUtilSharePreference {
    private static final String FILE_NAME = "haiyue";

    /**
     * Nothing is cached here. BaseApplication.getContext() is null until the application's
     * onCreate has run, so every method here needs that to have happened first.
     */
    private static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getSharedBooleanData(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void setSharedBooleanData(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getSharedStringData(String key) {
        // A key that was never written reads as the empty string.
        return preferences().getString(key, "");
    }

    public static void setSharedStringData(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
