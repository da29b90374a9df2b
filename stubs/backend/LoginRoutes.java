// Stand-in for the app's backend (a server that cannot be had here): the login path and the static pages.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

/**
 * Login by phone and password ({"user","upwd","code"}) or by openid alone ({"openid"}); the
 * agreement, privacy and guide pages, as plain HTML under their titles.
 */
public final class LoginRoutes {
    public static final String LOGIN = "/user/login/";
    private static final String[] TAB_KEYS = {"One", "Two", "Three", "Four", "Five"};

    private LoginRoutes() {}

    public static void register(BackendServer server) {
        Store store = server.store();
        server.route(LOGIN, true, req -> login(store, req));
        String[][] pages = {{"/registexy/liaoliaoba/", "用户协议"}, {"/privacyxy/liaoliaoba/", "隐私政策"},
                {"/page/boyearn/", "男生攻略"}, {"/page/girlearn/", "女生攻略"}};
        for (String[] page : pages) {
            server.route(page[0], true, req -> Reply.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head>"
                    + "<meta charset=\"utf-8\"><title>" + page[1] + "</title></head><body><h1>" + page[1] + "</h1></body></html>"));
        }
    }

    static JsonObject login(Store store, Req req) throws ApiError {
        String user = req.str("user");
        String upwd = req.str("upwd");
        String openid = req.str("openid");
        Account a;
        if (!user.isEmpty() || !upwd.isEmpty()) {
            a = store.checkPassword(user, upwd);
        } else if (!openid.isEmpty()) {
            a = store.openidAccount(openid);
        } else {
            a = null;
        }
        if (a == null) {
            throw new ApiError("账号或密码错误");
        }
        if (a.isBanned()) {
            throw new ApiError("账号已被封禁");
        }
        Store.Session s = store.startSession(a);
        String key = s.unicode().substring(0, 32); // the app's login key: first 49 chars of the unicode
        String iv = s.unicode().substring(0, 16);

        JsonObject v = new JsonObject();
        v.addProperty("Userid", a.userid);
        v.addProperty("Accid", a.accid);
        v.addProperty("Token", s.token());
        v.addProperty("Imtoken", s.imToken());
        v.addProperty("Unicode", Crypto.aesEncrypt(s.unicode(), s.token(), s.token().substring(0, 16)));
        v.add("Userinfo", userinfo(a, key, iv));
        v.add("System", store.system());
        JsonObject icons = new JsonObject();
        String[] tabs = store.tabIcons();
        for (int i = 0; i < TAB_KEYS.length; i++) {
            icons.addProperty(TAB_KEYS[i], encode(tabs[i], key, iv));
        }
        v.add("Icon", icons);
        JsonObject notice = store.notice();
        if (notice != null) {
            v.add("Notice", notice);
        }
        return v;
    }

    /** The profile as the app reads it: strings, Level and Age as ints, Userid added, Icon encoded. */
    public static JsonObject userinfo(Account a, String key, String iv) {
        JsonObject info = new JsonObject();
        info.addProperty("Userid", a.userid);
        for (Map.Entry<String, JsonElement> e : a.profileCopy().entrySet()) {
            String k = e.getKey();
            JsonElement value = e.getValue();
            String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
            if (k.equals("Level") || k.equals("Age")) {
                info.addProperty(k, toInt(text));
            } else if (k.equals("Icon")) {
                info.addProperty(k, encode(text, key, iv));
            } else if (value.isJsonPrimitive()) {
                info.addProperty(k, text);
            } else {
                info.add(k, value);
            }
        }
        return info;
    }

    /** AES with the login key; "" stays "". */
    static String encode(String value, String key, String iv) {
        return value == null || value.isEmpty() ? "" : Crypto.aesEncrypt(value, key, iv);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
