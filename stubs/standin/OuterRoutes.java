// Stands in for the outside sign-in services the app's Facebook and Google stand-ins reach: the device's
// account and the Facebook Graph answers for a token. (The storage stand-in is served in Server.)
package standin;

import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;

class OuterRoutes {
    static void register(Server s, final Store st) {
        s.onPath("GET", "/standin/facebook/account", r -> first(st, "facebook_accounts"));
        s.onPath("GET", "/standin/google/account", r -> first(st, "google_accounts"));
        s.onPath("GET", "/standin/facebook/graph/([^/]+)(/picture)?", r -> {
            JsonObject a = st.findBy("facebook_accounts", "token", r.param("access_token"));
            if (a == null || !(r.group(1).equals("me") || r.group(1).equals(Store.str(a, "id")))) {
                JsonObject m = new JsonObject();
                m.addProperty("message", "Invalid OAuth access token.");
                JsonObject e = new JsonObject();
                e.add("error", m);
                throw new HttpError(401, e);
            }
            JsonObject url = new JsonObject();
            url.addProperty("url", Store.str(a, "picture_url"));
            JsonObject picture = new JsonObject();
            picture.add("data", url);
            // Unlike the Graph API, whose picture edge redirects to the image unless redirect=0 is
            // given, this stub always answers with the JSON {data: {url}}.
            if (r.group(2) != null) return picture;
            JsonObject me = new JsonObject();
            String fields = r.param("fields");
            List<String> wanted = Arrays.asList((fields == null ? "id,name,first_name,last_name,email" : fields).split(","));
            for (String f : new String[]{"id", "name", "first_name", "last_name", "email"}) {
                if (wanted.contains(f)) me.add(f, a.get(f));
            }
            if (wanted.contains("picture")) me.add("picture", picture);
            if (wanted.contains("is_verified")) me.addProperty("is_verified", true);
            return me;
        });
    }

    private static JsonObject first(Store st, String name) {
        if (st.all(name).size() == 0) throw HttpError.message(404, "No account on this device");
        return st.all(name).get(0).getAsJsonObject();
    }
}
