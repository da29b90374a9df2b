// Stand-in for the NIM SDK class com.netease.nimlib.sdk.InvocationFuture (the SDK is not served here).
package com.netease.nimlib.sdk;

/** The pending result of a service call; the callback is run on the main thread. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
