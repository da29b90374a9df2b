package com.tormeria;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnotix.liaoliaoba.BApplication;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 应用配置: the app's preferences file. Every value is a String unless put with putBoolean.
 * The lock is reentrant: the token refresh runs through the same interceptor on the same thread.
 */
public class AppSettings {

    private static final String NAME = "app_settings";
    private static final Lock lock = new ReentrantLock();

    public static SharedPreferences getPreferences() {
        return BApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Lock getLock() {
        return lock;
    }

    public static String getString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    /** Never null: callers call equals on the answer. */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String get(String key) {
        return getString(key, "");
    }

    public static String getOrDefault(String key, String def) {
        return getString(key, def);
    }

    public static String getValue(String key) {
        return getString(key, "");
    }

    public static String getValue(String key, String def) {
        return getString(key, def);
    }

    public static String getConfig(String key) {
        return getString(key, "");
    }

    public static String getConfig(String key, String def) {
        return getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void putValue(String key, String value) {
        putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static long getLong(String key, long def) {
        return getPreferences().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    public static int getInt(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }
}
