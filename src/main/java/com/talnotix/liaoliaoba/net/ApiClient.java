package com.talnotix.liaoliaoba.net;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.tormeria.UserPrefs;
import com.tormeria.AppSettings;
import com.tormeria.Logger;
import com.talnotix.liaoliaoba.utils.AppUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONObject;

public class ApiClient {

    private static ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null)
            instance = new ApiClient();
        return instance;
    }


    /*************************
     * get ***********************
     ******************************/
    public void get(String url, final ResponseCallback callback) {
        getWithTagAndParams(url, null, null, callback);
    }

    public void getWithParams(final String url, Map<String, String> params,
                              final ResponseCallback callback) {
        getWithTagAndParams(url, params, null, callback);
    }


    public void getWithTag(String url, String tag, final ResponseCallback callback) {
        getWithTagAndParams(url, null, tag, callback);
    }


    public void getWithTagAndParams(String url, Map<String, String> params,
                                    String tag, final ResponseCallback callback) {
        if (url == null || callback == null) {
            Response<String> error = new Response<>();
            error.setBody("请求的参数不能为null");
            if (callback != null) {
                callback.onError(error);
            }
            return;
        }
        GetRequest<String> request = OkGo.<String>get(url + buildQuery(params)).tag(tag);
        request.execute(callback);
    }


    public void postJson(Object tag, String url, JSONObject jsonObject, ResponseCallback callback, String ifModifiedSince) {

        if (AppUtils.isNullOrEmpty(url) || callback == null) {
            return;
        }
        url = AppSettings.getString("host", "https://app.example") + url;
        String jsonString = "";
        if (jsonObject == null) {
            jsonString = "";
        } else {
            jsonString = jsonObject.toString();
        }
        if (AppUtils.isNullOrEmpty(ifModifiedSince)) {
            PostRequest postRequest = OkGo.post(url).tag(tag);
            postRequest.upString(jsonString, MediaType.parse("application/json; charset=utf-8")).execute(callback);
        } else {
            PostRequest postRequest = OkGo.post(url).tag(tag);
            postRequest.upString(jsonString, MediaType.parse("application/json; charset=utf-8")).headers("If-Modified-Since", ifModifiedSince).execute(callback);
        }

    }

    public void postJson(Object tag, String url, JSONObject jsonObject, ResponseCallback callback) {
        postJson(tag, url, jsonObject, callback.setUrl(url), null);
    }

    public <T> T postForResult(Object tag, String url, JSONObject jsonObject, T type) {
        return postForResultWithHeader(tag, url, jsonObject, type, null);
    }

    public <T> T postForResultWithHeader(Object tag, String url, JSONObject jsonObject, T type, String ifModifiedSince) {
        if (AppUtils.isNullOrEmpty(url)) {
            return null;
        }
        url = AppSettings.getString("host", "https://app.example") + url;
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        Type resultType = type.getClass().getGenericSuperclass();

        Call<String> stringCall;
        if (AppUtils.isNullOrEmpty(ifModifiedSince)) {
            stringCall = OkGo.<String>post(url)
                    .tag(tag)
                    .upJson(jsonObject)
                    .converter(new StringConvert())
                    .adapt();
        } else {
            stringCall = OkGo.<String>post(url)
                    .tag(tag)
                    .upJson(jsonObject)
                    .headers("If-Modified-Since", ifModifiedSince)
                    .converter(new StringConvert())
                    .adapt();
        }
        try {
            Response<String> response = stringCall.execute();
            if (response != null) {
                int code = response.code();
                if (code == 200) {

                    String body = response.body();
                    if (AppUtils.isNullOrEmpty(body)) {
                        Logger.getInstance().log("http body is null,code:200");
                        return null;
                    } else {
                        try {
                            new JSONObject(body);
                        } catch (Exception e) {
                            Logger.getInstance().log("服务器返回信息格式有误!");
                            return null;
                        }
                        return new Gson().fromJson(body.trim(), resultType);
                    }
                } else if (code == 304) {
                    Logger.getInstance().log("http body is null,code:304");
                    UserPrefs.getInstance().setSessionKey("" + response.headers().get("Last-Modified"));
                    return null;
                } else if (code == 888) {
                    Logger.getInstance().log("http body is null,code:888,please refresh token");
                    return null;
                } else {
                    return null;
                }
            } else {
                Logger.getInstance().log("http error code:" + response.code());
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * postMultipart
     * params
     * files 一个文件 一个multipart/form-data 文件key 文件key-value(逗号分隔)
     */
    public void postMultipart(Object tag, String url, Map<String, String> params, String fileKey,
                              ResponseCallback callback) {

        if (AppUtils.isNullOrEmpty(url) || callback == null) {
            return;
        }
        url = AppSettings.getString("host", "https://app.example") + url;

        PostRequest postRequest = OkGo.<String>post(url).tag(tag).isMultipart(true);

        for (String key : params.keySet()) {

            if (key.equals(fileKey)) {
                String value = params.get(key);
                List<File> files = new ArrayList<>();
                String[] fileArr = value.split(",");
                for (String file : fileArr) {
                    files.add(new File(file));
                }

                postRequest.addFileParams(fileKey, files);
            } else {
                postRequest.params(key, params.get(key));
            }
        }
        postRequest.execute(callback);
    }

    public String buildQuery(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator(); iterator.hasNext(); ) {
            stringBuilder.append("&");
            Map.Entry<String, String> next = iterator.next();
            if (iterator.hasNext()) {
                stringBuilder.append(next.getKey() + "=" + next.getValue() + "&");
            } else {
                stringBuilder.append(next.getKey() + "=" + next.getValue());
            }
        }
        return stringBuilder.toString();
    }
}
