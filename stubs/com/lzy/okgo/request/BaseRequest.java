// Stand-in for OkGo (not served by any registry here): hands each request on to OkHttp 3.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

/** What GET and POST requests share: tag, headers, parameters and running the call. */
public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {
    /** Where callbacks run; null means the Android main thread (a test in this package may set another). */
    static Executor delivery;

    protected final String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final List<String[]> params = new ArrayList<>();
    protected StringConvert converter = new StringConvert();

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    /** Tag for OkGo.cancelTag (compared with equals). */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Sets a header, replacing one of the same name. */
    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    /** Adds a parameter, replacing ones of the same key unless isReplace is false; null values are skipped. */
    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return self();
        if (isReplace.length == 0 || isReplace[0]) params.removeIf(p -> Objects.equals(p[0], key));
        params.add(new String[]{key, value});
        return self();
    }

    public R converter(StringConvert converter) {
        this.converter = converter;
        return self();
    }

    /** Sets url, method and body on a builder that already carries the tag and headers. */
    protected abstract okhttp3.Request finish(okhttp3.Request.Builder builder);

    okhttp3.Request build() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return finish(builder);
    }

    /** A call that runs this request synchronously through OkGo's OkHttpClient. */
    public Call<String> adapt() {
        return () -> {
            okhttp3.Response raw = OkGo.getInstance().getOkHttpClient().newCall(build()).execute();
            return Response.success(converter.convertResponse(raw), raw);
        };
    }

    /**
     * Runs this request asynchronously. Any HTTP response goes to onSuccess, a failure without a
     * response to onError (code -1), both on the main thread; cancelled calls get no callback.
     */
    public void execute(final StringCallback callback) {
        final okhttp3.Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(build());
        } catch (RuntimeException e) { // e.g. a malformed url or header
            deliver(null, callback, Response.<String>error(e));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                deliver(c, callback, Response.<String>error(e));
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response raw) {
                Response<String> response;
                try {
                    response = Response.success(converter.convertResponse(raw), raw);
                } catch (IOException e) {
                    response = Response.error(e);
                }
                deliver(c, callback, response);
            }
        });
    }

    private static void deliver(final okhttp3.Call call, final StringCallback callback,
                                final Response<String> response) {
        Runnable task = () -> {
            if (callback == null || (call != null && call.isCanceled())) return;
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
        };
        Executor executor = delivery;
        if (executor != null) {
            executor.execute(task);
        } else {
            MainThread.HANDLER.post(task);
        }
    }

    private static final class MainThread {
        static final Handler HANDLER = new Handler(Looper.getMainLooper());
    }
}
