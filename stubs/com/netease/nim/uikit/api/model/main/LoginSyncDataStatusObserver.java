// Stand-in for the NIM UIKit class com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver (not served here).
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.Observer;

/** Tells when the data of a fresh login is synced; the in-process IM is synced as soon as it is logged in. */
public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    private LoginSyncDataStatusObserver() {
    }

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    /**
     * True when already synced (the observer is then not kept). Otherwise false, and the
     * observer is called once on the main thread when the next login completes.
     */
    public boolean observeSyncDataCompletedEvent(Observer<Void> observer) {
        return NimHub.observeSyncCompleted(observer);
    }
}
