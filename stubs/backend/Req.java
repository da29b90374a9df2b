// Stand-in for the app's backend (a server that cannot be had here): one parsed request as route code sees it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A request: JSON body, form fields (urlencoded, multipart and query string) and uploaded files. */
public class Req {
    /** One uploaded file of a multipart request. */
    public record Upload(String fileName, String contentType, byte[] bytes) {}

    public final String method;
    public final String path;
    public final Headers headers;                      // case-insensitive
    public final byte[] body;
    public final JsonObject json;                      // empty if the body is not a JSON object
    public final Map<String, String> form;             // text fields
    public final Map<String, List<Upload>> files;      // multipart files by field name
    public Account account;                            // the caller on a private route, null on a public one

    public Req(String method, String path, Headers headers, byte[] body, JsonObject json,
               Map<String, String> form, Map<String, List<Upload>> files) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.json = json;
        this.form = form;
        this.files = files;
    }

    /** A header value or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** A field as a string: from the JSON body, else the form fields, else "". */
    public String str(String key) {
        JsonElement e = json.get(key);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return form.getOrDefault(key, "");
    }

    /** A field as an int, or the default if absent or not a number. */
    public int integer(String key, int dflt) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The files of a multipart field (empty list if none). */
    public List<Upload> files(String field) {
        return files.getOrDefault(field, Collections.emptyList());
    }

    /** Reads and parses the exchange's body by its Content-Type. Malformed JSON → IllegalArgumentException. */
    static Req read(HttpExchange ex, String path) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lowerType = type == null ? "" : type.toLowerCase();
        JsonObject json = new JsonObject();
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, List<Upload>> files = new LinkedHashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), form);
        if (lowerType.startsWith("multipart/form-data")) {
            Multipart.parse(body, Multipart.boundary(type), form, files);
        } else if (lowerType.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) {
                        json = e.getAsJsonObject();
                    }
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException("malformed JSON body", e);
                }
            }
        }
        return new Req(ex.getRequestMethod(), path, ex.getRequestHeaders(), body, json, form, files);
    }

    static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void addFile(Map<String, List<Upload>> files, String field, Upload upload) {
        files.computeIfAbsent(field, k -> new ArrayList<>()).add(upload);
    }
}
