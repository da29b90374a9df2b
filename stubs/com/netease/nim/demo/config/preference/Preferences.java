// Stand-in for the NIM demo class com.netease.nim.demo.config.preference.Preferences (demo sources are not served here).
package com.netease.nim.demo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.demo.DemoCache;

/** The IM account and token, kept in the app's SharedPreferences file "nim_demo". */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    private Preferences() {
    }

    public static void saveUserAccount(String account) {
        prefs().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        return prefs().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        prefs().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String getUserToken() {
        return prefs().getString(KEY_USER_TOKEN, null);
    }

    private static SharedPreferences prefs() {
        Context context = DemoCache.getContext();
        if (context == null) {
            throw new IllegalStateException("DemoCache.setContext(applicationContext) was not called");
        }
        return context.getSharedPreferences("nim_demo", Context.MODE_PRIVATE);
    }
}
