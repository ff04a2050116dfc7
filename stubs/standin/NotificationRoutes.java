// Stands in for the app's server (Learnapt REST API): notifications and the activity stream.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

class NotificationRoutes {
    static void register(Server s, final Store st) {
        s.on("GET", "/notifications", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : mine(st, r)) l.add(view(st, n, r.userId()));
            l.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
            JsonObject o = Store.page(l, r, "notifications");
            o.add("total_notifications", o.remove("total_entries"));
            return o;
        });
        s.on("PUT", "/notifications/mark_all_as_read", r -> {
            for (JsonObject n : mine(st, r)) n.addProperty("seen", true);
            return Store.message("All notifications marked as read.");
        });
        s.on("PUT", "/notifications/(\\d+)/set_action_pending_status", r -> {
            JsonObject n = own(st, r);
            n.addProperty("action_pending", "true".equals(r.has("action_pending_status") ? r.param("action_pending_status") : r.param("action_pending")));
            return view(st, n, r.userId());
        });
        s.on("PUT", "/notifications/(\\d+)/set_seen_status", r -> {
            JsonObject n = own(st, r);
            n.addProperty("seen", "true".equals(r.param("seen_status")));
            return view(st, n, r.userId());
        });
        s.on("DELETE", "/notifications/destroy_all_notifications", r -> {
            for (JsonObject n : mine(st, r)) st.all("notifications").remove(n);
            return Store.message("All notifications deleted.");
        });
        s.on("DELETE", "/notifications/(\\d+)", r -> {
            st.all("notifications").remove(own(st, r));
            return Store.message("Notification deleted.");
        });
        s.on("GET", "/streams/get_streams", r -> {
            List<Integer> followed = st.targets(Store.num(st.currentUser(r), "id"), "follow_user");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.list("comments")) {
                if (!followed.contains(Store.num(c, "user_id"))) continue;
                JsonObject[] found = st.findItem(Store.num(c, "item_id"));
                if (found == null) continue;
                JsonObject e = new JsonObject();
                e.add("id", c.get("id"));
                e.addProperty("type_name", "commented_on_item");
                e.add("comment", st.commentView(c, r.userId()));
                e.add("sender", st.userView(st.get("users", Store.num(c, "user_id")), r.userId()));
                JsonObject item = found[2].deepCopy();
                item.add("parent_lesson", st.lessonView(found[0], r.userId()));
                item.add("parent_id", found[1].get("id"));
                e.add("item", item);
                l.add(0, e);
            }
            l.sort((a, b) -> b.getAsJsonObject("comment").get("created_at").getAsString().compareTo(a.getAsJsonObject("comment").get("created_at").getAsString()));
            return Store.page(l, r, "streams");
        });
    }

    /** The current user's notifications, oldest first. */
    private static List<JsonObject> mine(Store st, Request r) {
        int user = Store.num(st.currentUser(r), "id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : st.list("notifications")) if (Store.num(n, "user_id") == user) l.add(n);
        return l;
    }

    private static JsonObject own(Store st, Request r) {
        JsonObject n = st.get("notifications", r.id(1));
        if (Store.num(n, "user_id") != Store.num(st.currentUser(r), "id")) throw HttpError.message(404, "No notifications " + r.id(1));
        return n;
    }

    /** A Notification as the app reads it: sender, lesson and comment objects for their stored ids. */
    private static JsonObject view(Store st, JsonObject n, int viewer) {
        JsonObject v = n.deepCopy();
        for (String k : new String[]{"user_id", "sender_id", "lesson_id", "comment_id"}) v.remove(k);
        JsonObject sender = st.find("users", Store.num(n, "sender_id"));
        if (sender != null) v.add("sender", st.userView(sender, viewer));
        JsonObject lesson = st.find("lessons", Store.num(n, "lesson_id"));
        if (lesson != null) v.add("lesson", st.lessonView(lesson, viewer));
        JsonObject comment = st.find("comments", Store.num(n, "comment_id"));
        if (comment != null) v.add("comment", st.commentView(comment, viewer));
        return v;
    }
}
