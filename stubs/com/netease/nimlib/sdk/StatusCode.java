// Stand-in for the NIM SDK enum com.netease.nimlib.sdk.StatusCode (the SDK is not served here).
package com.netease.nimlib.sdk;

/** Online status of the IM session, sent to AuthServiceObserver.observeOnlineStatus observers. */
public enum StatusCode {
    UNLOGIN,
    NET_BROKEN,
    LOGINED,
    /** Kicked off by the server or by another login of the same account. */
    KICKOUT,
    KICK_BY_OTHER_CLIENT,
    FORBIDDEN,
    PWD_ERROR;

    /** True when the session is over and only a new login with fresh credentials can restore it. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
