// Stand-in for the app's backend (a server that cannot be had here): the handler of one path.
package backend;

/**
 * Handles one path. The returned value becomes "Values" of the app envelope (JsonElement as is,
 * String as a JSON string, null as "", anything else through Gson) unless it is a {@link Reply},
 * which is sent exactly as given. Throwing {@link ApiError} answers a refusal envelope.
 */
@FunctionalInterface
public interface Route {
    Object handle(Req req) throws ApiError;
}
