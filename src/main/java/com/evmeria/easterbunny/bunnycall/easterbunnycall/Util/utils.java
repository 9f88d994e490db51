package com.evmeria.easterbunny.bunnycall.easterbunnycall.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps small int values in the app's SharedPreferences, shared by every activity.
 */
public class utils {
    private final SharedPreferences preferences;

    public utils(Context context) {
        preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    public void saveInPref(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getIntFrompref(String key) {
        return preferences.getInt(key, 0);
    }
}
