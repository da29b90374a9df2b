package com.talnotix.liaoliaoba.ui.login.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.bean.response.LoginResponse;
import com.talnotix.liaoliaoba.database.User;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.AuthInterceptor;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.login.view.ILoginView;
import com.talnotix.liaoliaoba.utils.CryptoUtils;
import com.tormeria.ApiPaths;
import com.tormeria.AppSettings;
import com.tormeria.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: phone and password or a platform's openid; then the IM login. Also asks for SMS codes.
 */
public class LoginPresenter {

    private final ILoginView view;
    private final Context context;
    private boolean interruptLog;

    public LoginPresenter(ILoginView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** true keeps the answers out of the log */
    public void setInterruptLog(boolean interruptLog) {
        this.interruptLog = interruptLog;
    }

    public void login(final String phone, final String pwd, String code) {
        JSONObject json = new JSONObject();
        try {
            json.put("user", phone);
            json.put("upwd", pwd);
            json.put("code", code);
        } catch (JSONException e) {
            return;
        }
        AppSettings.put("login_openid", "");
        ApiClient.getInstance().postJson(context, ApiPaths.LOGIN, json, new LoginCallback() {
            @Override
            void saveAccount() {
                AppSettings.put("login_phone", phone);
                AppSettings.put("login_password", CryptoUtils.encrypt(pwd.getBytes()));
            }
        });
    }

    public void openidLogin(String udid, final String openid, String platform, String sex, String name) {
        JSONObject json = new JSONObject();
        try {
            json.put("udid", udid);
            json.put("openid", openid);
            json.put("platform", platform);
            json.put("sex", sex);
            json.put("nickname", name);
        } catch (JSONException e) {
            return;
        }
        ApiClient.getInstance().postJson(context, ApiPaths.OPENID_LOGIN, json, new LoginCallback() {
            @Override
            void saveAccount() {
                AppSettings.put("login_openid", openid);
            }
        });
    }

    /** Sends an SMS code to the phone */
    public void getAuthCheckNo(String phone) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", phone);
        } catch (JSONException e) {
            return;
        }
        ApiClient.getInstance().postJson(context, ApiPaths.AUTH_CODE, json, new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                view.codeSent();
            }

            @Override
            protected void onError(String message) {
                view.codeError(message);
            }

            @Override
            public void onNetError() {
                view.codeError("网络连接失败");
            }
        });
    }

    private abstract class LoginCallback extends ResponseCallback {

        abstract void saveAccount();

        @Override
        protected void onSuccess(String response) {
            if (!interruptLog) {
                Logger.getInstance().log("login: " + response);
            }
            LoginResponse values = new Gson().fromJson(response, LoginResponse.class);
            saveAccount();
            new AuthInterceptor().saveLoginInfo(values);
            AppSettings.put("userid", values.getUserid());
            UserManager.getInstance().setLoginInfo(values);
            User user = UserManager.getInstance().getUserBean();
            if (user == null) {
                user = new User();
                user.userid = values.getUserid();
            }
            user.accid = values.getAccid();
            user.token = values.getToken();
            user.imtoken = values.getImToken();
            UserManager.getInstance().setUserBean(user.update(user, values.getUserinfo()));
            NIMClient.getService(AuthService.class).login(new LoginInfo(values.getAccid(), values.getImToken()))
                    .setCallback(new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            view.showSuccess();
                        }

                        @Override
                        public void onFailed(int code) {
                            view.dismissLoading();
                            view.showError("聊天登录失败：" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            view.dismissLoading();
                            view.showError("聊天登录失败");
                        }
                    });
        }

        @Override
        protected void onError(String message) {
            view.dismissLoading();
            view.showError(message);
        }

        @Override
        public void onNetError() {
            view.dismissLoading();
            view.showError("网络连接失败");
        }
    }
}
