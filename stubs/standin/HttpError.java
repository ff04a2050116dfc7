// Stands in for the app's server (Learnapt REST API): an error answer with its status and JSON body.
package standin;

import com.google.gson.JsonElement;

public class HttpError extends RuntimeException {
    public final int status;
    public final JsonElement body;

    public HttpError(int status, JsonElement body) {
        super(status + " " + body);
        this.status = status;
        this.body = body;
    }

    /** Error with body {"message": message}. */
    public static HttpError message(int status, String message) {
        return new HttpError(status, Store.message(message));
    }
}
