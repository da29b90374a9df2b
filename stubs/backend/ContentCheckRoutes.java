// Stand-in for the app's backend (a server that cannot be had here): the NetEase Yidun text and image check service.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Yidun-shaped answers (not the app envelope) to the form posts of the app's ContentCheck.
 * Text: refused (action 2) if it contains a word of the store's list. Image: type 2 data is
 * Base64 of the bytes; refused (level 2) if their MD5 is in the store's refused set.
 */
public final class ContentCheckRoutes {
    public static final String TEXT_CHECK = "/v3/text/check";
    public static final String IMAGE_CHECK = "/v3/image/check";
    static final int LABEL_PROHIBITED = 400; // Yidun text label "违禁"
    static final int LABEL_PORN = 100;       // Yidun image label "色情"

    private ContentCheckRoutes() {}

    public static void register(BackendServer server) {
        Store store = server.store();
        server.route(TEXT_CHECK, true, req -> checkText(store, req));
        server.route(IMAGE_CHECK, true, req -> checkImages(store, req));
    }

    static Reply checkText(Store store, Req req) {
        Reply refused = verify(store, req.form, store.checkTextId, "dataId", "content");
        if (refused != null) {
            return refused;
        }
        List<String> words = store.bannedWordsIn(req.form.get("content"));
        JsonArray labels = new JsonArray();
        if (!words.isEmpty()) {
            JsonObject hint = new JsonObject();
            JsonArray hints = new JsonArray();
            words.forEach(hints::add);
            hint.add("hint", hints);
            JsonObject label = new JsonObject();
            label.addProperty("label", LABEL_PROHIBITED);
            label.addProperty("level", 2);
            label.add("details", hint);
            labels.add(label);
        }
        JsonObject result = new JsonObject();
        result.addProperty("taskId", Crypto.randomHex(32));
        result.addProperty("dataId", req.form.get("dataId"));
        result.addProperty("action", words.isEmpty() ? 0 : 2);
        result.add("labels", labels);
        return answer(200, "ok", result);
    }

    static Reply checkImages(Store store, Req req) {
        Reply refused = verify(store, req.form, store.checkImageId, "images");
        if (refused != null) {
            return refused;
        }
        JsonArray images;
        try {
            images = JsonParser.parseString(req.form.get("images")).getAsJsonArray();
        } catch (RuntimeException e) {
            return answer(405, "param error: images", null);
        }
        JsonArray results = new JsonArray();
        for (JsonElement element : images) {
            JsonObject image = element.getAsJsonObject();
            String data = image.has("data") ? image.get("data").getAsString() : "";
            int type = image.has("type") ? image.get("type").getAsInt() : 1;
            byte[] bytes;
            try {
                // type 2: Base64 of the image bytes; type 1 (a URL): the URL text itself is checked
                bytes = type == 2 ? Base64.getMimeDecoder().decode(data) : data.getBytes(StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return answer(405, "param error: image data is not Base64", null);
            }
            boolean bad = store.isRefusedImageMd5(Crypto.md5Hex(bytes));
            JsonObject label = new JsonObject();
            label.addProperty("label", LABEL_PORN);
            label.addProperty("level", bad ? 2 : 0);
            label.addProperty("rate", bad ? 0.99 : 0.01);
            JsonArray labels = new JsonArray();
            labels.add(label);
            JsonObject r = new JsonObject();
            r.addProperty("name", image.has("name") ? image.get("name").getAsString() : "");
            r.addProperty("taskId", Crypto.randomHex(32));
            r.addProperty("status", 0);
            r.addProperty("action", bad ? 2 : 0);
            r.add("labels", labels);
            results.add(r);
        }
        return answer(200, "ok", results);
    }

    /** Checks credentials, required fields and signature; null if all is well, else the error answer. */
    static Reply verify(Store store, Map<String, String> form, String businessId, String... required) {
        if (!store.checkSecretId.equals(form.get("secretId")) || !businessId.equals(form.get("businessId"))) {
            return answer(401, "secretId or businessId error", null);
        }
        for (String field : required) {
            if (!form.containsKey(field)) {
                return answer(405, "param error: " + field, null);
            }
        }
        if (!sign(store.checkSecretKey, form).equals(form.get("signature"))) {
            return answer(401, "signature error", null);
        }
        return null;
    }

    /** The app's SignUtil: MD5 hex of key+value of every field but "signature", sorted by key, then the secret key. */
    public static String sign(String secretKey, Map<String, String> fields) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (!e.getKey().equals("signature")) {
                s.append(e.getKey()).append(e.getValue() == null ? "" : e.getValue());
            }
        }
        return Crypto.md5Hex(s.append(secretKey).toString());
    }

    private static Reply answer(int code, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (result != null) {
            o.add("result", result);
        }
        return Reply.json(o);
    }
}
