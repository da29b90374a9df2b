package com.talnotix.liaoliaoba.net;

import android.content.SharedPreferences;
import android.os.Build;

import com.tormeria.UserPrefs;
import com.tormeria.AppSettings;
import com.tormeria.ApiPaths;
import com.tormeria.Logger;
import com.netease.nim.demo.config.preference.Preferences;
import com.talnotix.liaoliaoba.AppConfig;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.bean.UserInfo;
import com.talnotix.liaoliaoba.bean.response.CommonResponse;
import com.talnotix.liaoliaoba.bean.response.Icon;
import com.talnotix.liaoliaoba.bean.response.LoginResponse;
import com.talnotix.liaoliaoba.bean.response.LoginSystemBean;
import com.talnotix.liaoliaoba.ui.login.view.LoginActivity;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.utils.CryptoUtils;
import com.talnotix.liaoliaoba.utils.DeviceUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OKHTTP拦截器
 * 用于加签.
 *
 * 888 自动刷新token
 * 304 记住缓存时间
 */

public class AuthInterceptor implements Interceptor {

    private String userAgent;
    private String authorization;

    private static final Charset utf8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request signedRequest;
        if (AppUtils.isNullOrEmpty(UserPrefs.getInstance().getToken()) || AppUtils.isNullOrEmpty(UserPrefs.getInstance().getHttpId())) {
            signedRequest = request.newBuilder().header("User-Agent", getUserAgent()).header("Authorization", getAuthorization()).build();
        } else {
            signedRequest = request.newBuilder().header("User-Agent", getUserAgent()).header("Authorization", getAuthorization()).header("BINGO-TOKEN", UserPrefs.getInstance().getToken()).header("BINGO-USERID", UserPrefs.getInstance().getHttpId()).build();
        }


        logRequest(signedRequest, chain.connection());

        long startMillis = System.nanoTime();

