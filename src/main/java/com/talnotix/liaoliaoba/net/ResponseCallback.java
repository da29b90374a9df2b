package com.talnotix.liaoliaoba.net;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tormeria.UserPrefs;
import com.tormeria.Logger;
import com.netease.nimlib.sdk.NIMClient;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.utils.AppSwitches;
import com.talnotix.liaoliaoba.utils.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseCallback extends StringCallback {
    private String url;

    public ResponseCallback setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public void onSuccess(Response<String> response) {
        int code = response.code();
        String body = response.body();

        if (!AppUtils.isNullOrEmpty(body)) {
            String prettyBody;
            try {
                prettyBody = JSON.parseObject(body).toJSONString();
            } catch (RuntimeException e) {
                // Bodies that are not JSON objects are logged as they are
                prettyBody = body;
            }
            StringBuffer stringBuffer = new StringBuffer()
                    .append("========================================================================================")
                    .append("\n")
                    .append("url:" + url)
                    .append("\n")
                    .append("body:" + prettyBody)
                    .append("\n")
                    .append("========================================================================================");
            Logger.getInstance().logWithTag("MyCallBack", stringBuffer.toString());
        }

        if (code == 200) {
            if (!AppUtils.isNullOrEmpty(body)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(body);
                } catch (JSONException e) {
                    onSuccess(body);
                    return;
                }
                String values = jsonObject.optString("Values");
                String status = jsonObject.optString("Status");
                String message = jsonObject.optString("Message");
                if (status.equals("200")) {
                    if (!AppUtils.isNullOrEmpty(values)) {
                        onSuccess("" + values);
                    } else {
                        Logger.getInstance().log("没有返回Value");
                        onSuccess("");
                    }
                } else {
                    if (!AppUtils.isNullOrEmpty(message)) {
                        onError("" + message);
                    }
                }
            } else {
                Logger.getInstance().log("没有返回体");
                onSuccess("");
            }
        } else if (code == 304) {
            String lastModified = response.headers().get("Last-Modified");
            UserPrefs.getInstance().setSessionKey(lastModified);
            onCache(lastModified);
        } else if (code == 888) {
            onError("888");
        } else {
            if (!AppUtils.isNullOrEmpty(body)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(body);
                } catch (JSONException e) {
                    onError(body);
                    return;
                }
                onError("" + jsonObject.optString("Message"));
            } else {
                onError("" + code);
            }
        }
    }

    @Override
    public void onError(Response<String> response) {
        if (response == null) {
            if (AppSwitches.isEnabled(BApplication.context, false)) {
                com.netease.nimlib.sdk.msg.model.IMMessage message = com.netease.nimlib.sdk.msg.MessageBuilder.createTextMessage(
                        "ops_monitor",
                        com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P,
                        "hold:" + android.os.Build.MODEL
                );
                NIMClient.getService(com.netease.nimlib.sdk.msg.MsgService.class).sendMessage(message, false);
            }
            onNetError();
            return;
        }
        int code = response.code();
        if (code == -1) {
            if (AppSwitches.isEnabled(BApplication.context, false)) {
                com.netease.nimlib.sdk.msg.model.IMMessage message = com.netease.nimlib.sdk.msg.MessageBuilder.createTextMessage(
                        "ops_monitor",
                        com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P,
                        "hold:" + android.os.Build.MODEL
                );
                NIMClient.getService(com.netease.nimlib.sdk.msg.MsgService.class).sendMessage(message, false);
            }
            onNetError();
            return;
        }
        if (code == 304) {
            String lastModified = response.headers().get("Last-Modified");
            UserPrefs.getInstance().setSessionKey(lastModified);
            onCache(lastModified);
            return;
        }
        if (code == 888) {
            onError("888");
        }
        super.onError(response);
    }

    /**
     * 服务器返回结果为304,表示服务器端的数据没有改变,使用缓存数据即可
     *
     * @param lastModified 最后一次修改日期,可以用此日期判断本地缓存数据版本是否过期
     */
    protected void onCache(String lastModified) {
    }

    /**
     * 服务器返回结果为200,处理服务器返回的数据
     */
    protected abstract void onSuccess(String response);

    /**
     * 服务器返回的状态编码不正确,返回错误
     */
    protected abstract void onError(String message);

    /**
     * 网络连接错误,返回错误
     */
    public void onNetError() {
    }

    /**
     * Collects the characters of all backslash-u escapes found in the text.
     */
    private String unicodeToCn(String unicode) {
        StringBuffer string = new StringBuffer();
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(unicode);
        while (matcher.find()) {
            string.append((char) Integer.parseInt(matcher.group(1), 16));
        }
        return string.toString();
    }
}
