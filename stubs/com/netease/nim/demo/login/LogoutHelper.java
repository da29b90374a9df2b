// Stand-in for the NIM demo class com.netease.nim.demo.login.LogoutHelper (demo sources are not served here).
package com.netease.nim.demo.login;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class LogoutHelper {
    private LogoutHelper() {
    }

    /** Logs the IM out: the session ends and the status becomes UNLOGIN. Saved Preferences stay. */
    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }
}
