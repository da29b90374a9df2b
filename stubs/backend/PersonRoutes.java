// Stand-in for the app's backend (a server that cannot be had here): profiles, posts, footprints, gifts and comments.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A user's profile page (user, contribution list, gifts got, comments), which counts as a visit
 * of that user; posts (a text with one picture or one video, served back from {@link #FILE}?id=…);
 * the once-a-day reminder to post, which costs the System Quietly.News gold when that is set;
 * footprints ("I visited" and "who visited me", latest visit first); gifts paid with gold;
 * comments. Icons of other users are encoded with the caller's login key, as at login.
 */
public final class PersonRoutes {
    public static final String OTHER_USER_INFO = "/user/otherinfo/";
    public static final String EVENT_LIST = "/discover/eventlist/";
    public static final String PUBLISH_EVENT = "/discover/publish/";
    public static final String FILE = "/discover/file/";
    public static final String REMIND_POST = "/discover/remind/";
    public static final String FOOTPRINT_LIST = "/people/footprint/";
    public static final String CLEAR_FOOTPRINT = "/people/clearfootprint/";
    public static final String GIFT_LIST = "/gift/list/";
    public static final String SEND_GIFT = "/gift/send/";
    public static final String JUDGE_PERSON = "/people/judge/";
    static final String ME_SEE_WHO = "1";
    static final String WHO_SEE_ME = "2";
    static final int MAX_COMMENT = 10;

    /** One post. */
    public static final class Post {
        public final String id;
        public final String userid;
        public final String type; // "1" picture, "2" video
        public final String content;
        public final String topic;
        public final byte[] bytes;
        public final String contentType;
        public final long time;

        Post(String id, String userid, String type, String content, String topic, byte[] bytes, String contentType, long time) {
            this.id = id;
            this.userid = userid;
            this.type = type;
            this.content = content;
            this.topic = topic;
            this.bytes = bytes;
            this.contentType = contentType;
            this.time = time;
        }
    }

    /** A gift of the catalog. */
    public record Gift(String giftid, String name, int price) {}

    /** A reminder to post sent to a user. */
    public record Remind(String from, String mode, long time) {}

    private static final Map<BackendServer, PersonRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendServer server;
    private final Store store;
    private final List<Gift> gifts = List.of(new Gift("1", "玫瑰", 10), new Gift("2", "爱心", 20),
            new Gift("3", "香吻", 50), new Gift("4", "钻戒", 200), new Gift("5", "跑车", 500));
    private final List<Post> posts = new ArrayList<>(); // oldest first
    private final Map<String, LinkedHashMap<String, Long>> visited = new HashMap<>();   // visitor → visited → last time, oldest first
    private final Map<String, LinkedHashMap<String, Long>> visitors = new HashMap<>();  // visited → visitor → last time, oldest first
    private final Map<String, String> remindDays = new HashMap<>();                     // "from>to" → day of the last reminder
    private final Map<String, List<Remind>> reminds = new HashMap<>();                  // userid → reminders got
    private final Map<String, LinkedHashMap<String, Integer>> giftsGot = new HashMap<>(); // userid → giftid → count
    private final Map<String, LinkedHashMap<String, Long>> devote = new HashMap<>();      // userid → giver → gold given
    private final Map<String, List<String>> comments = new HashMap<>();                  // userid → comments, oldest first
    private int nextPostId = 1;

    private PersonRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    public static void register(BackendServer server) {
        PersonRoutes r = new PersonRoutes(server);
        BY_SERVER.put(server, r);
        server.route(OTHER_USER_INFO, false, r::otherInfo);
        server.route(EVENT_LIST, false, r::eventList);
        server.route(PUBLISH_EVENT, false, r::publish);
        server.route(FILE, true, r::file);
        server.route(REMIND_POST, false, r::remind);
        server.route(FOOTPRINT_LIST, false, r::footprints);
        server.route(CLEAR_FOOTPRINT, false, r::clearFootprints);
        server.route(GIFT_LIST, false, r::giftList);
        server.route(SEND_GIFT, false, r::sendGift);
        server.route(JUDGE_PERSON, false, r::judge);
    }

    /** This server's posts, footprints, gifts and comments (for tests). */
    public static PersonRoutes of(BackendServer server) {
        return BY_SERVER.get(server);
    }

    // ---- state, for tests ----

    /** The user's posts, oldest first. */
    public synchronized List<Post> posts(String userid) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts) {
            if (p.userid.equals(userid)) {
                list.add(p);
            }
        }
        return list;
    }

    /** Adds a post of the user (bytes of its picture or video), as a publish does; answers its id. */
    public synchronized String addPost(String userid, String type, String content, byte[] bytes, String contentType) {
        String id = String.valueOf(nextPostId++);
        posts.add(new Post(id, userid, type, content, "", bytes, contentType, System.currentTimeMillis()));
        return id;
    }

    /** Records a visit of visitor on the user, as opening a profile does. */
    public synchronized void visit(String visitor, String userid) {
        long now = System.currentTimeMillis();
        LinkedHashMap<String, Long> mine = visited.computeIfAbsent(visitor, k -> new LinkedHashMap<>());
        mine.remove(userid);
        mine.put(userid, now);
        LinkedHashMap<String, Long> theirs = visitors.computeIfAbsent(userid, k -> new LinkedHashMap<>());
        theirs.remove(visitor);
        theirs.put(visitor, now);
    }

    /** The users the visitor visited, latest first. */
    public synchronized List<String> visited(String visitor) {
        return latestFirst(visited.get(visitor));
    }

    /** The users who visited the user, latest first. */
    public synchronized List<String> visitors(String userid) {
        return latestFirst(visitors.get(userid));
    }

    /** The reminders to post the user got, oldest first. */
    public synchronized List<Remind> reminds(String userid) {
        return new ArrayList<>(reminds.getOrDefault(userid, new ArrayList<>()));
    }

    /** The comments on the user, oldest first. */
    public synchronized List<String> comments(String userid) {
        return new ArrayList<>(comments.getOrDefault(userid, new ArrayList<>()));
    }

    /** How many of the gift the user got. */
    public synchronized int giftCount(String userid, String giftid) {
        LinkedHashMap<String, Integer> got = giftsGot.get(userid);
        return got == null ? 0 : got.getOrDefault(giftid, 0);
    }

    /** The gold the giver gave the user in all. */
    public synchronized long devoted(String userid, String giver) {
        LinkedHashMap<String, Long> d = devote.get(userid);
        return d == null ? 0 : d.getOrDefault(giver, 0L);
    }

    public List<Gift> gifts() {
        return gifts;
    }

    /** The giver sends the user count of the gift, paid with the giver's gold, as a send does. */
    public synchronized void giveGift(String giver, String userid, String giftid, int count) throws ApiError {
        pay(store.byUserid(giver), store.byUserid(userid), (long) gift(giftid).price() * count);
        giftsGot.computeIfAbsent(userid, k -> new LinkedHashMap<>()).merge(giftid, count, Integer::sum);
    }

    // ---- profile page ----

    /**
     * {touserid, part}: {Userinfo, Devoteinfo (most gold first), Giftinfo, Commentinfo}; part "all"
     * gives every list, "devote", "gift" or "comment" only that one. A visit if the user is another.
     */
    synchronized JsonObject otherInfo(Req req) throws ApiError {
        Account target = store.byUserid(req.str("touserid"));
        if (target == null) {
            throw new ApiError("用户不存在");
        }
        String part = req.str("part");
        Account caller = req.account;
        if (!target.userid.equals(caller.userid)) {
            visit(caller.userid, target.userid);
        }
        JsonObject v = new JsonObject();
        v.add("Userinfo", LoginRoutes.userinfo(target, key(caller), iv(caller)));
        if (part.equals("all") || part.equals("devote")) {
            JsonArray list = new JsonArray();
            List<Map.Entry<String, Long>> givers = new ArrayList<>(devote.getOrDefault(target.userid, new LinkedHashMap<>()).entrySet());
            givers.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            for (Map.Entry<String, Long> e : givers) {
                Account giver = store.byUserid(e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("Userid", giver.userid);
                o.addProperty("Nickname", giver.get("Nickname"));
                o.addProperty("Icon", LoginRoutes.encode(giver.get("Icon"), key(caller), iv(caller)));
                o.addProperty("Money", String.valueOf(e.getValue()));
                list.add(o);
            }
            v.add("Devoteinfo", list);
        }
        if (part.equals("all") || part.equals("gift")) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> e : giftsGot.getOrDefault(target.userid, new LinkedHashMap<>()).entrySet()) {
                Gift g = gift(e.getKey());
                JsonObject o = new JsonObject();
                o.addProperty("Giftid", g.giftid());
                o.addProperty("Name", g.name());
                o.addProperty("Icon", "");
                o.addProperty("Count", String.valueOf(e.getValue()));
                list.add(o);
            }
            v.add("Giftinfo", list);
        }
        if (part.equals("all") || part.equals("comment")) {
            JsonArray list = new JsonArray();
            comments.getOrDefault(target.userid, new ArrayList<>()).forEach(list::add);
            v.add("Commentinfo", list);
        }
        return v;
    }

    // ---- posts ----

    /** {type ("" all), offset, limit, touserid ("" everyone)}: {"List":[posts]}, newest first. */
    synchronized JsonObject eventList(Req req) {
        String type = req.str("type");
        String touserid = req.str("touserid");
        int offset = Math.max(0, req.integer("offset", 0));
        int limit = Math.max(0, req.integer("limit", 10));
        List<Post> chosen = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post p = posts.get(i);
            if ((type.isEmpty() || type.equals(p.type)) && (touserid.isEmpty() || touserid.equals(p.userid))) {
                chosen.add(p);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = offset; i < chosen.size() && i < offset + limit; i++) {
            Post p = chosen.get(i);
            String url = server.url() + FILE + "?id=" + p.id;
            JsonObject o = new JsonObject();
            o.addProperty("Id", p.id);
            o.addProperty("Userid", p.userid);
            o.addProperty("Type", p.type);
            o.addProperty("Content", p.content);
            o.addProperty("Topic", p.topic);
            JsonArray pics = new JsonArray();
            if (p.type.equals("1")) {
                pics.add(url);
            }
            o.add("Pics", pics);
            o.addProperty("Video", p.type.equals("2") ? url : "");
            o.addProperty("Time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(p.time)));
            list.add(o);
        }
        JsonObject v = new JsonObject();
        v.add("List", list);
        return v;
    }

    /** Multipart {type "1"/"2", content, topic?, file "pic"}: a post of the caller; answers {Id}. */
    synchronized JsonObject publish(Req req) throws ApiError {
        String type = req.str("type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new ApiError("动态类型有误");
        }
        List<Req.Upload> files = req.files("pic");
        if (files.isEmpty() || files.get(0).bytes().length == 0) {
            throw new ApiError(type.equals("1") ? "请选择图片" : "请选择视频");
        }
        Req.Upload f = files.get(0);
        String id = String.valueOf(nextPostId++);
        posts.add(new Post(id, req.account.userid, type, req.str("content"), req.str("topic"), f.bytes(),
                f.contentType(), System.currentTimeMillis()));
        JsonObject v = new JsonObject();
        v.addProperty("Id", id);
        return v;
    }

    /** GET ?id=…: the post's picture or video. */
    synchronized Reply file(Req req) {
        for (Post p : posts) {
            if (p.id.equals(req.str("id"))) {
                return new Reply(200, p.contentType, p.bytes);
            }
        }
        return Reply.text(404, "text/plain; charset=utf-8", "no such post");
    }

    /** {touserid, mode}: once a day per user; costs the Quietly.News gold if that is set above 0. */
    synchronized Object remind(Req req) throws ApiError {
        Account target = store.byUserid(req.str("touserid"));
        Account caller = req.account;
        if (target == null || target.userid.equals(caller.userid)) {
            throw new ApiError("用户不存在");
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String pair = caller.userid + ">" + target.userid;
        if (day.equals(remindDays.get(pair))) {
            throw new ApiError("今天已经提醒过了");
        }
        long price = gold(store.system().getAsJsonObject("Quietly").get("News").getAsString());
        if (price > 0) {
            pay(caller, target, price);
        }
        remindDays.put(pair, day);
        reminds.computeIfAbsent(target.userid, k -> new ArrayList<>())
                .add(new Remind(caller.userid, req.str("mode"), System.currentTimeMillis()));
        return null;
    }

    // ---- footprints ----

    /**
     * {type "1" I visited / "2" who visited me, offset, limit, userid ("" the caller)}:
     * {"List":[{Userid, Nickname, Icon, Age, City, Time}], "Count": number of visitors}.
     */
    synchronized JsonObject footprints(Req req) {
        Account caller = req.account;
        String owner = req.str("userid").isEmpty() ? caller.userid : req.str("userid");
        LinkedHashMap<String, Long> record = WHO_SEE_ME.equals(req.str("type")) ? visitors.get(owner) : visited.get(owner);
        List<String> users = latestFirst(record);
        int offset = Math.max(0, req.integer("offset", 0));
        int limit = Math.max(0, req.integer("limit", 10));
        JsonArray list = new JsonArray();
        for (int i = offset; i < users.size() && i < offset + limit; i++) {
            Account a = store.byUserid(users.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("Userid", a.userid);
            o.addProperty("Nickname", a.get("Nickname"));
            o.addProperty("Icon", LoginRoutes.encode(a.get("Icon"), key(caller), iv(caller)));
            o.addProperty("Age", a.get("Age"));
            o.addProperty("City", a.get("City"));
            o.addProperty("Time", new SimpleDateFormat("MM-dd HH:mm").format(new Date(record.get(a.userid))));
            list.add(o);
        }
        JsonObject v = new JsonObject();
        v.add("List", list);
        v.addProperty("Count", String.valueOf(visitors.getOrDefault(owner, new LinkedHashMap<>()).size()));
        return v;
    }

    /** {}: the caller's "I visited" record is emptied (who visited others stays). */
    synchronized Object clearFootprints(Req req) {
        visited.remove(req.account.userid);
        return null;
    }

    // ---- gifts and comments ----

    /** {}: [{Giftid, Name, Icon, Price}] */
    synchronized JsonArray giftList(Req req) {
        JsonArray list = new JsonArray();
        for (Gift g : gifts) {
            JsonObject o = new JsonObject();
            o.addProperty("Giftid", g.giftid());
            o.addProperty("Name", g.name());
            o.addProperty("Icon", "");
            o.addProperty("Price", String.valueOf(g.price()));
            list.add(o);
        }
        return list;
    }

    /** {touserid, giftid, count}: paid with the caller's gold; answers {Money} left. */
    synchronized JsonObject sendGift(Req req) throws ApiError {
        Account target = store.byUserid(req.str("touserid"));
        Account caller = req.account;
        if (target == null) {
            throw new ApiError("用户不存在");
        }
        if (target.userid.equals(caller.userid)) {
            throw new ApiError("不能给自己送礼物");
        }
        Gift g = gift(req.str("giftid"));
        int count = req.integer("count", 1);
        if (g == null || count < 1) {
            throw new ApiError("请选择礼物");
        }
        pay(caller, target, (long) g.price() * count);
        giftsGot.computeIfAbsent(target.userid, k -> new LinkedHashMap<>()).merge(g.giftid(), count, Integer::sum);
        JsonObject v = new JsonObject();
        v.addProperty("Money", caller.get("Money"));
        return v;
    }

    /** {touserid, comment}: a comment of at most 10 characters on another user. */
    synchronized Object judge(Req req) throws ApiError {
        Account target = store.byUserid(req.str("touserid"));
        String comment = req.str("comment").trim();
        if (target == null || target.userid.equals(req.account.userid)) {
            throw new ApiError("用户不存在");
        }
        if (comment.isEmpty() || comment.length() > MAX_COMMENT) {
            throw new ApiError("评价需在1到10个字之间");
        }
        comments.computeIfAbsent(target.userid, k -> new ArrayList<>()).add(comment);
        return null;
    }

    // ---- helpers ----

    /** Takes gold from the caller (refused if short) and counts it on the target's contribution list. */
    private void pay(Account caller, Account target, long gold) throws ApiError {
        long money = gold(caller.get("Money"));
        if (money < gold) {
            throw new ApiError("金币不足");
        }
        caller.set("Money", String.valueOf(money - gold));
        devote.computeIfAbsent(target.userid, k -> new LinkedHashMap<>()).merge(caller.userid, gold, Long::sum);
    }

    private Gift gift(String giftid) {
        for (Gift g : gifts) {
            if (g.giftid().equals(giftid)) {
                return g;
            }
        }
        return null;
    }

    private static long gold(String text) {
        try {
            return (long) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<String> latestFirst(LinkedHashMap<String, Long> record) {
        List<String> list = new ArrayList<>(record == null ? List.of() : record.keySet());
        Collections.reverse(list);
        return list;
    }

    private static String key(Account a) {
        return a.unicode.substring(0, 32);
    }

    private static String iv(Account a) {
        return a.unicode.substring(0, 16);
    }
}
