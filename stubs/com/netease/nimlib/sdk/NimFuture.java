// Stand-in for the NIM SDK's future objects (the SDK is not served here).
package com.netease.nimlib.sdk;

/** A result the in-process IM already knows; setCallback hands it over on the main thread. */
final class NimFuture<T> implements AbortableFuture<T> {
    private final boolean success;
    private final T result;
    private final int code;
    private volatile boolean aborted;

    private NimFuture(boolean success, T result, int code) {
        this.success = success;
        this.result = result;
        this.code = code;
    }

    static <T> NimFuture<T> succeeded(T result) {
        return new NimFuture<>(true, result, 200);
    }

    static <T> NimFuture<T> failed(int code) {
        return new NimFuture<>(false, null, code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        NimHub.onMain(() -> {
            if (aborted) {
                return;
            }
            if (success) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
