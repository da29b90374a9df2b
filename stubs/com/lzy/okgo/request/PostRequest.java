// Stand-in for OkGo (not served by any registry here): hands each request on to OkHttp 3.
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * A POST request. Its body is the string given to upString/upJson if any; otherwise the
 * parameters as multipart/form-data (when isMultipart(true) or files were added) or as an
 * url-encoded form.
 */
public class PostRequest<T> extends BaseRequest<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final List<Object[]> files = new ArrayList<>();
    private boolean multipart;
    private RequestBody content;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    /** Adds each file as a form-data part named key. */
    public PostRequest<T> addFileParams(String key, List<File> files) {
        if (key == null || files == null) return this;
        for (File file : files) this.files.add(new Object[]{key, file});
        return this;
    }

    public PostRequest<T> upString(String string, MediaType mediaType) {
        content = RequestBody.create(mediaType, string == null ? "" : string);
        return this;
    }

    public PostRequest<T> upJson(JSONObject json) {
        return upString(json == null ? "" : json.toString(), JSON);
    }

    @Override
    protected okhttp3.Request finish(okhttp3.Request.Builder builder) {
        return builder.url(url).post(body()).build();
    }

    private RequestBody body() {
        if (content != null) return content;
        if ((multipart || !files.isEmpty()) && !(params.isEmpty() && files.isEmpty())) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] p : params) form.addFormDataPart(p[0], p[1]);
            for (Object[] f : files) {
                File file = (File) f[1];
                form.addFormDataPart((String) f[0], file.getName(), RequestBody.create(typeOf(file), file));
            }
            return form.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (String[] p : params) form.add(p[0], p[1]);
        return form.build();
    }

    private static MediaType typeOf(File file) {
        String guessed = URLConnection.guessContentTypeFromName(file.getName());
        MediaType type = guessed == null ? null : MediaType.parse(guessed);
        return type != null ? type : MediaType.parse("application/octet-stream");
    }
}
