// Stand-in for the NIM SDK interface com.netease.nimlib.sdk.auth.AuthService (the SDK is not served here).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Code given to onFailed when the account or token is empty. */
    int CODE_BAD_LOGIN = 302;

    /**
     * Succeeds for a non-empty account and token: the session starts, the status becomes
     * LOGINED and the online-status observers hear it. Otherwise fails with 302.
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    /** Ends the session; the status becomes UNLOGIN. */
    void logout();

    /** Client type given by the last kick (NimHub.kick), 0 when none was given. */
    int getKickedClientType();
}
