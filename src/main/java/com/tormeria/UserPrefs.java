package com.tormeria;

import android.content.Context;

import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.utils.CryptoUtils;

/**
 * The logged-in user's session values, kept in AppSettings.
 */
public class UserPrefs {

    private static UserPrefs instance;

    public Context context = BApplication.context;
    /** false asks the service chat to load the user again */
    public boolean loaded;

    public static UserPrefs getInstance() {
        if (instance == null)
            instance = new UserPrefs();
        return instance;
    }

    public String getToken() {
        return AppSettings.getString("Token", "");
    }

    public String getHttpId() {
        return AppSettings.getString("httpid", "");
    }

    public String getUserId() {
        return AppSettings.getString("userid", "");
    }

    public String getLoginPhone() {
        return AppSettings.getString("login_phone", "");
    }

    public String getMoney() {
        return AppSettings.getString("money", "0");
    }

    /** Keeps the Last-Modified of the last answer */
    public void setSessionKey(String lastModified) {
        AppSettings.putString("session_key", lastModified);
    }

    /**
     * Decodes a value the server encoded with the login key (login_unicode): AES, key its first
     * 32 characters, iv its first 16. A value that is empty or not encoded comes back as it is.
     */
    public String decodeWithLoginKey(String value) {
        String key = AppSettings.getString("login_unicode", "");
        if (AppUtils.isNullOrEmpty(value) || key.length() < 32) {
            return value;
        }
        try {
            return CryptoUtils.decrypt(value, key.substring(0, 32), key.substring(0, 16));
        } catch (Exception e) {
            return value;
        }
    }
}
