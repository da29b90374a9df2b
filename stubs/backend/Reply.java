// Stand-in for the app's backend (a server that cannot be had here): an answer sent as is, outside the app envelope.
package backend;

import com.google.gson.JsonElement;
import java.nio.charset.StandardCharsets;

/** A raw answer: HTTP status, content type and body. Return it from a Route to skip the envelope. */
public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonElement json) {
        return new Reply(200, BackendServer.JSON_TYPE,
                BackendServer.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String contentType, String text) {
        return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }
}
