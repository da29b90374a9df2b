// Stand-in for OkGo (not served by any registry here): hands each request on to OkHttp 3.
package com.lzy.okgo.adapter;

import com.lzy.okgo.model.Response;

/** A prepared request that can be run synchronously on the calling thread. */
public interface Call<T> {
    /** Runs the request; throws on a failed connection. */
    Response<T> execute() throws Exception;
}
