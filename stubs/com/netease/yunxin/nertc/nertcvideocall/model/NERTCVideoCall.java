// Stand-in for the NERTC call kit class com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall (not served here).
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.nimlib.sdk.RequestCallback;

/** Keeps the app's token service; requestToken asks it as a call would. There are no calls otherwise. */
public class NERTCVideoCall {
    private static final NERTCVideoCall INSTANCE = new NERTCVideoCall();

    private volatile TokenService tokenService;

    private NERTCVideoCall() {
    }

    public static NERTCVideoCall sharedInstance() {
        return INSTANCE;
    }

    public void setTokenService(TokenService tokenService) {
        this.tokenService = tokenService;
    }

    /** Asks the token service for uid's token; without a service, callback.onException(IllegalStateException). */
    public void requestToken(long uid, RequestCallback<String> callback) {
        TokenService service = tokenService;
        if (service == null) {
            callback.onException(new IllegalStateException("no token service set"));
            return;
        }
        service.getToken(uid, callback);
    }
}
