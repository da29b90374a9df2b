// Stand-in for the NIM SDK class com.netease.nimlib.sdk.NIMClient (the SDK is not served here).
package com.netease.nimlib.sdk;

/** Entry point: hands out the services of the in-process IM (see NimHub). */
public class NIMClient {
    private NIMClient() {
    }

    /**
     * One of AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, MixPushService.
     * Throws IllegalArgumentException for any other class.
     */
    public static <T> T getService(Class<T> serviceClass) {
        return NimHub.service(serviceClass);
    }
}
