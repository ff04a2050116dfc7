// Stands in for the app's server (Learnapt REST API): one route's answer, computed from the request.
package standin;

import com.google.gson.JsonElement;

public interface Handler {
    JsonElement handle(Request r) throws Exception;
}
