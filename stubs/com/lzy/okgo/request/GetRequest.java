// Stand-in for OkGo (not served by any registry here): hands each request on to OkHttp 3.
package com.lzy.okgo.request;

import okhttp3.HttpUrl;

/** A GET request; its parameters are appended to the query string. */
public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request finish(okhttp3.Request.Builder builder) {
        if (params.isEmpty()) return builder.url(url).get().build();
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (String[] p : params) query.addQueryParameter(p[0], p[1]);
        return builder.url(query.build()).get().build();
    }
}
