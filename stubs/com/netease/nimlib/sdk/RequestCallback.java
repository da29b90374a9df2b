// Stand-in for the NIM SDK class com.netease.nimlib.sdk.RequestCallback (the SDK is not served here).
package com.netease.nimlib.sdk;

/** Result of an asynchronous call. Called on the main thread. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    /** The call was refused; code says why (e.g. 302 for a bad account or token). */
    void onFailed(int code);

    void onException(Throwable exception);
}
