// Stand-in for the NIM demo class com.netease.nim.demo.session.SessionHelper (demo sources are not served here).
package com.netease.nim.demo.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;

public class SessionHelper {
    private SessionHelper() {
    }

    /** Opens the chat with account. */
    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }
}
