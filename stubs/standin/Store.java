// Stands in for the app's server (Learnapt REST API): its data, loaded from the JSON data file and kept in
// memory with everything the app writes.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Collections are JsonArrays of JsonObjects with an int "id", kept under their name in {@link #data}.
 * Relations of a user to things (favourites, follows, recents) are "links": {user_id, kind, target_id}, latest last,
 * kinds favourite_lesson, favourite_course, favourite_category, favourite_item, follow_user,
 * follow_organization, recent_lesson, recent_course (set again each time the user opens that lesson or course). A user's own state of a lesson or course (started,
 * completed, current_item_id, ...) is a "progress" object whose fields are merged into lesson/course views.
 */
public class Store {
    public final JsonObject data;
    /** Files of the storage stand-in, by "bucket/key". */
    public final Map<String, byte[]> files = new HashMap<>();

    public Store(File dataFile) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), "UTF-8")) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    // ---- collections

    /** The named collection, created empty when absent. */
    public JsonArray all(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public List<JsonObject> list(String name) {
        return objects(all(name));
    }

    public static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    public JsonObject find(String name, int id) {
        for (JsonElement e : all(name)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The first object of a collection whose field equals value, null when none. */
    public JsonObject findBy(String name, String field, String value) {
        for (JsonObject o : list(name)) {
            if (value != null && value.equals(str(o, field))) return o;
        }
        return null;
    }

    /** Like find, but a 404 HttpError when absent. */
    public JsonObject get(String name, int id) {
        JsonObject o = find(name, id);
        if (o == null) throw HttpError.message(404, "No " + name + " " + id);
        return o;
    }

    public int nextId(String name) {
        int max = 0;
        for (JsonObject o : list(name)) max = Math.max(max, o.get("id").getAsInt());
        return max + 1;
    }

    /** Adds o, giving it the next id when it has none. */
    public JsonObject add(String name, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", nextId(name));
        all(name).add(o);
        return o;
    }

    public boolean remove(String name, int id) {
        JsonObject o = find(name, id);
        return o != null && all(name).remove(o);
    }

    // ---- lists: filter and page

    /** The objects whose given fields contain the query (case-insensitive); all when query is null. */
    public static List<JsonObject> filter(List<JsonObject> items, String query, String... fields) {
        if (query == null) return items;
        String q = query.toLowerCase(Locale.US);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : items) {
            for (String f : fields) {
                if (o.has(f) && !o.get(f).isJsonNull() && o.get(f).getAsString().toLowerCase(Locale.US).contains(q)) {
                    l.add(o);
                    break;
                }
            }
        }
        return l;
    }

    /** The given 1-based page of items. */
    public static JsonArray slice(List<? extends JsonElement> items, int page, int perPage) {
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) a.add(items.get(i));
        return a;
    }

    /** {"total_entries": n, key: [the request's page of items]}. */
    public static JsonObject page(List<? extends JsonElement> items, Request r, String key) {
        JsonObject o = new JsonObject();
        o.addProperty("total_entries", items.size());
        o.add(key, slice(items, r.page(), r.perPage()));
        return o;
    }

    // ---- links and progress

    public boolean linked(int user, String kind, int target) {
        return link(user, kind, target) != null;
    }

    private JsonObject link(int user, String kind, int target) {
        for (JsonObject l : list("links")) {
            if (l.get("user_id").getAsInt() == user && l.get("kind").getAsString().equals(kind)
                    && l.get("target_id").getAsInt() == target) return l;
        }
        return null;
    }

    /** Sets or clears a link; setting an existing link makes it the latest. */
    public void link(int user, String kind, int target, boolean on) {
        JsonObject l = link(user, kind, target);
        if (l != null) all("links").remove(l);
        if (!on) return;
        l = new JsonObject();
        l.addProperty("user_id", user);
        l.addProperty("kind", kind);
        l.addProperty("target_id", target);
        all("links").add(l);
    }

    /** Targets of a user's links of a kind, latest first. */
    public List<Integer> targets(int user, String kind) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject l : list("links")) {
            if (l.get("user_id").getAsInt() == user && l.get("kind").getAsString().equals(kind)) ids.add(0, l.get("target_id").getAsInt());
        }
        return ids;
    }

    /** Users linked to a target by a kind (e.g. followers), latest first. */
    public List<Integer> sources(String kind, int target) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject l : list("links")) {
            if (l.get("target_id").getAsInt() == target && l.get("kind").getAsString().equals(kind)) ids.add(0, l.get("user_id").getAsInt());
        }
        return ids;
    }

    /** The objects of a collection with the given ids, in that order. */
    public List<JsonObject> byIds(String name, List<Integer> ids) {
        List<JsonObject> l = new ArrayList<>();
        for (int id : ids) {
            JsonObject o = find(name, id);
            if (o != null) l.add(o);
        }
        return l;
    }

    /** A user's own state of a "Lesson" or "Course" (created empty on first use). */
    public JsonObject progress(int user, String type, int id) {
        for (JsonObject p : list("progress")) {
            if (p.get("user_id").getAsInt() == user && p.get("target_type").getAsString().equals(type)
                    && p.get("target_id").getAsInt() == id) return p;
        }
        JsonObject p = new JsonObject();
        p.addProperty("user_id", user);
        p.addProperty("target_type", type);
        p.addProperty("target_id", id);
        all("progress").add(p);
        return p;
    }

    /** {"message": text}. */
    public static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    public static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    // ---- users

    /** The signed-in user of the request (user-id header); 401 when none. */
    public JsonObject currentUser(Request r) {
        JsonObject u = find("users", r.userId());
        if (u == null) throw HttpError.message(401, "Please login to continue.");
        return u;
    }

    public JsonObject userByLogin(String login) {
        for (JsonObject u : list("users")) {
            if (login.equalsIgnoreCase(str(u, "username")) || login.equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    public static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    // ---- views: the JSON the app reads, computed for the viewing user

    /** A User as the app reads it (no password, provider ids), with following and unread count. */
    public JsonObject userView(JsonObject u, int viewer) {
        JsonObject v = u.deepCopy();
        for (String k : new String[]{"password", "facebook_id", "google_id"}) v.remove(k);
        int id = u.get("id").getAsInt();
        v.addProperty("full_name", (str(u, "first_name") + " " + (str(u, "last_name") == null ? "" : str(u, "last_name"))).trim());
        v.addProperty("following", linked(viewer, "follow_user", id));
        JsonObject e = educatorOf("user", id);
        v.addProperty("educator_id", e == null ? 0 : e.get("id").getAsInt());
        v.addProperty("is_published_educator", e != null);
        int unread = 0;
        for (JsonObject n : list("notifications")) {
            if (num(n, "user_id") == id && !n.get("seen").getAsBoolean()) unread++;
        }
        v.addProperty("unread_notifications_count", unread);
        return v;
    }

    public JsonObject orgView(JsonObject o, int viewer) {
        JsonObject v = o.deepCopy();
        JsonObject e = educatorOf("organization", o.get("id").getAsInt());
        v.addProperty("educator_id", e == null ? 0 : e.get("id").getAsInt());
        v.addProperty("is_published_educator", e != null);
        v.addProperty("following", linked(viewer, "follow_organization", o.get("id").getAsInt()));
        return v;
    }

    /** The educator record of a "user" or "organization", null when it is not an educator. */
    public JsonObject educatorOf(String type, int id) {
        for (JsonObject e : list("educators")) {
            if (str(e, "type").equals(type) && num(e, type + "_id") == id) return e;
        }
        return null;
    }

    public String educatorName(JsonObject e) {
        if ("organization".equals(str(e, "type"))) return str(get("organizations", num(e, "organization_id")), "name");
        JsonObject u = get("users", num(e, "user_id"));
        return (str(u, "first_name") + " " + (str(u, "last_name") == null ? "" : str(u, "last_name"))).trim();
    }

    public JsonObject educatorView(JsonObject e, int viewer) {
        JsonObject v = new JsonObject();
        int id = e.get("id").getAsInt();
        v.addProperty("id", id);
        v.addProperty("type", str(e, "type"));
        if ("organization".equals(str(e, "type"))) {
            v.add("organization", orgView(get("organizations", num(e, "organization_id")), viewer));
        } else {
            v.add("user", userView(get("users", num(e, "user_id")), viewer));
        }
        List<JsonObject> lessons = educatorItems("lessons", id);
        v.addProperty("published_lessons_count", lessons.size());
        v.addProperty("published_courses_count", educatorItems("courses", id).size());
        float sum = 0;
        for (JsonObject l : lessons) sum += l.get("rating").getAsFloat();
        v.addProperty("average_rating_count", lessons.isEmpty() ? 0 : Math.round(sum / lessons.size()));
        return v;
    }

    /** Published lessons or courses of an educator. */
    public List<JsonObject> educatorItems(String name, int educatorId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (num(o, "educator_id") == educatorId && o.get("published").getAsBoolean()) l.add(o);
        }
        return l;
    }

    // ---- categories

    public List<JsonObject> children(int categoryId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : list("categories")) if (num(c, "parent_id") == categoryId) l.add(c);
        return l;
    }

    /** Every category below the given one, depth first. */
    public List<JsonObject> descendants(int categoryId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : children(categoryId)) {
            l.add(c);
            l.addAll(descendants(c.get("id").getAsInt()));
        }
        return l;
    }

    /** The category's ancestors, root first. */
    public List<JsonObject> ancestors(JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p = find("categories", num(c, "parent_id")); p != null; p = find("categories", num(p, "parent_id"))) l.add(0, p);
        return l;
    }

    /** A category with favourite mark and ancestors (no lists of children). */
    public JsonObject categoryView(JsonObject c, int viewer) {
        JsonObject v = c.deepCopy();
        v.remove("parent_id");
        v.addProperty("marked_as_favourite", linked(viewer, "favourite_category", c.get("id").getAsInt()));
        JsonArray anc = new JsonArray();
        StringBuilder text = new StringBuilder();
        for (JsonObject a : ancestors(c)) {
            JsonObject av = a.deepCopy();
            av.remove("parent_id");
            anc.add(av);
            text.append(text.length() == 0 ? "" : " > ").append(str(a, "name"));
        }
        v.add("ancestors", anc);
        v.addProperty("ancestors_display_text", text.toString());
        return v;
    }

    /** Lessons (or courses) in a category or any category below it. */
    public List<JsonObject> inCategory(String name, int categoryId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(categoryId);
        for (JsonObject d : descendants(categoryId)) ids.add(d.get("id").getAsInt());
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (!o.get("published").getAsBoolean()) continue;
            for (JsonElement c : o.getAsJsonArray("category_ids")) {
                if (ids.contains(c.getAsInt())) {
                    l.add(o);
                    break;
                }
            }
        }
        return l;
    }

    // ---- items and comments

    /** {lesson, section, item} holding the item of that id (in the lessons' sections), null when none. */
    public JsonObject[] findItem(int itemId) {
        for (JsonObject l : list("lessons")) {
            if (!l.has("sections")) continue;
            for (JsonElement s : l.getAsJsonArray("sections")) {
                for (JsonElement i : s.getAsJsonObject().getAsJsonArray("items")) {
                    if (i.getAsJsonObject().get("id").getAsInt() == itemId) return new JsonObject[]{l, s.getAsJsonObject(), i.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /**
     * A Comment as the app reads it from a stored comment {id, item_id, user_id, parent_id, content,
     * created_at, updated_at, upvoter_ids}: user, upvotes, upvoted and its replies (comments with it as parent).
     */
    public JsonObject commentView(JsonObject c, int viewer) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "content", "created_at", "updated_at"}) v.add(k, c.get(k));
        v.add("user", userView(get("users", num(c, "user_id")), viewer));
        JsonArray up = c.has("upvoter_ids") ? c.getAsJsonArray("upvoter_ids") : new JsonArray();
        v.addProperty("upvotes", up.size());
        boolean upvoted = false;
        for (JsonElement u : up) upvoted |= u.getAsInt() == viewer;
        v.addProperty("upvoted", upvoted);
        JsonArray replies = new JsonArray();
        for (JsonObject r : list("comments")) if (num(r, "parent_id") == num(c, "id")) replies.add(commentView(r, viewer));
        v.add("replies", replies);
        return v;
    }

    // ---- lessons and courses

    private void mergeProgress(JsonObject v, int viewer, String type, int id) {
        for (JsonObject p : list("progress")) {
            if (p.get("user_id").getAsInt() == viewer && p.get("target_type").getAsString().equals(type) && p.get("target_id").getAsInt() == id) {
                for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                    if (!e.getKey().startsWith("target_") && !e.getKey().equals("user_id")) v.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    private void addPublisher(JsonObject v, JsonObject o, int viewer) {
        JsonObject e = get("educators", num(o, "educator_id"));
        v.addProperty("publisher_name", educatorName(e));
        if ("organization".equals(str(e, "type"))) {
            v.add("organization", orgView(get("organizations", num(e, "organization_id")), viewer));
        } else {
            v.add("owner", userView(get("users", num(e, "user_id")), viewer));
        }
    }

    /**
     * A Lesson as the app reads it: stored fields without the internal ones (sections, *_id(s), promoted,
     * full_description), section/item counts from its sections, publisher, categories, course, favourited
     * and the viewer's progress fields (started, completed, current_section_id, current_item_id,
     * completed_items_count).
     */
    public JsonObject lessonView(JsonObject l, int viewer) {
        JsonObject v = l.deepCopy();
        int id = l.get("id").getAsInt();
        for (String k : new String[]{"sections", "educator_id", "category_ids", "course_id", "contributor_ids", "promoted", "full_description", "final_quiz"}) v.remove(k);
        if (l.has("sections")) {
            int items = 0;
            for (JsonElement s : l.getAsJsonArray("sections")) items += s.getAsJsonObject().getAsJsonArray("items").size();
            v.addProperty("lesson_sections_count", l.getAsJsonArray("sections").size());
            v.addProperty("live_items_count", items);
        }
        addPublisher(v, l, viewer);
        JsonArray cats = new JsonArray();
        for (JsonElement c : l.getAsJsonArray("category_ids")) cats.add(categoryView(get("categories", c.getAsInt()), viewer));
        v.add("categories", cats);
        JsonObject course = find("courses", num(l, "course_id"));
        v.addProperty("part_of_course", course != null);
        if (course != null) v.add("course", courseView(course, viewer));
        v.addProperty("favourited", linked(viewer, "favourite_lesson", id));
        v.addProperty("is_allowed_access", !l.get("paid").getAsBoolean());
        v.addProperty("started", false);
        v.addProperty("completed", false);
        v.addProperty("completed_items_count", 0);
        mergeProgress(v, viewer, "Lesson", id);
        return v;
    }

    /** Lessons of a course, in course order. */
    public List<JsonObject> courseLessons(int courseId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list("lessons")) if (num(o, "course_id") == courseId && o.get("published").getAsBoolean()) l.add(o);
        return l;
    }

    /**
     * A Course as the app reads it: stored fields without the internal ones, category name, publisher,
     * lesson counts, favourited, and the viewer's progress (completed, current_lesson_id, completed_lessons_count).
     */
    public JsonObject courseView(JsonObject c, int viewer) {
        JsonObject v = c.deepCopy();
        int id = c.get("id").getAsInt();
        for (String k : new String[]{"educator_id", "category_ids", "contributor_ids", "full_description"}) v.remove(k);
        JsonArray cats = c.getAsJsonArray("category_ids");
        if (cats.size() > 0) v.addProperty("category", str(get("categories", cats.get(0).getAsInt()), "name"));
        addPublisher(v, c, viewer);
        List<JsonObject> lessons = courseLessons(id);
        v.addProperty("published_lessons_count", lessons.size());
        int done = 0;
        int current = 0;
        boolean started = false;
        for (JsonObject l : lessons) {
            JsonObject lv = new JsonObject();
            mergeProgress(lv, viewer, "Lesson", l.get("id").getAsInt());
            started |= lv.has("started") && lv.get("started").getAsBoolean();
            if (lv.has("completed") && lv.get("completed").getAsBoolean()) done++;
            else if (current == 0) current = l.get("id").getAsInt();
        }
        v.addProperty("completed_lessons_count", done);
        v.addProperty("completed", !lessons.isEmpty() && done == lessons.size());
        // 0 until the viewer starts a lesson of the course (the app reads 0 as not started)
        v.addProperty("current_lesson_id", !started ? 0 : current == 0 ? lessons.get(0).get("id").getAsInt() : current);
        v.addProperty("favourited", linked(viewer, "favourite_course", id));
        mergeProgress(v, viewer, "Course", id);
        return v;
    }

    /** Views of many objects: kind is "lessons", "courses", "categories", "users", "organizations" or "educators". */
    public List<JsonObject> views(String kind, List<JsonObject> items, int viewer) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : items) {
            switch (kind) {
                case "lessons": l.add(lessonView(o, viewer)); break;
                case "courses": l.add(courseView(o, viewer)); break;
                case "categories": l.add(categoryView(o, viewer)); break;
                case "users": l.add(userView(o, viewer)); break;
                case "organizations": l.add(orgView(o, viewer)); break;
                default: l.add(educatorView(o, viewer));
            }
        }
        return l;
    }
}
