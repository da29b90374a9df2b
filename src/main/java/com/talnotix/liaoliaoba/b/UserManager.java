package com.talnotix.liaoliaoba.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.bean.response.LoginResponse;
import com.talnotix.liaoliaoba.database.User;
import com.talnotix.liaoliaoba.database.User_;
import com.tormeria.AppSettings;
import com.tormeria.UserPrefs;

import java.util.HashMap;
import java.util.Map;

import io.objectbox.query.QueryBuilder;

/**
 * The logged-in user: the last login's answer and the stored User row.
 */
public class UserManager {

    private static UserManager instance;

    /** accid of a chat contact to its icon */
    public static Map<String, String> iconMap = new HashMap<>();
    /** the login name while the app runs */
    public static String loginName;

    private LoginResponse loginInfo;
    private Handler handler;

    public static UserManager getInstance() {
        if (instance == null)
            instance = new UserManager();
        return instance;
    }

    public LoginResponse getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginResponse loginInfo) {
        this.loginInfo = loginInfo;
    }

    public String getUserId() {
        return AppSettings.get("userid");
    }

    /** The stored User row of the logged-in user */
    public User getUserBean() {
        return ((BApplication) BApplication.mContext).getBoxStore().boxFor(User.class).query()
                .equal(User_.userid, getUserId(), QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
    }

    public void setUserBean(User user) {
        ((BApplication) BApplication.mContext).getBoxStore().boxFor(User.class).put(user);
    }

    /** An icon as the server encoded it, decoded */
    public String getIcon(String icon) {
        return UserPrefs.getInstance().decodeWithLoginKey(icon);
    }

    public void setMoney(String money) {
        AppSettings.putValue("money", money);
    }

    /** Number of visitors, kept by the footprints list */
    public int getWhoSeeMeCount() {
        try {
            return Integer.parseInt(AppSettings.getString("who_see_me_count", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The posts list's handler, for messages about changed posts */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
