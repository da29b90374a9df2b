package com.talnotix.liaoliaoba.ui.home.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.talnotix.liaoliaoba.b.CacheKeys;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.bean.PersonInfo;
import com.talnotix.liaoliaoba.bean.UserInfo;
import com.talnotix.liaoliaoba.bean.response.HelloResponse;
import com.talnotix.liaoliaoba.bean.response.NoticeBean;
import com.talnotix.liaoliaoba.database.User;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.home.view.MainView;
import com.tormeria.ApiPaths;
import com.tormeria.AppSettings;
import com.tormeria.CacheStore;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页: the user's own info, the recharge list, the newest notice, the daily greeting and the
 * chat re-login.
 */
public class MainPresenter {

    private Context mContext;
    private MainView mView;

    public MainPresenter(Context context, MainView view) {
        this.mContext = context;
        this.mView = view;
    }

    /** 个人信息: kept in prefs and in the stored user */
    public void getPersonInfo() {
        ApiClient.getInstance().postJson(mContext, ApiPaths.USER_INFO, new JSONObject(), new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                UserInfo info = new Gson().fromJson(response, UserInfo.class);
                if (info == null) {
                    return;
                }
                AppSettings.put("login_icon", info.getIcon());
                AppSettings.put("login_nickname", info.getNickname());
                AppSettings.put("sex", info.getSex());
                AppSettings.put("isfull", info.getIsok());
                AppSettings.put("Isauth", info.getIsauth());
                AppSettings.put("Isvip", info.getIsvip());
                AppSettings.put("point", info.getPoint());
                UserManager.getInstance().setMoney(info.getMoney());
                User user = UserManager.getInstance().getUserBean();
                if (user != null) {
                    UserManager.getInstance().setUserBean(user.update(user, info));
                }
            }

            @Override
            protected void onError(String message) {
            }
        });
    }

    /** 充值列表: cached for the recharge screen */
    public void getRechargeList() {
        JSONObject json = new JSONObject();
        try {
            json.put("category", "1");
        } catch (JSONException e) {
            return;
        }
        ApiClient.getInstance().postJson(mContext, ApiPaths.RECHARGE_LIST, json, new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                try {
                    String list = new JSONObject(response).optString("Productlist");
                    CacheStore.getInstance(mContext).putString("RECHATGE", list);
                } catch (JSONException e) {
                }
            }

            @Override
            protected void onError(String message) {
            }
        });
    }

    /** 最新公告 */
    public void getNewNotice() {
        ApiClient.getInstance().postJson(mContext, ApiPaths.NEW_NOTICE, new JSONObject(), new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                NoticeBean bean = new Gson().fromJson(response, NoticeBean.class);
                if (bean != null) {
                    mView.showNotice(bean);
                }
            }

            @Override
            protected void onError(String message) {
            }
        });
    }

    /** 目标用户信息: cached as the profile screen caches it */
    public void getOtherPersonInfo(final String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("touserid", userid);
            json.put("part", "all");
        } catch (JSONException e) {
            return;
        }
        ApiClient.getInstance().postJson(mContext, ApiPaths.OTHER_USER_INFO, json, new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                PersonInfo info = new Gson().fromJson(response, PersonInfo.class);
                if (info != null && info.getUserinfo() != null) {
                    CacheStore.getInstance(mContext).putObject(CacheKeys.PERSON_INFO_CACHE_KEY + userid, info);
                }
            }

            @Override
            protected void onError(String message) {
            }
        });
    }

    /** 云信重新登录 with the stored account and token */
    public void loginYX() {
        NIMClient.getService(AuthService.class).login(new LoginInfo(Preferences.getUserAccount(), AppSettings.get("im_token")))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        mView.loginError();
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /** 今日已打招呼次数 */
    public void getHelloCount() {
        ApiClient.getInstance().postJson(mContext, ApiPaths.HELLO_COUNT, new JSONObject(), new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                mView.onHelloCount(response);
            }

            @Override
            protected void onError(String message) {
            }
        });
    }

    /** 打招呼用语 */
    public void getChatData() {
        ApiClient.getInstance().postJson(mContext, ApiPaths.HELLO_CHAT_DATA, new JSONObject(), new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                List<String> list = new Gson().fromJson(response, new TypeToken<List<String>>() {
                }.getType());
                mView.loadChatList(list);
            }

            @Override
            protected void onError(String message) {
            }
        });
    }

    /** 打招呼推荐对象; each call gives the next set */
    public void getHello() {
        ApiClient.getInstance().postJson(mContext, ApiPaths.HELLO_LIST, new JSONObject(), new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                mView.showHello(new Gson().fromJson(response, HelloResponse.class));
            }

            @Override
            protected void onError(String message) {
            }
        });
    }

    public void sendHello(List<String> userids, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("tolist", new Gson().toJson(userids));
            json.put("message", msg);
        } catch (JSONException e) {
            return;
        }
        ApiClient.getInstance().postJson(mContext, ApiPaths.SEND_HELLO, json, new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                mView.sendHelloSuccess();
            }

            @Override
            protected void onError(String message) {
            }
        });
    }
}
