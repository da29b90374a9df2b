// Stand-in for the NIM UIKit class com.netease.nim.uikit.api.NimUIKit (not served here).
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

public class NimUIKit {
    private NimUIKit() {
    }

    /** Opens the chat with account (P2PMessageActivity). */
    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account);
    }
}
