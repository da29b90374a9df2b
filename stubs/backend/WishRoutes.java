// Stand-in for the app's backend (a server that cannot be had here): the wish path.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Publish a wish: product name, model, colour, link and one picture (multipart "pic"), stored
 * with the picture's bytes for the caller.
 */
public final class WishRoutes {
    public static final String SEND_WISH = "/discover/wish/";

    /** One stored wish. */
    public record Wish(String userid, String proname, String promode, String procolor, String prolink,
                       String picName, String picType, byte[] pic, long time) {}

    private static final Map<BackendServer, WishRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private final List<Wish> wishes = new ArrayList<>(); // oldest first

    private WishRoutes() {
    }

    public static void register(BackendServer server) {
        WishRoutes r = new WishRoutes();
        BY_SERVER.put(server, r);
        server.route(SEND_WISH, false, r::sendWish);
    }

    /** This server's wishes (for tests). */
    public static WishRoutes of(BackendServer server) {
        return BY_SERVER.get(server);
    }

    /** The user's wishes, oldest first. */
    public synchronized List<Wish> wishes(String userid) {
        List<Wish> list = new ArrayList<>();
        for (Wish w : wishes) {
            if (w.userid().equals(userid)) {
                list.add(w);
            }
        }
        return list;
    }

    /** Multipart {proname, promode, procolor, prolink} and file "pic": refused if a field or the picture is missing. */
    synchronized Object sendWish(Req req) throws ApiError {
        String[][] fields = {{"proname", "请输入商品名称！"}, {"promode", "请输入商品型号！"},
                {"procolor", "请输入商品颜色！"}, {"prolink", "请输入商品链接！"}};
        for (String[] f : fields) {
            if (req.str(f[0]).trim().isEmpty()) {
                throw new ApiError(f[1]);
            }
        }
        List<Req.Upload> pics = req.files("pic");
        if (pics.isEmpty() || pics.get(0).bytes().length == 0) {
            throw new ApiError("请选择商品图片！");
        }
        Req.Upload pic = pics.get(0);
        wishes.add(new Wish(req.account.userid, req.str("proname").trim(), req.str("promode").trim(),
                req.str("procolor").trim(), req.str("prolink").trim(), pic.fileName(), pic.contentType(),
                pic.bytes(), System.currentTimeMillis()));
        return null;
    }
}
