// Stand-in for OkGo (not served by any registry here): hands each request on to OkHttp 3.
package com.lzy.okgo.convert;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Reads a response body as a string (by its charset, UTF-8 by default) and closes it. */
public class StringConvert {
    public String convertResponse(okhttp3.Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            return body == null ? null : body.string();
        }
    }
}
