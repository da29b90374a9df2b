// Stand-in for the app's backend (a server that cannot be had here): the wallet, points, earn-task and recharge paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Balances (the account's Money and Point), point records, earn-task rewards (paid in points),
 * rating screenshots, recharge products and orders. An order is made unpaid; only {@link #pay}
 * (what the payment provider's notice would do, called by tests) credits it: Money grows by the
 * product's coins and the points the order deducted are taken off.
 */
public final class MoneyRoutes {
    public static final String MONEY_INFO = "/money/info/";
    public static final String CHAT_CHECK = "/money/chatcheck/";
    public static final String RECHARGE_LIST = "/money/products/";
    public static final String ALIPAY_ORDER = "/money/alipay/";
    public static final String WECHAT_ORDER = "/money/wechat/";
    public static final String POINT_DETAIL = "/money/pointdetail/";
    public static final String TASK_REWARD = "/money/reward/";
    public static final String SHARE_TEXT = "/money/sharetext/";
    public static final String UPLOAD_COMMENT = "/money/comment/";
    public static final int PAGE_SIZE = 20;
    static final ZoneId ZONE = ZoneId.of("GMT+8");
    static final String MCH_ID = "stand-in-merchant";

    /** One change of a user's points. */
    public record PointRecord(String userid, String content, int point, long time) {}

    /** A recharge product of a category; coins is what a paid order adds to Money. */
    public record Product(String category, String porid, String proname, String money, String paytype,
                          String seckill, String chooseid, String ratio, int coins) {}

    /** An order: the price after the points deduction; paid only through {@link #pay}. */
    public static final class Order {
        public final String orderid;
        public final String userid;
        public final Product product;
        public final String payway;      // "alipay" or "wechat"
        public final int deductYuan;     // yuan taken off by points
        public final int deductPoints;   // points that deduction costs
        public final String amount;      // price to pay, yuan
        public final String prepayid;    // WeChat only, else ""
        public volatile boolean paid;

        Order(String orderid, String userid, Product product, String payway, int deductYuan, int deductPoints,
              String amount, String prepayid) {
            this.orderid = orderid;
            this.userid = userid;
            this.product = product;
            this.payway = payway;
            this.deductYuan = deductYuan;
            this.deductPoints = deductPoints;
            this.amount = amount;
            this.prepayid = prepayid;
        }
    }

    /** Reward in points and how often a task may be claimed: once ever, once a day, or 5 a day (share). */
    private static final Map<String, int[]> TASKS = new LinkedHashMap<>();
    private static final int ONCE = 0, DAILY = 1;

    static {
        TASKS.put("video", new int[]{50, ONCE, 1});
        TASKS.put("photo", new int[]{20, ONCE, 1});
        TASKS.put("voice", new int[]{20, ONCE, 1});
        TASKS.put("txt", new int[]{10, ONCE, 1});
        TASKS.put("news", new int[]{10, DAILY, 1});
        TASKS.put("gift", new int[]{10, DAILY, 1});
        TASKS.put("follow", new int[]{10, DAILY, 1});
        TASKS.put("message", new int[]{10, DAILY, 1});
        TASKS.put("share", new int[]{10, DAILY, 5}); // one a platform
    }

    private static final Map<String, String> TASK_NAMES = Map.of("video", "真人认证", "photo", "上传照片",
            "voice", "完善资料", "txt", "个性签名", "news", "发布新鲜事", "gift", "赠送礼物", "follow", "关注好友",
            "message", "发送消息", "share", "分享好友");

    private static final Map<BackendServer, MoneyRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final BackendServer server;
    private final Store store;
    private final List<PointRecord> records = new ArrayList<>();         // oldest first
    private final Map<String, List<Long>> claims = new HashMap<>();      // userid|category → claim times
    private final Map<String, List<Req.Upload>> comments = new HashMap<>(); // userid → screenshots
    private final Map<String, String> openChats = new HashMap<>();       // channelid → userid
    private final List<Product> products = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextOrder = 1;

    private MoneyRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
        products.add(new Product("1", "101", "60金币", "6", "2,3", "1", "102", "100#10", 60));
        products.add(new Product("1", "102", "300金币", "30", "2,3", "0", "102", "100#10", 300));
        products.add(new Product("1", "103", "680金币", "68", "2,3", "0", "102", "100#10", 680));
        products.add(new Product("1", "104", "1280金币", "128", "2", "0", "102", "100#10", 1280));
        products.add(new Product("1", "105", "1980金币", "198", "3", "0", "102", "100#10", 1980));
    }

    public static void register(BackendServer server) {
        MoneyRoutes r = new MoneyRoutes(server);
        BY_SERVER.put(server, r);
        server.route(MONEY_INFO, false, r::moneyInfo);
        server.route(CHAT_CHECK, false, r::chatCheck);
        server.route(RECHARGE_LIST, false, r::rechargeList);
        server.route(ALIPAY_ORDER, false, req -> r.order(req, "alipay"));
        server.route(WECHAT_ORDER, false, req -> r.order(req, "wechat"));
        server.route(POINT_DETAIL, false, r::pointDetail);
        server.route(TASK_REWARD, false, r::taskReward);
        server.route(SHARE_TEXT, false, r::shareText);
        server.route(UPLOAD_COMMENT, false, r::uploadComment);
    }

    /** This server's wallet state (for tests). */
    public static MoneyRoutes of(BackendServer server) {
        return BY_SERVER.get(server);
    }

    // ---- state, for tests ----

    /** Adds a point record at the given time and changes the account's Point by the amount. */
    public synchronized void addPoints(String userid, String content, int point, long time) {
        Account a = store.byUserid(userid);
        a.set("Point", String.valueOf(points(a) + point));
        records.add(new PointRecord(userid, content, point, time));
    }

    public synchronized List<PointRecord> records(String userid) {
        List<PointRecord> list = new ArrayList<>();
        for (PointRecord r : records) {
            if (r.userid().equals(userid)) {
                list.add(r);
            }
        }
        return list;
    }

    /** Replaces the products of every category. */
    public synchronized void setProducts(List<Product> list) {
        products.clear();
        products.addAll(list);
    }

    public synchronized List<Order> orders(String userid) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userid.equals(userid)) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * The payment provider's notice that the order is paid: the first notice credits the
     * product's coins and takes off the points the order deducted.
     */
    public synchronized void pay(String orderid) {
        Order o = orders.get(orderid);
        if (o == null || o.paid) {
            return;
        }
        o.paid = true;
        Account a = store.byUserid(o.userid);
        a.set("Money", String.valueOf(toInt(a.get("Money")) + o.product.coins()));
        if (o.deductPoints > 0) {
            addPoints(o.userid, "充值抵扣", -o.deductPoints, System.currentTimeMillis());
        }
    }

    /** A call channel of the user is open until closeChat. */
    public synchronized void openChat(String userid, String channelid) {
        openChats.put(channelid, userid);
    }

    public synchronized void closeChat(String channelid) {
        openChats.remove(channelid);
    }

    public synchronized List<Req.Upload> comments(String userid) {
        return new ArrayList<>(comments.getOrDefault(userid, List.of()));
    }

    // ---- routes ----

    /** {}: the caller's Money, Point and Isauth. */
    synchronized JsonObject moneyInfo(Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("Money", req.account.get("Money"));
        o.addProperty("Point", req.account.get("Point"));
        o.addProperty("Isauth", req.account.get("Isauth"));
        return o;
    }

    /** {channelid}: the caller's open call channel, refused if it is not one. */
    synchronized JsonObject chatCheck(Req req) throws ApiError {
        String channelid = req.str("channelid");
        if (!req.account.userid.equals(openChats.get(channelid))) {
            throw new ApiError("会话不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("Channelid", channelid);
        return o;
    }

    /** {page (from 0), date "yyyy-M-1" or ""}: the caller's point records of that month (or all), newest first. */
    synchronized JsonObject pointDetail(Req req) throws ApiError {
        int page = req.integer("page", 0);
        String date = req.str("date").trim();
        LocalDate month = null;
        if (!date.isEmpty()) {
            try {
                String[] p = date.split("-");
                month = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), 1);
            } catch (RuntimeException e) {
                throw new ApiError("日期有误");
            }
        }
        List<PointRecord> mine = records(req.account.userid);
        Collections.reverse(mine);
        mine.sort((x, y) -> Long.compare(y.time(), x.time()));
        List<PointRecord> kept = new ArrayList<>();
        for (PointRecord r : mine) {
            LocalDate day = Instant.ofEpochMilli(r.time()).atZone(ZONE).toLocalDate();
            if (month == null || (day.getYear() == month.getYear() && day.getMonth() == month.getMonth())) {
                kept.add(r);
            }
        }
        JsonArray list = new JsonArray();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (int i = page * PAGE_SIZE; i >= 0 && i < kept.size() && i < (page + 1) * PAGE_SIZE; i++) {
            PointRecord r = kept.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("Content", r.content());
            o.addProperty("Point", (r.point() > 0 ? "+" : "") + r.point());
            o.addProperty("Addtime", LocalDateTime.ofInstant(Instant.ofEpochMilli(r.time()), ZONE).format(format));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("List", list);
        return o;
    }

    /** {category}: adds the task's reward in points; a claim over the task's limit is refused with "已领取". */
    synchronized JsonObject taskReward(Req req) throws ApiError {
        String category = req.str("category");
        int[] task = TASKS.get(category);
        if (task == null) {
            throw new ApiError("任务不存在");
        }
        String key = req.account.userid + "|" + category;
        List<Long> times = claims.computeIfAbsent(key, k -> new ArrayList<>());
        long now = System.currentTimeMillis();
        LocalDate today = Instant.ofEpochMilli(now).atZone(ZONE).toLocalDate();
        int counted = 0;
        for (long t : times) {
            if (task[1] == ONCE || Instant.ofEpochMilli(t).atZone(ZONE).toLocalDate().equals(today)) {
                counted++;
            }
        }
        if (counted >= task[2]) {
            throw new ApiError(task[1] == ONCE ? "该奖励已领取" : "今日奖励已领取");
        }
        times.add(now);
        addPoints(req.account.userid, "任务奖励：" + TASK_NAMES.get(category), task[0], now);
        JsonObject o = new JsonObject();
        o.addProperty("Point", String.valueOf(task[0]));
        return o;
    }

    /** {userid, category}: the share text followed by the invitation link (the app splits at "http"). */
    synchronized String shareText(Req req) {
        String userid = req.str("userid").isEmpty() ? req.account.userid : req.str("userid");
        return "我在聊聊吧等你，快来和我聊天吧！" + server.url() + "/invite/?userid=" + userid;
    }

    /** Multipart "pic": the caller's rating screenshots are kept; answers how many there are. */
    synchronized String uploadComment(Req req) throws ApiError {
        List<Req.Upload> files = req.files("pic");
        if (files.isEmpty() || files.get(0).bytes().length == 0) {
            throw new ApiError("请上传截图");
        }
        List<Req.Upload> mine = comments.computeIfAbsent(req.account.userid, k -> new ArrayList<>());
        mine.addAll(files);
        return String.valueOf(mine.size());
    }

    /** {category}: Productlist, the products of that category. */
    synchronized JsonObject rechargeList(Req req) {
        String category = req.str("category");
        JsonArray list = new JsonArray();
        for (Product p : products) {
            if (p.category().equals(category)) {
                JsonObject o = new JsonObject();
                o.addProperty("Porid", p.porid());
                o.addProperty("Proname", p.proname());
                o.addProperty("Money", p.money());
                o.addProperty("Paytype", p.paytype());
                o.addProperty("Seckill", p.seckill());
                o.addProperty("Chooseid", p.chooseid());
                o.addProperty("Ratio", p.ratio());
                list.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("Productlist", list);
        return o;
    }

    /**
     * {proid, category, point "1" (deduct points) / "2"}: an unpaid order. Alipay answers Sign, the
     * order string in Base64 (the app decodes it); WeChat answers Result, the prepay data.
     */
    synchronized JsonObject order(Req req, String payway) throws ApiError {
        Product product = null;
        for (Product p : products) {
            if (p.porid().equals(req.str("proid"))) {
                product = p;
            }
        }
        if (product == null) {
            throw new ApiError("商品不存在");
        }
        if (!product.paytype().contains("alipay".equals(payway) ? "2" : "3")) {
            throw new ApiError("该商品不支持此支付方式");
        }
        int price = toInt(product.money());
        int deductYuan = 0;
        int deductPoints = 0;
        if ("1".equals(req.str("point"))) {
            // The same rule the app shows: ratio1 points a yuan, at most ratio2 % of the price
            String[] ratio = product.ratio().split("#");
            int ratio1 = Integer.parseInt(ratio[0]);
            int ratio2 = Integer.parseInt(ratio[1]);
            int points = points(req.account);
            deductYuan = ratio2 * price / 100 * ratio1 < points ? ratio2 * price / 100 : points / ratio1;
            deductPoints = deductYuan * ratio1;
        }
        String orderid = String.format("%s%06d", LocalDate.now(ZONE).format(DateTimeFormatter.BASIC_ISO_DATE), nextOrder++);
        String amount = String.valueOf(price - deductYuan);
        JsonObject o = new JsonObject();
        if ("alipay".equals(payway)) {
            String orderInfo = "out_trade_no=" + orderid + "&total_amount=" + amount + "&subject=" + product.proname()
                    + "&method=alipay.trade.app.pay&charset=utf-8";
            orders.put(orderid, new Order(orderid, req.account.userid, product, payway, deductYuan, deductPoints, amount, ""));
            o.addProperty("Orderid", orderid);
            o.addProperty("Sign", Base64.getEncoder().encodeToString(orderInfo.getBytes(StandardCharsets.UTF_8)));
        } else {
            String prepayid = "wx" + Crypto.randomHex(30);
            orders.put(orderid, new Order(orderid, req.account.userid, product, payway, deductYuan, deductPoints, amount, prepayid));
            String nonce = Crypto.randomHex(32);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            JsonObject result = new JsonObject();
            result.addProperty("nonce_str", nonce);
            result.addProperty("mch_id", MCH_ID);
            result.addProperty("prepay_id", prepayid);
            result.addProperty("timestamp", timestamp);
            result.addProperty("sign", Crypto.md5Hex("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + MCH_ID
                    + "&prepayid=" + prepayid + "&timestamp=" + timestamp).toUpperCase());
            o.addProperty("Orderid", orderid);
            o.add("Result", result);
        }
        return o;
    }

    private static int points(Account a) {
        return toInt(a.get("Point"));
    }

    private static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
