package com.torrezo.Database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in the "torrezo" SharedPreferences file. Saves go to an
 * editor and are written only when commitPreference() is called.
 */
public class MyPreference {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public MyPreference(Context context) {
        preferences = context.getSharedPreferences("torrezo", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getStringFromPreference(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getIntFromPreference(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void saveStringInPreference(String key, String value) {
        editor.putString(key, value);
    }

    public void saveIntInPreference(String key, int value) {
        editor.putInt(key, value);
    }

    public void commitPreference() {
        editor.commit();
    }
}
