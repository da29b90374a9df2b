// Stand-in for the app's backend (a server that cannot be had here): the discover tab, the recommend list, follows and shake.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import javax.imageio.ImageIO;

/**
 * The discover tab's gift wall (the gifts users got, from {@link PersonRoutes}) and H5 banner; the
 * recommend list (users of a sex, a page at a time); follows (kept in {@link Account#follows});
 * shake (picks another user, the other sex first) with the matches kept.
 */
public final class DiscoverRoutes {
    public static final String GIFT_WALL = "/discover/giftwall/";
    public static final String GIFT_ICON = "/discover/gifticon/";
    public static final String RECOMMEND_LIST = "/people/recommend/";
    public static final String FOLLOW = "/people/follow/";
    public static final String LUCK_SHAKE = "/people/shake/";
    static final int WALL_SIZE = 20;

    /** A shake: who shook and whom it met. */
    public record Match(String userid, String matched, long time) {}

    private static final Map<BackendServer, DiscoverRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendServer server;
    private final Store store;
    private final Random random = new Random();
    private final List<Match> matches = new ArrayList<>(); // oldest first
    // The banner: height in px, status "1" hides it
    private String bannerHeight = "0";
    private String bannerStatus = "1";
    private String bannerTitle = "";
    private String bannerUrl = "";

    private DiscoverRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    public static void register(BackendServer server) {
        DiscoverRoutes r = new DiscoverRoutes(server);
        BY_SERVER.put(server, r);
        server.route(GIFT_WALL, false, r::giftWall);
        server.route(GIFT_ICON, true, r::giftIcon);
        server.route(RECOMMEND_LIST, false, r::recommendList);
        server.route(FOLLOW, false, r::follow);
        server.route(LUCK_SHAKE, false, r::shake);
    }

    /** This server's banner and shake matches (for tests). */
    public static DiscoverRoutes of(BackendServer server) {
        return BY_SERVER.get(server);
    }

    // ---- state, for tests ----

    /** Sets the banner the gift wall answers with; status "1" hides it in the app. */
    public synchronized void setBanner(String height, String status, String title, String url) {
        bannerHeight = height;
        bannerStatus = status;
        bannerTitle = title;
        bannerUrl = url;
    }

    /** The shakes so far, oldest first. */
    public synchronized List<Match> matches() {
        return new ArrayList<>(matches);
    }

    // ---- gift wall ----

    /**
     * {}: {"Giftwall":[{Nickname, Giftname, Count, Gifturl}], "Viewurl":{height, status, title, url}}.
     * One row for each gift a user got, the most gold first, at most 20.
     */
    synchronized JsonObject giftWall(Req req) {
        PersonRoutes person = PersonRoutes.of(server);
        List<JsonObject> rows = new ArrayList<>();
        List<Long> values = new ArrayList<>();
        for (Account a : store.accounts()) {
            for (PersonRoutes.Gift g : person.gifts()) {
                int count = person.giftCount(a.userid, g.giftid());
                if (count <= 0) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("Nickname", a.get("Nickname"));
                o.addProperty("Giftname", g.name());
                o.addProperty("Count", String.valueOf(count));
                o.addProperty("Gifturl", server.url() + GIFT_ICON + "?id=" + g.giftid());
                long value = (long) g.price() * count;
                int at = 0;
                while (at < values.size() && values.get(at) >= value) {
                    at++;
                }
                rows.add(at, o);
                values.add(at, value);
            }
        }
        JsonArray wall = new JsonArray();
        for (int i = 0; i < rows.size() && i < WALL_SIZE; i++) {
            wall.add(rows.get(i));
        }
        JsonObject banner = new JsonObject();
        banner.addProperty("height", bannerHeight);
        banner.addProperty("status", bannerStatus);
        banner.addProperty("title", bannerTitle);
        banner.addProperty("url", bannerUrl);
        JsonObject v = new JsonObject();
        v.add("Giftwall", wall);
        v.add("Viewurl", banner);
        return v;
    }

