// Stand-in for the app's backend (a server that cannot be had here): a refusal of a request.
package backend;

/** Thrown by a route to answer {"Status":status,"Values":"","Message":message} (HTTP 200). */
public class ApiError extends Exception {
    private static final long serialVersionUID = 1L;

    public final String status;

    public ApiError(String message) {
        this("201", message);
    }

    public ApiError(String status, String message) {
        super(message);
        this.status = status;
    }
}
