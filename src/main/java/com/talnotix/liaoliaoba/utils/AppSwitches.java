package com.talnotix.liaoliaoba.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lzy.okgo.OkGo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.ui.login.view.LoginActivity;
import com.tormeria.AppSettings;

/**
 * 开关: switches kept in the settings, the double-tap guard, the network check and logging out.
 */
public class AppSwitches {

    private static long lastClickTime;

    /** The switch that reports a failed connection to the operators' chat account */
    public static boolean isEnabled(Context context, boolean def) {
        return AppSettings.getBoolean("ops_monitor", def);
    }

    /** true for a second tap within half a second */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** false, with a toast, when there is no network */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            ToastUtil.show(context, "网络连接不可用，请检查网络设置");
            return false;
        }
        return true;
    }

    /**
     * Ends the session: its requests still under way, the stored session, then opens the login
     * screen; a user who was kicked out by another client gets the login screen's kick-out notice.
     */
    public static void clearAppData(Context context) {
        boolean kicked = NIMClient.getService(AuthService.class).getKickedClientType() != 0;
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        AppSettings.getPreferences().edit().remove("userid").remove("httpid").remove("Token")
                .remove("im_token").remove("login_unicode").commit();
        UserManager.getInstance().setLoginInfo(null);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KICK_OUT", kicked);
        context.startActivity(intent);
    }
}
