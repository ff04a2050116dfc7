// Stands in for the app's server (Learnapt REST API): sign-in, sign-up, OAuth, users, organizations,
// follows and profile edits.
package standin;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class AccountRoutes {
    private static final String[] USER_FIELDS = {"username", "first_name", "last_name", "email"};

    static void register(Server s, final Store st) {
        s.on("POST", "/users/sign_in", r -> {
            JsonObject u = r.param("login") == null ? null : st.userByLogin(r.param("login").trim());
            if (u == null) throw HttpError.message(401, "No account found for " + r.param("login") + ".");
            if (!String.valueOf(r.param("password")).equals(Store.str(u, "password"))) {
                throw HttpError.message(401, "Invalid login or password.");
            }
            return st.userView(u, Store.num(u, "id"));
        });
        s.on("POST", "/users/sign_up", r -> {
            JsonObject errors = taken(st, r, 0);
            String password = r.param("user[password]");
            if (password == null || password.length() < 6) errors.add("password", messages("is too short (minimum is 6 characters)"));
            for (String f : new String[]{"username", "first_name", "email"}) {
                if (blank(r.param("user[" + f + "]"))) errors.add(f, messages("can't be blank"));
            }
            if (errors.size() > 0) throw error422(errors);
            JsonObject u = new JsonObject();
            for (String f : new String[]{"username", "first_name", "last_name", "email", "phone"}) u.addProperty(f, r.param("user[" + f + "]"));
            u.addProperty("password", password);
            newUser(st, u);
            return st.userView(u, Store.num(u, "id"));
        });
        s.on("POST", "/users/forgot_password", r -> {
            String email = r.param("email");
            JsonObject u = email == null ? null : st.userByLogin(email.trim());
            if (u == null || !email.trim().equalsIgnoreCase(Store.str(u, "email"))) {
                throw HttpError.message(400, "Email " + email + " is not registered with us.");
            }
            return Store.message("We have sent the instructions to reset your password to " + Store.str(u, "email") + ".");
        });
        s.on("POST", "/oauths/execute.json", r -> oauth(st, r));

        s.on("GET", "/users/(\\d+)", r -> st.userView(st.get("users", r.id(1)), r.userId()));
        s.on("GET", "/users/(\\d+)/followers\\.json", r -> users(st, r, st.sources("follow_user", st.get("users", r.id(1)).get("id").getAsInt()), "followers"));
        s.on("GET", "/users/(\\d+)/following\\.json", r -> users(st, r, st.targets(st.get("users", r.id(1)).get("id").getAsInt(), "follow_user"), "following"));
        s.on("PUT", "/users/(\\d+)/follow\\.json", r -> follow(st, r, "follow_user", "users", true));
        s.on("DELETE", "/users/(\\d+)/unfollow\\.json", r -> follow(st, r, "follow_user", "users", false));
        s.on("GET", "/users/(\\d+)/recent-lessons\\.json", r -> userList(st, r, "recent_lesson", "lessons"));
        s.on("GET", "/users/(\\d+)/recent-courses\\.json", r -> userList(st, r, "recent_course", "courses"));
        s.on("GET", "/users/(\\d+)/favourite-lessons\\.json", r -> userList(st, r, "favourite_lesson", "lessons"));
        s.on("GET", "/users/(\\d+)/favourite-courses\\.json", r -> userList(st, r, "favourite_course", "courses"));
        s.on("GET", "/users/(\\d+)/favourite-categories\\.json", r -> userList(st, r, "favourite_category", "categories"));

        s.on("PUT", "/user/update", r -> {
            JsonObject u = st.currentUser(r);
            JsonObject errors = taken(st, r, Store.num(u, "id"));
            if (errors.size() > 0) throw error422(errors);
            for (String f : new String[]{"username", "first_name", "last_name", "email", "phone", "short_description"}) {
                if (r.has("user[" + f + "]")) u.addProperty(f, r.param("user[" + f + "]"));
            }
            u.addProperty("updated_at", Store.now());
            return st.userView(u, Store.num(u, "id"));
        });
        s.on("PUT", "/user/update_password", r -> {
            JsonObject u = st.currentUser(r);
            if (!String.valueOf(r.param("user[current_password]")).equals(Store.str(u, "password"))) {
                throw HttpError.message(422, "Current password is not correct.");
            }
            String password = r.param("user[password]");
            if (password == null || password.length() < 6) throw HttpError.message(422, "New password is too short (minimum is 6 characters).");
            u.addProperty("password", password);
            u.addProperty("updated_at", Store.now());
            return Store.message("Password updated successfully.");
        });
        s.on("PUT", "/user/profile_image_uploaded", r -> {
            JsonObject u = st.currentUser(r);
            String tail = "/" + Store.num(u, "id") + "/" + r.param("profile_image_name");
            for (String key : st.files.keySet()) {
                if (key.endsWith(tail)) {
                    String url = "http://" + r.header("Host") + "/storage/" + key;
                    u.addProperty("profile_image_url", url);
                    u.addProperty("profile_image_thumb_url", url);
                    u.addProperty("updated_at", Store.now());
                    return st.userView(u, Store.num(u, "id"));
                }
            }
            throw HttpError.message(422, "No uploaded image " + r.param("profile_image_name") + " found.");
        });

        s.on("GET", "/organizations/(\\d+)/get-details\\.json", r -> st.orgView(st.get("organizations", r.id(1)), r.userId()));
        s.on("GET", "/organizations/(\\d+)/followers\\.json", r -> users(st, r, st.sources("follow_organization", st.get("organizations", r.id(1)).get("id").getAsInt()), "followers"));
        s.on("PUT", "/organizations/(\\d+)/follow\\.json", r -> follow(st, r, "follow_organization", "organizations", true));
        s.on("DELETE", "/organizations/(\\d+)/unfollow\\.json", r -> follow(st, r, "follow_organization", "organizations", false));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonArray messages(String m) {
        JsonArray a = new JsonArray();
        a.add(m);
        return a;
    }

    private static HttpError error422(JsonObject errors) {
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        return new HttpError(422, o);
    }

    /** "has already been taken" errors for a username or email of the form used by another user. */
    private static JsonObject taken(Store st, Request r, int self) {
        JsonObject errors = new JsonObject();
        for (String f : new String[]{"username", "email"}) {
            String v = r.param("user[" + f + "]");
            if (blank(v)) continue;
            for (JsonObject u : st.list("users")) {
                if (Store.num(u, "id") != self && v.trim().equalsIgnoreCase(Store.str(u, f))) errors.add(f, messages("has already been taken"));
            }
        }
        return errors;
    }

    private static void newUser(Store st, JsonObject u) {
        String now = Store.now();
        u.addProperty("points", 0);
        u.addProperty("rank", st.all("users").size() + 1);
        u.addProperty("confirmedAt", now);
        u.addProperty("created_at", now);
        u.addProperty("updated_at", now);
        st.add("users", u);
    }

    private static JsonObject oauth(Store st, Request r) {
        boolean google = r.param("id_token") != null;
        String provider = google ? "Google" : "Facebook";
        JsonObject a = google ? st.findBy("google_accounts", "id_token", r.param("id_token"))
                : st.findBy("facebook_accounts", "token", r.param("access_token"));
        JsonObject o = new JsonObject();
        if (a == null) {
            o.addProperty("status", "failed");
            o.addProperty("status_message", "Could not verify your " + provider + " account. Please try again.");
            return o;
        }
        String idKey = google ? "google_id" : "facebook_id";
        String email = Store.str(a, "email");
        JsonObject u = st.findBy("users", idKey, Store.str(a, "id"));
        if (u == null && email != null) u = st.findBy("users", "email", email);
        if (u != null && !Store.str(a, "id").equals(Store.str(u, idKey)) && Store.str(u, "password") != null) {
            o.addProperty("status", "existing_account_oauth_mismatch");
            o.addProperty("status_message", "An account with " + email + " already exists. Try to login using your email and password.");
            return o;
        }
        o.addProperty("status", u == null ? "signup_successful" : "login_successful");
        o.addProperty("status_message", u == null ? "Signed up with " + provider + "." : "Logged in with " + provider + ".");
        if (u == null) {
            u = new JsonObject();
            String base = (email == null ? Store.str(a, "id") : email.substring(0, email.indexOf('@'))).replaceAll("[^A-Za-z0-9_]", "_");
            String username = base;
            for (int i = 2; st.userByLogin(username) != null; i++) username = base + i;
            u.addProperty("username", username);
            u.addProperty("first_name", Store.str(a, google ? "given_name" : "first_name"));
            u.addProperty("last_name", Store.str(a, google ? "family_name" : "last_name"));
            u.addProperty("email", email);
            u.addProperty("profile_image_url", Store.str(a, google ? "photo_url" : "picture_url"));
            u.addProperty("profile_image_thumb_url", Store.str(a, google ? "photo_url" : "picture_url"));
            newUser(st, u);
        }
        u.addProperty(idKey, Store.str(a, "id"));
        o.add("user", st.userView(u, Store.num(u, "id")));
        return o;
    }

    private static JsonObject users(Store st, Request r, List<Integer> ids, String key) {
        List<JsonObject> l = Store.filter(st.byIds("users", ids), r.queryText(), USER_FIELDS);
        return Store.page(st.views("users", l, r.userId()), r, key);
    }

    /** A user's list of linked lessons, courses or categories, with the query on their names. */
    private static JsonObject userList(Store st, Request r, String kind, String name) {
        int user = st.get("users", r.id(1)).get("id").getAsInt();
        List<JsonObject> l = Store.filter(st.byIds(name, st.targets(user, kind)), r.queryText(), "name");
        return Store.page(st.views(name, l, r.userId()), r, name);
    }

    private static JsonObject follow(Store st, Request r, String kind, String name, boolean on) {
        JsonObject me = st.currentUser(r);
        int target = st.get(name, r.id(1)).get("id").getAsInt();
        if (on && name.equals("users") && target == Store.num(me, "id")) throw HttpError.message(422, "You can not follow yourself.");
        st.link(Store.num(me, "id"), kind, target, on);
        JsonObject o = new JsonObject();
        o.addProperty("following", on);
        o.addProperty("followers_count", st.sources(kind, target).size());
        return o;
    }
}
