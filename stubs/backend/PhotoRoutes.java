// Stand-in for the app's backend (a server that cannot be had here): the photo albums and the real-name verification paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A user's photos (public or private, with the price of a private one), served back from
 * {@link #FILE}?id=…; SMS codes (6 digits, one per phone, used up by a bind, a registration or a
 * password reset); the phone bind; registration and password reset by phone; the verification photo, which puts the account's Isauth to "2" (under review).
 */
public final class PhotoRoutes {
    public static final String PHOTO_LIST = "/photo/list/";
    public static final String PRIVATE_PHOTO_LIST = "/photo/privatelist/";
    public static final String UPLOAD_PHOTO = "/photo/upload/";
    public static final String UPLOAD_PRIVATE_PHOTO = "/photo/uploadprivate/";
    public static final String SET_PRIVATE_PHOTO = "/photo/setprivate/";
    public static final String DELETE_PHOTO = "/photo/delete/";
    public static final String FILE = "/photo/file/";
    public static final String AUTH_CODE = "/user/authcode/";
    public static final String BIND_PHONE = "/user/bindphone/";
    public static final String REGISTER = "/user/register/";
    public static final String RESET_PASSWORD = "/user/resetpwd/";
    public static final String AUTH_IMAGE = "/user/authimage/";
    static final String DEFAULT_COST = "10";

    /** One stored photo. */
    public static final class Photo {
        public final String picid;
        public final String userid;
        public final byte[] bytes;
        public final String contentType;
        public volatile String isPrivate;
        public volatile String cost;

        Photo(String picid, String userid, byte[] bytes, String contentType, String isPrivate, String cost) {
            this.picid = picid;
            this.userid = userid;
            this.bytes = bytes;
            this.contentType = contentType;
            this.isPrivate = isPrivate;
            this.cost = cost;
        }
    }

