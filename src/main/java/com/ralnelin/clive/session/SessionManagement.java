package com.ralnelin.clive.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the live stream details of the home screen for the Live TV screen.
 */
public class SessionManagement {
    private static final String PREF_NAME = "CLiveSession";
    private static final String KEY_COVER_IMAGE = "cover_image";
    private static final String KEY_TYPE = "type";
    private static final String KEY_EXTENSION = "extension";
    private static final String KEY_ANDROID = "android";
    private static final String KEY_IOS = "ios";

    private SharedPreferences pref;

    public SessionManagement(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String cover_image, String type, String extension, String android, String ios) {
        pref.edit()
                .putString(KEY_COVER_IMAGE, cover_image)
                .putString(KEY_TYPE, type)
                .putString(KEY_EXTENSION, extension)
                .putString(KEY_ANDROID, android)
                .putString(KEY_IOS, ios)
                .apply();
    }

    // The stored stream URL for Android, or null when none is stored
    public String getAndroidURL() {
        return pref.getString(KEY_ANDROID, null);
    }

    public void logoutUser() {
        pref.edit().clear().apply();
    }
}