    /** GET ?id=…: the gift's picture, a disc in the gift's colour (PNG). */
    Reply giftIcon(Req req) {
        PersonRoutes.Gift gift = null;
        List<PersonRoutes.Gift> gifts = PersonRoutes.of(server).gifts();
        for (PersonRoutes.Gift g : gifts) {
            if (g.giftid().equals(req.str("id"))) {
                gift = g;
            }
        }
        if (gift == null) {
            return Reply.text(404, "text/plain; charset=utf-8", "no such gift");
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = image.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.getHSBColor(gifts.indexOf(gift) / (float) gifts.size(), 0.6f, 0.95f));
        g2.fillOval(0, 0, 64, 64);
        g2.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    // ---- recommend list ----

    /**
     * {offset (the page, from 0), limit, sex ("" both), search}: {"List":[{Userid, Nickname, Icon,
     * Sex, Age, Txtsign}]}: users with a complete profile other than the caller, newest first.
     * Icons are encoded with the caller's login key, as at login.
     */
    synchronized JsonObject recommendList(Req req) {
        Account caller = req.account;
        String sex = req.str("sex");
        int limit = Math.max(0, req.integer("limit", 20));
        int start = Math.max(0, req.integer("offset", 0)) * limit;
        List<Account> chosen = new ArrayList<>();
        for (Account a : store.accounts()) {
            if (!a.userid.equals(caller.userid) && !a.isBanned() && "1".equals(a.get("Isok"))
                    && (sex.isEmpty() || sex.equals(a.get("Sex")))) {
                chosen.add(a);
            }
        }
        chosen.sort((a, b) -> Integer.compare(Integer.parseInt(b.userid), Integer.parseInt(a.userid)));
        JsonArray list = new JsonArray();
        for (int i = start; i < chosen.size() && i < start + limit; i++) {
            Account a = chosen.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("Userid", a.userid);
            o.addProperty("Nickname", a.get("Nickname"));
            o.addProperty("Icon", LoginRoutes.encode(a.get("Icon"), key(caller), iv(caller)));
            o.addProperty("Sex", a.get("Sex"));
            o.addProperty("Age", a.get("Age"));
            o.addProperty("Txtsign", a.get("Txtsign"));
            list.add(o);
        }
        JsonObject v = new JsonObject();
        v.add("List", list);
        return v;
    }

    // ---- follow ----

    /** {followedid}: the caller follows that user; refused for an unknown user, oneself or a second time. */
    Object follow(Req req) throws ApiError {
        Account target = store.byUserid(req.str("followedid"));
        Account caller = req.account;
        if (target == null || target.userid.equals(caller.userid)) {
            throw new ApiError("用户不存在");
        }
        if (!caller.follows.add(target.userid)) {
            throw new ApiError("已经关注过啦");
        }
        return null;
    }

    // ---- shake ----

    /**
     * {}: {"Shakeinfo":{Userid, Nickname, Dispaly (the icon url)}}: another user with a complete
     * profile, of the other sex when there is one, picked at random; refused when there is none.
     */
    synchronized JsonObject shake(Req req) throws ApiError {
        Account caller = req.account;
        String wanted = "1".equals(caller.get("Sex")) ? "2" : "1";
        List<Account> sameSex = new ArrayList<>();
        List<Account> otherSex = new ArrayList<>();
        for (Account a : store.accounts()) {
            if (a.userid.equals(caller.userid) || a.isBanned() || !"1".equals(a.get("Isok"))) {
                continue;
            }
            (wanted.equals(a.get("Sex")) ? otherSex : sameSex).add(a);
        }
        List<Account> pool = otherSex.isEmpty() ? sameSex : otherSex;
        if (pool.isEmpty()) {
            throw new ApiError("暂时没有遇到有缘人，请稍后再试");
        }
        Account met = pool.get(random.nextInt(pool.size()));
        matches.add(new Match(caller.userid, met.userid, System.currentTimeMillis()));
        JsonObject info = new JsonObject();
        info.addProperty("Userid", met.userid);
        info.addProperty("Nickname", met.get("Nickname"));
        info.addProperty("Dispaly", met.get("Icon"));
        JsonObject v = new JsonObject();
        v.add("Shakeinfo", info);
        return v;
    }

    private static String key(Account a) {
        return a.unicode.substring(0, 32);
    }

    private static String iv(Account a) {
        return a.unicode.substring(0, 16);
    }
}
