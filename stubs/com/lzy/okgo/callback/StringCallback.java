// Stand-in for OkGo (not served by any registry here): hands each request on to OkHttp 3.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** Receives the outcome of an asynchronous request on the Android main thread. */
public abstract class StringCallback {
    /** Called for any HTTP response, whatever its status code. */
    public abstract void onSuccess(Response<String> response);

    /** Called when no response came back (code -1, see getException()). */
    public void onError(Response<String> response) {
    }
}