    private static final Map<BackendServer, PhotoRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());
    private static final SecureRandom RANDOM = new SecureRandom();

    private final BackendServer server;
    private final Store store;
    private final Map<String, Photo> photos = new LinkedHashMap<>(); // by picid, oldest first
    private final Map<String, String> codes = new HashMap<>();       // phone → last code issued
    private final Map<String, Req.Upload> authImages = new HashMap<>(); // userid → verification photo
    private int nextPicid = 1;

    private PhotoRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    public static void register(BackendServer server) {
        PhotoRoutes r = new PhotoRoutes(server);
        BY_SERVER.put(server, r);
        server.route(PHOTO_LIST, false, r::list);
        server.route(PRIVATE_PHOTO_LIST, false, r::list);
        server.route(UPLOAD_PHOTO, false, req -> r.upload(req, "0"));
        server.route(UPLOAD_PRIVATE_PHOTO, false, req -> r.upload(req, "1"));
        server.route(SET_PRIVATE_PHOTO, false, r::setPrivate);
        server.route(DELETE_PHOTO, false, r::delete);
        server.route(FILE, true, r::file);
        server.route(AUTH_CODE, true, r::authCode);
        server.route(BIND_PHONE, false, r::bindPhone);
        server.route(REGISTER, true, r::registerAccount);
        server.route(RESET_PASSWORD, true, r::resetPassword);
        server.route(AUTH_IMAGE, false, r::authImage);
    }

    /** This server's photos and codes (for tests). */
    public static PhotoRoutes of(BackendServer server) {
        return BY_SERVER.get(server);
    }

    // ---- state, for tests ----

    /** The user's photos, oldest first. */
    public synchronized List<Photo> photos(String userid) {
        List<Photo> list = new ArrayList<>();
        for (Photo p : photos.values()) {
            if (p.userid.equals(userid)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The last code issued to the phone and not yet used, or null. */
    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    /** The verification photo the user sent, or null. */
    public synchronized Req.Upload authImage(String userid) {
        return authImages.get(userid);
    }

    /** Stores a photo of the user as an upload does (for tests); answers its id. */
    public synchronized String addPhoto(String userid, byte[] bytes, String isPrivate) {
        String picid = String.valueOf(nextPicid++);
        photos.put(picid, new Photo(picid, userid, bytes, "image/jpeg", isPrivate, "1".equals(isPrivate) ? DEFAULT_COST : "0"));
        return picid;
    }

    // ---- photos ----

    /** {userid} ("" = the caller): [{Picid, Url, Private, Cost}], oldest first. */
    synchronized JsonArray list(Req req) {
        String userid = req.str("userid").isEmpty() ? req.account.userid : req.str("userid");
        JsonArray list = new JsonArray();
        for (Photo p : photos(userid)) {
            JsonObject o = new JsonObject();
            o.addProperty("Picid", p.picid);
            o.addProperty("Url", server.url() + FILE + "?id=" + p.picid);
            o.addProperty("Private", p.isPrivate);
            o.addProperty("Cost", p.cost);
            list.add(o);
        }
        return list;
    }

    /** Multipart "pic" (one or more files): stored as the caller's photos; answers their ids. */
    synchronized JsonArray upload(Req req, String isPrivate) throws ApiError {
        List<Req.Upload> files = req.files("pic");
        if (files.isEmpty()) {
            throw new ApiError("请选择图片");
        }
        JsonArray ids = new JsonArray();
        for (Req.Upload f : files) {
            String picid = String.valueOf(nextPicid++);
            photos.put(picid, new Photo(picid, req.account.userid, f.bytes(), f.contentType(), isPrivate,
                    "1".equals(isPrivate) ? DEFAULT_COST : "0"));
            ids.add(picid);
        }
        return ids;
    }

    /** {picid "1,2,…", cost}: those photos of the caller become private at that price. */
    synchronized Object setPrivate(Req req) throws ApiError {
        String cost = req.str("cost").trim();
        if (req.integer("cost", -1) < 0) {
            throw new ApiError("价格有误");
        }
        List<Photo> chosen = ownPhotos(req);
        for (Photo p : chosen) {
            p.isPrivate = "1";
            p.cost = cost;
        }
        return null;
    }

    /** {picid "1,2,…"}: those photos of the caller are removed. */
    synchronized Object delete(Req req) throws ApiError {
        for (Photo p : ownPhotos(req)) {
            photos.remove(p.picid);
        }
        return null;
    }

    /** The caller's photos named in "picid"; refused if it names none or another's. */
    private List<Photo> ownPhotos(Req req) throws ApiError {
        List<Photo> chosen = new ArrayList<>();
        for (String id : req.str("picid").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Photo p = photos.get(id.trim());
            if (p == null || !p.userid.equals(req.account.userid)) {
                throw new ApiError("照片不存在");
            }
            chosen.add(p);
        }
        if (chosen.isEmpty()) {
            throw new ApiError("请选择照片");
        }
        return chosen;
    }

    /** GET ?id=…: the photo's bytes. */
    synchronized Reply file(Req req) {
        Photo p = photos.get(req.str("id"));
        if (p == null) {
            return Reply.text(404, "text/plain; charset=utf-8", "no such photo");
        }
        return new Reply(200, p.contentType, p.bytes);
    }

    // ---- real-name verification ----

    /** {mobile}: 11 digits; a new 6-digit code replaces any earlier one for that phone. */
    synchronized Object authCode(Req req) throws ApiError {
        String mobile = req.str("mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号");
        }
        codes.put(mobile, String.format("%06d", RANDOM.nextInt(1_000_000)));
        return null;
    }

    /** {udid, openid, mobile, code}: the code must be the one issued to that phone; binds it to the caller. */
    synchronized Object bindPhone(Req req) throws ApiError {
        String mobile = req.str("mobile").trim();
        checkCode(mobile, req.str("code").trim());
        Account owner = store.byPhone(mobile);
        if (owner != null && owner != req.account) {
            throw new ApiError("该手机号已被绑定");
        }
        codes.remove(mobile);
        store.bindPhone(req.account, mobile);
        return null;
    }

    /** {mobile, code, upwd}: a new phone account with that password and an incomplete profile. */
    synchronized Object registerAccount(Req req) throws ApiError {
        String mobile = req.str("mobile").trim();
        checkCode(mobile, req.str("code").trim());
        if (store.byPhone(mobile) != null) {
            throw new ApiError("该手机号已注册");
        }
        codes.remove(mobile);
        store.seedAccount(mobile, req.str("upwd"));
        return null;
    }

    /** {mobile, code, upwd}: the new password of that phone's account. */
    synchronized Object resetPassword(Req req) throws ApiError {
        String mobile = req.str("mobile").trim();
        checkCode(mobile, req.str("code").trim());
        Account a = store.byPhone(mobile);
        if (a == null) {
            throw new ApiError("该手机号未注册");
        }
        codes.remove(mobile);
        a.password = req.str("upwd");
        return null;
    }

    private void checkCode(String mobile, String code) throws ApiError {
        String issued = codes.get(mobile);
        if (issued == null || !issued.equals(code)) {
            throw new ApiError("验证码错误");
        }
    }

    /** Multipart "auth": the caller's verification photo; Isauth becomes "2" (under review); refused once verified or under review. */
    synchronized Object authImage(Req req) throws ApiError {
        if ("1".equals(req.account.get("Isauth")) || "2".equals(req.account.get("Isauth"))) {
            throw new ApiError("1".equals(req.account.get("Isauth")) ? "已认证成功" : "认证审核中");
        }
        List<Req.Upload> files = req.files("auth");
        if (files.isEmpty() || files.get(0).bytes().length == 0) {
            throw new ApiError("请上传照片");
        }
        authImages.put(req.account.userid, files.get(0));
        req.account.set("Isauth", "2");
        return null;
    }
}
