// Stand-in for the NERTC call kit interface com.netease.yunxin.nertc.nertcvideocall.model.TokenService (not served here).
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.nimlib.sdk.RequestCallback;

/** Supplies the token a call needs for the user uid; answer through callback (onSuccess with the token). */
public interface TokenService {
    void getToken(long uid, RequestCallback<String> callback);
}
