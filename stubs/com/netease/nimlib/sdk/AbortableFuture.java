// Stand-in for the NIM SDK class com.netease.nimlib.sdk.AbortableFuture (the SDK is not served here).
package com.netease.nimlib.sdk;

/** An InvocationFuture whose callback can be called off before it runs. */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** After this the callback is not run. Returns true. */
    boolean abort();
}
