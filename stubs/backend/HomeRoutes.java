// Stand-in for the app's backend (a server that cannot be had here): the paths of the start, login, profile completion, main screen and messages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Openid login; nickname check and profile completion (the avatar is kept and served back from
 * {@link #ICON_FILE}?id=userid); the caller's profile; the newest notice; the daily greeting
 * (candidates of the other sex, the greeting texts, the greetings sent); call tokens and the call
 * room blacklist (安全局); chat contacts' profiles by accid; the lists of follows and fans; the
 * charm ranking.
 */
public final class HomeRoutes {
    public static final String OPENID_LOGIN = "/user/openidlogin/";
    public static final String CHECK_NICKNAME = "/user/checknickname/";
    public static final String UPDATE_USER_INFO = "/user/updateinfo/";
    public static final String USER_INFO = "/user/info/";
    public static final String ICON_FILE = "/user/icon/";
    public static final String NEW_NOTICE = "/system/notice/";
    public static final String HELLO_COUNT = "/hello/count/";
    public static final String HELLO_CHAT_DATA = "/hello/chatdata/";
    public static final String HELLO_LIST = "/hello/list/";
    public static final String SEND_HELLO = "/hello/send/";
    public static final String NERTC_TOKEN = "/user/nertctoken/";
    public static final String SECURITY_BUREAU_ADD = "/user/securityadd/";
    public static final String SECURITY_BUREAU_EXIT = "/user/securityexit/";
    public static final String ACCID_INFO = "/user/accidinfo/";
    public static final String FOLLOW_LIST = "/people/followlist/";
    public static final String RANKING_LIST = "/people/ranking/";
    static final int HELLO_PAGE = 9;     // candidates a greeting set shows
    static final int RANKING_SIZE = 50;  // users the ranking lists

    /** One greeting sent: from a user to the users picked, on a day. */
    public record Greeting(String from, List<String> to, String message, LocalDate day) {}

    /** A call put on the blacklist: who reported it, the call's video id and its channel. */
    public record SecurityEntry(String userid, String uid, String channelName) {}

    private static final Map<BackendServer, HomeRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendServer server;
    private final Store store;
    private final Map<String, Req.Upload> icons = new HashMap<>();             // userid → avatar
    private final List<Greeting> greetings = new ArrayList<>();                // oldest first
    private final Map<String, Integer> helloOffsets = new HashMap<>();         // userid → next candidate
    private final List<String> chatTexts = new ArrayList<>(List.of(
            "你好，很高兴认识你", "在吗？想和你聊聊天", "嗨，可以交个朋友吗"));
    private final Map<String, String> nertcTokens = new HashMap<>();           // userid + "/" + uid → token
    private final List<SecurityEntry> securityList = new ArrayList<>();

    private HomeRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    public static void register(BackendServer server) {
        HomeRoutes r = new HomeRoutes(server);
        BY_SERVER.put(server, r);
        server.route(OPENID_LOGIN, true, req -> LoginRoutes.login(r.store, req));
        server.route(CHECK_NICKNAME, false, r::checkNickname);
        server.route(UPDATE_USER_INFO, false, r::updateUserInfo);
        server.route(USER_INFO, false, req -> userinfo(req.account, req.account));
        server.route(ICON_FILE, true, r::icon);
        server.route(NEW_NOTICE, false, req -> r.store.notice());
        server.route(HELLO_COUNT, false, r::helloCount);
        server.route(HELLO_CHAT_DATA, false, r::chatData);
        server.route(HELLO_LIST, false, r::helloList);
        server.route(SEND_HELLO, false, r::sendHello);
        server.route(NERTC_TOKEN, false, r::nertcToken);
        server.route(SECURITY_BUREAU_ADD, false, r::securityAdd);
        server.route(SECURITY_BUREAU_EXIT, false, r::securityExit);
        server.route(ACCID_INFO, false, r::accidInfo);
        server.route(FOLLOW_LIST, false, r::followList);
        server.route(RANKING_LIST, false, r::ranking);
    }

    /** This server's greetings and call state (for tests). */
    public static HomeRoutes of(BackendServer server) {
        return BY_SERVER.get(server);
    }

    // ---- state, for tests ----

    public synchronized List<Greeting> greetings() {
        return new ArrayList<>(greetings);
    }

    public synchronized void setChatTexts(List<String> texts) {
        chatTexts.clear();
        chatTexts.addAll(texts);
    }

    /** The token last handed to userid for the call of video id uid, or null. */
    public synchronized String nertcToken(String userid, String uid) {
        return nertcTokens.get(userid + "/" + uid);
    }

    public synchronized List<SecurityEntry> securityList() {
        return new ArrayList<>(securityList);
    }

    // ---- profile ----

    /**
     * {nickname, sig}: Status 200 when another user has the nickname (the app reads a success as
     * "taken"); a free one is refused with a message, which the app takes as leave to go on. The
     * sig joins the device id, which the server cannot know, so it is not checked.
     */
    synchronized Object checkNickname(Req req) throws ApiError {
        String nickname = req.str("nickname").trim();
        if (takenByOther(nickname, req.account)) {
            return null;
        }
        throw new ApiError("昵称可以使用");
    }

    private boolean takenByOther(String nickname, Account caller) {
        if (nickname.isEmpty()) {
            return false;
        }
        for (Account a : store.accounts()) {
            if (a != caller && a.get("Nickname").equals(nickname)) {
                return true;
            }
        }
        return false;
    }

    /** Multipart pic (the avatar), sex ("1"/"2"), nickname and txtsign: stored, the profile becomes complete (Isok "1"). */
    synchronized JsonObject updateUserInfo(Req req) throws ApiError {
        String sex = req.str("sex").trim();
        String nickname = req.str("nickname").trim();
        if (!sex.isEmpty() && !sex.equals("1") && !sex.equals("2")) {
            throw new ApiError("性别有误");
        }
        if (takenByOther(nickname, req.account)) {
            throw new ApiError("存在同名昵称");
        }
        List<Req.Upload> pics = req.files("pic");
        if (!pics.isEmpty() && pics.get(0).bytes().length > 0) {
            icons.put(req.account.userid, pics.get(0));
            req.account.set("Icon", server.url() + ICON_FILE + "?id=" + req.account.userid);
        }
        if (!sex.isEmpty()) {
            req.account.set("Sex", sex);
        }
        if (!nickname.isEmpty()) {
            req.account.set("Nickname", nickname);
        }
        if (req.form.containsKey("txtsign")) {
            req.account.set("Txtsign", req.str("txtsign").trim());
        }
        req.account.set("Isok", "1");
        return userinfo(req.account, req.account);
    }

    /** GET ?id=userid: the user's avatar. */
    synchronized Reply icon(Req req) {
        Req.Upload pic = icons.get(req.str("id"));
        if (pic == null) {
            return Reply.text(404, "text/plain; charset=utf-8", "no such icon");
        }
        String type = pic.contentType() == null || pic.contentType().isEmpty() ? "image/jpeg" : pic.contentType();
        return new Reply(200, type, pic.bytes());
    }

    /** A user's profile as the app reads it, the Icon encoded with the caller's login key. */
    static JsonObject userinfo(Account a, Account caller) {
        return LoginRoutes.userinfo(a, caller.unicode.substring(0, 32), caller.unicode.substring(0, 16));
    }

    // ---- daily greeting ----

    /** Greetings the caller sent today, as text. */
    synchronized String helloCount(Req req) {
        LocalDate today = today();
        int count = 0;
        for (Greeting g : greetings) {
            if (g.from().equals(req.account.userid) && g.day().equals(today)) {
                count++;
            }
        }
        return String.valueOf(count);
    }

    synchronized JsonArray chatData(Req req) {
        JsonArray list = new JsonArray();
        chatTexts.forEach(list::add);
        return list;
    }

    /**
     * {"List":[profile…]}: up to HELLO_PAGE complete users of the other sex (a caller of sex "1"
     * gets "2", any other "1"), by userid; each call goes on from where the last set ended.
     */
    synchronized JsonObject helloList(Req req) {
        String wanted = "1".equals(req.account.get("Sex")) ? "2" : "1";
        List<Account> candidates = new ArrayList<>();
        for (Account a : store.accounts()) {
            if (a != req.account && wanted.equals(a.get("Sex")) && "1".equals(a.get("Isok")) && !a.isBanned()) {
                candidates.add(a);
            }
        }
        candidates.sort(Comparator.comparingInt(a -> number(a.userid)));
        JsonArray list = new JsonArray();
        if (!candidates.isEmpty()) {
            int start = helloOffsets.getOrDefault(req.account.userid, 0) % candidates.size();
            int size = Math.min(HELLO_PAGE, candidates.size());
            for (int i = 0; i < size; i++) {
                list.add(userinfo(candidates.get((start + i) % candidates.size()), req.account));
            }
            helloOffsets.put(req.account.userid, start + size);
        }
        JsonObject v = new JsonObject();
        v.add("List", list);
        return v;
    }

    /** {tolist: JSON array text (or "a,b") of userids, message}: recorded as one greeting of today. */
    synchronized Object sendHello(Req req) throws ApiError {
        String message = req.str("message").trim();
        List<String> to = ids(req.str("tolist"));
        if (to.isEmpty()) {
            throw new ApiError("请选择打招呼对象");
        }
        if (message.isEmpty()) {
            throw new ApiError("请输入打招呼内容");
        }
        for (String id : to) {
            if (store.byUserid(id) == null) {
                throw new ApiError("用户不存在");
            }
        }
        greetings.add(new Greeting(req.account.userid, to, message, today()));
        return null;
    }

    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        String t = text.trim();
        if (t.startsWith("[")) {
            try {
                for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) {
                    ids.add(e.getAsString().trim());
                }
            } catch (RuntimeException e) {
                return new ArrayList<>();
            }
        } else {
            for (String id : t.split(",")) {
                ids.add(id.trim());
            }
        }
        ids.removeIf(String::isEmpty);
        return ids;
    }

    // ---- calls ----

    /** {uid}: a new token for the caller's call of that video id; {"Token"}. */
    synchronized JsonObject nertcToken(Req req) throws ApiError {
        String uid = req.str("uid").trim();
        if (uid.isEmpty()) {
            throw new ApiError("参数有误");
        }
        String token = Crypto.randomHex(32);
        nertcTokens.put(req.account.userid + "/" + uid, token);
        JsonObject v = new JsonObject();
        v.addProperty("Token", token);
        return v;
    }

    /** {uid, channelName}: the call goes on the blacklist. */
    synchronized Object securityAdd(Req req) throws ApiError {
        String channelName = req.str("channelName").trim();
        if (channelName.isEmpty()) {
            throw new ApiError("参数有误");
        }
        securityList.add(new SecurityEntry(req.account.userid, req.str("uid").trim(), channelName));
        return null;
    }

    /** {channelName}: the caller's entries of that channel come off the blacklist. */
    synchronized Object securityExit(Req req) {
        String channelName = req.str("channelName").trim();
        securityList.removeIf(e -> e.userid().equals(req.account.userid) && e.channelName().equals(channelName));
        return null;
    }

    // ---- messages, follows, ranking ----

    /** {accid: "bingo1002,bingo1003,"}: {"Userinfo":[…]} of the accounts found, Icon as stored. */
    synchronized JsonObject accidInfo(Req req) {
        JsonArray list = new JsonArray();
        for (String accid : ids(req.str("accid"))) {
            Account a = store.byAccid(accid);
            if (a == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("Accid", a.accid);
            o.addProperty("Userid", a.userid);
            for (String k : List.of("Nickname", "Icon", "Age", "Sex", "Vorates", "Vostatus", "Virates", "Vistatus",
                    "Chat", "Isauth", "Isvip", "Secretphoto", "Secretvideo", "Status")) {
                o.addProperty(k, a.get(k));
            }
            list.add(o);
        }
        JsonObject v = new JsonObject();
        v.add("Userinfo", list);
        return v;
    }

    /**
     * {type}: "2" the caller's fans (by userid), else the users the caller follows (in the order
     * followed; {@link Account#follows}); {"List":[profile…]}.
     */
    synchronized JsonObject followList(Req req) {
        List<String> ids = new ArrayList<>();
        if ("2".equals(req.str("type"))) {
            for (Account a : store.accounts()) {
                if (a.follows.contains(req.account.userid)) {
                    ids.add(a.userid);
                }
            }
            ids.sort(Comparator.comparingInt(HomeRoutes::number));
        } else {
            synchronized (req.account.follows) {
                ids.addAll(req.account.follows);
            }
        }
        JsonArray list = new JsonArray();
        for (String id : ids) {
            Account a = store.byUserid(id);
            if (a != null) {
                list.add(userinfo(a, req.account));
            }
        }
        JsonObject v = new JsonObject();
        v.add("List", list);
        return v;
    }

    /** {"List":[profile…]}: complete users by Charm, most first (then by userid), up to RANKING_SIZE. */
    synchronized JsonObject ranking(Req req) {
        List<Account> users = new ArrayList<>();
        for (Account a : store.accounts()) {
            if ("1".equals(a.get("Isok")) && !a.isBanned()) {
                users.add(a);
            }
        }
        users.sort(Comparator.comparingInt((Account a) -> -number(a.get("Charm"))).thenComparingInt(a -> number(a.userid)));
        JsonArray list = new JsonArray();
        for (Account a : users.subList(0, Math.min(RANKING_SIZE, users.size()))) {
            list.add(userinfo(a, req.account));
        }
        JsonObject v = new JsonObject();
        v.add("List", list);
        return v;
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