        Response response = chain.proceed(signedRequest);
        long runtime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startMillis);

        if (response.code() != 888) {
            if (!AppUtils.isNullOrEmpty(response.header("Last-Modified"))) {
                UserPrefs.getInstance().setSessionKey(response.header("Last-Modified"));
            }
            response = logResponse(response, runtime);
            return response;
        } else {
            AppSettings.getLock().lock();
            try {
                String tmpToken = refreshToken();
                if (AppUtils.isNullOrEmpty(tmpToken)) {
                    //刷新失败,重新登录
                    LoginActivity.start(BApplication.context);
                    return response;
                }
                //token已用新的token替换,重新做请求
                Request newRequest = request.newBuilder().header("User-Agent", getUserAgent()).header("Authorization", getAuthorization()).header("BINGO-TOKEN", UserPrefs.getInstance().getToken()).header("BINGO-USERID", UserPrefs.getInstance().getHttpId()).build();
                response.body().close();
                response = chain.proceed(newRequest);
                long runtime2 = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startMillis);
                if (!AppUtils.isNullOrEmpty(response.header("Last-Modified"))) {
                    UserPrefs.getInstance().setSessionKey(response.header("Last-Modified"));
                }
                response = logResponse(response, runtime2);
                return response;
            } finally {
                AppSettings.getLock().unlock();
            }
        }
    }

    private String refreshToken() {
        String mobile = AppSettings.getString("login_phone", "");
        String upwd = new String(CryptoUtils.decode(AppSettings.getString("login_password", "").getBytes()));
        String openid = AppSettings.getString("login_openid", "");

        JSONObject param = new JSONObject();
        try {
            if (!AppUtils.isNullOrEmpty(mobile) && !AppUtils.isNullOrEmpty(upwd)) {
                param.put("user", mobile);
                param.put("upwd", upwd);
            }
            if (!AppUtils.isNullOrEmpty(openid)) {
                param.put("openid", openid);
            }
        } catch (JSONException e) {
            return null;
        }

        CommonResponse<LoginResponse> loginResponse =
                ApiClient.getInstance().postForResult(this,
                        ApiPaths.LOGIN,
                        param,
                        new CommonResponse<LoginResponse>() {
                        });
        if (loginResponse == null) {
            return null;
        }
        LoginResponse values = loginResponse.getValues();
        if (values != null) {
            saveLoginInfo(values);
            return values.getToken();
        }
        return null;
    }

    public void saveLoginInfo(LoginResponse loginResponse) {
        UserInfo userinfoBean = loginResponse.getUserinfo();
        try {
            SharedPreferences sharedPreferences = AppSettings.getPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("httpid", loginResponse.getUserid());
            String token = loginResponse.getToken();
            editor.putString("Token", token);
            editor.putString("im_token", loginResponse.getImToken());//网易云IM
            editor.putString("login_icon", userinfoBean.getIcon());
            String unicode = loginResponse.getUnicode().trim();
            // Falls back to the token when decryption fails
            String loginUnicode = token;
            try {
                String dataPwd = token.trim();
                String dataIv = token.substring(0, 16).trim();
                loginUnicode = CryptoUtils.decrypt(unicode, dataPwd, dataIv).toString().substring(0, 49);
            } catch (Exception e) {
            }
            loginUnicode = loginUnicode.length() > 49 ? loginUnicode.substring(0, 49) : loginUnicode;
            editor.putString("login_unicode", loginUnicode);
            editor.putString("login_nickname", userinfoBean.getNickname());
            editor.putString("sex", userinfoBean.getSex());
            editor.putString("isfull", userinfoBean.getIsok());

            editor.putString("isbind", userinfoBean.getIsbind());
            editor.putString("Isauth", userinfoBean.getIsauth());
            editor.putString("Isvip", userinfoBean.getIsvip());
            editor.putString("level", "" + userinfoBean.getLevel());
            editor.putString("age", "" + userinfoBean.getAge());

            editor.putString("chat", "" + userinfoBean.getChat());

            editor.putString("goddesability", "" + userinfoBean.getGoddesability());
            editor.putString("Secretphoto", userinfoBean.getSecretphoto());
            editor.putString("Secretvideo", userinfoBean.getSecretvideo());
            editor.putString("Vorates", userinfoBean.getVorates());
            editor.putString("Vostatus", userinfoBean.getVostatus());
            editor.putString("Virates", userinfoBean.getVirates());
            editor.putString("Vistatus", userinfoBean.getVistatus());
            editor.putString("chatstatus", userinfoBean.getChatstatus());
            editor.putString("chatforbid", userinfoBean.getChatforbid());
            editor.putString("point", userinfoBean.getPoint());
            editor.putString("Goddess", userinfoBean.getGoddess());
            editor.putString("Goddessval", userinfoBean.getGoddessval());
            editor.putString("Goddesstatus", userinfoBean.getGoddesstatus());
            editor.putString("vipexpired", userinfoBean.getVipexpired());

            LoginSystemBean system = loginResponse.getSystem();
            if (system != null) {
                editor.putString("shield", system.getShield());
                editor.putString("wxappid", system.getWxappid());
                editor.putString("putgift", system.getPutgift());
                editor.putString("putshop", system.getPutshop());
                editor.putString("quietly_news", "" + system.getQuietly().getNews());
                editor.putString("quietly_photo", "" + system.getQuietly().getPhoto());
                editor.putString("chattime", "" + system.getChattime());
                editor.putString("ordertime", "" + system.getOrdertime());

                LoginSystemBean.CheckkeyBean checkKeyBean = system.getCheckkey();
                if (checkKeyBean.getStatus().equals("0")) {
                    editor.putBoolean("ischeck", true);
                } else {
                    editor.putBoolean("ischeck", false);
                }
                editor.putString("secretid", checkKeyBean.getSecretid());
                editor.putString("businessid_text", checkKeyBean.getTextid());
                editor.putString("businessid_image", checkKeyBean.getImageid());
                editor.putString("secretkey", checkKeyBean.getSecretkey());
                editor.putString("newstatus", checkKeyBean.getNewstatus());

                editor.putString("chattips", system.getChattips());
                editor.putString("goddesspower", system.getGoddesspower());
                editor.putString("goddessown", system.getGoddessown());
                editor.putString("moneyrate", system.getMoneyrate());
                editor.putString("beauty", system.getBeauty());
                editor.putString("2", system.getVidecode());
            }
            Icon icon = loginResponse.getIcon();
            if (icon != null) {
                editor.putString("tab1", icon.getOne());
                editor.putString("tab2", icon.getTwo());
                editor.putString("tab3", icon.getThree());
                editor.putString("tab4", icon.getFour());
                editor.putString("tab5", icon.getFive());
            } else {
                editor.putString("tab1", "");
                editor.putString("tab2", "");
                editor.putString("tab3", "");
                editor.putString("tab4", "");
                editor.putString("tab5", "");
            }

            editor.commit();
        } catch (Exception e) {
            LoginActivity.start(BApplication.context);
        }

        Preferences.saveUserAccount(loginResponse.getAccid());
        Preferences.saveUserToken(loginResponse.getImToken());


        if (loginResponse.getSystem() != null) {
            AppConfig.getInstance().setSystem(loginResponse.getSystem());
        }

        if (loginResponse.getNotice() != null) {
            AppConfig.getInstance().setNotice(loginResponse.getNotice());
        } else {
            AppConfig.getInstance().clearNotice();
        }
    }

    /**
     * 记录请求日志
     */
    private void logRequest(Request request, Connection connection) throws IOException {
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        try {
            String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
            Logger.getInstance().log(requestStartMessage);

            if (hasRequestBody) {
                // Request body headers are only present when installed as a network interceptor. Force
                // them to be included (when available) so there values are known.
                if (requestBody.contentType() != null) {
                    Logger.getInstance().log("\tContent-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    Logger.getInstance().log("\tContent-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    // Credentials are not written to the log
                    String value = "Authorization".equalsIgnoreCase(name) || "BINGO-TOKEN".equalsIgnoreCase(name)
                            ? "***" : headers.value(i);
                    Logger.getInstance().log("\t" + name + ": " + value);
                }
            }
            Logger.getInstance().log(" ");
            if (hasRequestBody){
                if (isTextBody(requestBody.contentType())){
                    logRequestBody(request);
                } else {
                    Logger.getInstance().log("\tbody: maybe [binary body], omitted!");
                }
            }
        } catch (Exception e) {
            Logger.getInstance().log(e.toString());
        } finally {
            Logger.getInstance().log("--> END " + request.method());
        }
    }

    private Response logResponse(Response response, long runtime) {
        Response clone = response.newBuilder().build();
        ResponseBody responseBody = clone.body();

        try {
            Logger.getInstance().log("<-- " + clone.code() + ' ' + clone.message() + ' ' + clone.request().url() + " (" + runtime + "ms）");

            Headers headers = clone.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                Logger.getInstance().log("\t" + headers.name(i) + ": " + headers.value(i));
            }
            Logger.getInstance().log(" ");
            if (HttpHeaders.hasBody(clone)) {
                if (responseBody == null) return response;

                if (isTextBody(responseBody.contentType())) {
                    byte[] bytes = AppUtils.readAllBytes(responseBody.byteStream());
                    MediaType mediaType = responseBody.contentType();
                    String tmpStr = new String(bytes, getCharset(mediaType));

                    Logger.getInstance().log("\tbody:" + tmpStr);

                    ResponseBody tmpBody = ResponseBody.create(responseBody.contentType(), bytes);
                    return response.newBuilder().body(tmpBody).build();
                } else {
                    Logger.getInstance().log("\tbody: maybe [binary body], omitted!");
                }
            }
        } catch (Exception e) {
            Logger.getInstance().log(e.toString());
        } finally {
            Logger.getInstance().log("<-- END HTTP");
        }

        return response;
    }

    private static boolean isTextBody(MediaType contentType) {
        if (contentType == null) return false;
        if (contentType.type() != null
                && contentType.type().equals("text")) {
            return true;
        }
        String subType = contentType.subtype();
        if (subType != null) {
            subType = subType.toLowerCase();
            if (subType.contains("x-www-form-urlencoded") ||
                    subType.contains("json") ||
                    subType.contains("xml") ||
                    subType.contains("html"))
                return true;
        }
        return false;
    }

    private static Charset getCharset(MediaType mediaType) {
        Charset charset = mediaType != null ? mediaType.charset(utf8) : utf8;
        if (charset == null) charset = utf8;
        return charset;
    }

    private void logRequestBody(Request request) {
        RequestBody body = null;
        try {
            Request copyRequest = request.newBuilder().build();
            body = copyRequest.body();
            if (body == null) {
                return;
            }
            Buffer requestBuffer = new Buffer();
            body.writeTo(requestBuffer);
            Charset requestCharset = getCharset(body.contentType());
            Logger.getInstance().log("\tlog body:" + requestBuffer.readString(requestCharset));
        } catch (Exception e) {
            Logger.getInstance().log(e.toString());
        }
    }

    public String getUserAgent() {
        String brand = Build.MODEL.replaceAll(" ", "_");
        if (AppUtils.containsChinese(brand)) {
            brand = "zwpinpai";
        }

        userAgent = "Mozilla/5.0 (Platform/Android; Brand/liaoliaoba; Version/" + AppUtils.getVersionName(BApplication.context) + "; Language/zh-cn; Channels/"
                + BApplication.channel + "; Category/0; OS/" + Build.VERSION.RELEASE + "; Model/" + brand + ")";
        return userAgent;
    }

    public String getAuthorization() {

        if (AppUtils.isNullOrEmpty(UserPrefs.getInstance().getToken())) {
            if (AppUtils.isNullOrEmpty(AppSettings.get("login_openid"))) {//手机号登录
                String phone = AppSettings.getString("login_phone", "");
                String cudtime = AppSettings.getString("login_cudtime", "");
                return CryptoUtils.encrypt((phone + "$" + cudtime).getBytes());
            } else {
                String openid = AppSettings.getString("login_openid", "");
                String cudtime = AppSettings.getString("login_cudtime", "");
                return CryptoUtils.encrypt((openid + "$" + cudtime).getBytes());
            }

        }
        String deviceToken = DeviceUtils.getDeviceId(BApplication.context) + "$" + UserPrefs.getInstance().getLoginPhone();

        if (!AppUtils.isNullOrEmpty(AppSettings.getString("login_openid", ""))) {
            String sourcePwd = DeviceUtils.getDeviceId(BApplication.context) + "$" + AppSettings.getString("login_openid", "");
            authorization = CryptoUtils.encrypt(sourcePwd.getBytes());
        } else {
            authorization = CryptoUtils.encrypt(deviceToken.getBytes());
        }

        return authorization;

    }

}
