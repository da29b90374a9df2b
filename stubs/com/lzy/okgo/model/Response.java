// Stand-in for OkGo (not served by any registry here): hands each request on to OkHttp 3.
package com.lzy.okgo.model;

import okhttp3.Headers;

/** Outcome of a request: HTTP status, headers and body, or code -1 and the exception. */
public class Response<T> {
    private T body;
    private int code = -1;
    private Headers headers = Headers.of();
    private Throwable exception;

    public Response() {
    }

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        Response<T> response = new Response<>();
        response.body = body;
        response.code = raw.code();
        response.headers = raw.headers();
        return response;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> response = new Response<>();
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    /** The HTTP status code, or -1 when there was no response. */
    public int code() {
        return code;
    }

    public Headers headers() {
        return headers;
    }

    public Throwable getException() {
        return exception;
    }
}
