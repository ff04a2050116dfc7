// Stands in for the app's server (Learnapt REST API): categories, explore lists, educators and search.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class CatalogRoutes {
    private static final String[] TABS = {"lessons", "courses", "categories", "users", "organizations"};

    static void register(Server s, final Store st) {
        s.on("GET", "/root-categories\\.json", r -> array(st.views("categories", st.children(0), r.userId())));
        s.on("GET", "/categories/(\\d+)", r -> {
            JsonObject c = st.get("categories", r.id(1));
            JsonObject v = st.categoryView(c, r.userId());
            v.add("sub_categories", array(st.views("categories", st.children(r.id(1)), r.userId())));
            v.add("courses", Store.page(st.views("courses", st.inCategory("courses", r.id(1)), r.userId()), r, "courses").get("courses"));
            v.add("lessons", Store.page(st.views("lessons", st.inCategory("lessons", r.id(1)), r.userId()), r, "lessons").get("lessons"));
            return v;
        });
        s.on("GET", "/categories/(\\d+)/ancestor-categories\\.json", r -> array(st.views("categories", st.ancestors(st.get("categories", r.id(1))), r.userId())));
        s.on("GET", "/categories/(\\d+)/sub-categories\\.json", r -> {
            List<JsonObject> l = st.views("categories", Store.filter(st.children(st.get("categories", r.id(1)).get("id").getAsInt()), r.queryText(), "name"), r.userId());
            return r.has("page") || r.has("per_page") || r.has("query") ? Store.page(l, r, "sub_categories") : array(l);
        });
        s.on("GET", "/categories/(\\d+)/descendants-categories\\.json", r -> Store.page(st.views("categories",
                Store.filter(st.descendants(st.get("categories", r.id(1)).get("id").getAsInt()), r.queryText(), "name"), r.userId()), r, "descendant_categories"));
        for (final String name : new String[]{"courses", "lessons"}) {
            s.on("GET", "/categories/(\\d+)/" + name + "\\.json", r -> {
                st.get("categories", r.id(1));
                return list(st, r, st.inCategory(name, r.id(1)), name);
            });
        }
        s.on("PUT", "/categories/(\\d+)/mark-as-favourite\\.json", r -> favourite(st, r, true));
        s.on("DELETE", "/categories/(\\d+)/mark-as-unfavourite\\.json", r -> favourite(st, r, false));
        s.on("PUT", "/set-primary-category\\.json", r -> {
            JsonObject c = st.get("categories", r.intParam("id", 0));
            st.currentUser(r).addProperty("primary_category_id", c.get("id").getAsInt());
            return Store.message(Store.str(c, "name") + " is now your primary category.");
        });

        s.on("GET", "/explore/promoted_lesson", r -> {
            List<JsonObject> l = sorted(published(st, "lessons"), "views_count");
            for (JsonObject o : l) if (o.has("promoted") && o.get("promoted").getAsBoolean()) return st.lessonView(o, r.userId());
            if (l.isEmpty()) throw HttpError.message(404, "No lesson to promote");
            return st.lessonView(l.get(0), r.userId());
        });
        s.on("GET", "/explore/popular_lessons", r -> list(st, r, sorted(published(st, "lessons"), "views_count"), "lessons"));
        s.on("GET", "/explore/new_lessons", r -> list(st, r, sorted(published(st, "lessons"), "created_at"), "lessons"));
        s.on("GET", "/explore/popular_courses", r -> list(st, r, sorted(published(st, "courses"), "rating_users_count"), "courses"));
        s.on("GET", "/explore/new_courses", r -> list(st, r, sorted(published(st, "courses"), "created_at"), "courses"));

        s.on("GET", "/educators\\.json", r -> {
            String type = r.param("type");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : st.list("educators")) {
                if ((type == null || type.equals("all") || type.equals(Store.str(e, "type")))
                        && (r.queryText() == null || st.educatorName(e).toLowerCase().contains(r.queryText().toLowerCase()))) l.add(e);
            }
            return Store.page(st.views("educators", l, r.userId()), r, "educators");
        });
        s.on("GET", "/educators/(\\d+)/home\\.json", r -> {
            int e = st.get("educators", r.id(1)).get("id").getAsInt();
            JsonObject o = new JsonObject();
            o.add("root_categories", entries(st.views("categories", roots(educatorCategories(st, e)), r.userId()), r));
            o.add("lessons", entries(st.views("lessons", st.educatorItems("lessons", e), r.userId()), r));
            o.add("courses", entries(st.views("courses", st.educatorItems("courses", e), r.userId()), r));
            return o;
        });
        s.on("GET", "/educators/(\\d+)/all-categories\\.json", r -> categories(st, r, educatorCategories(st, educator(st, r))));
        s.on("GET", "/educators/(\\d+)/root-categories\\.json", r -> categories(st, r, roots(educatorCategories(st, educator(st, r)))));
        s.on("GET", "/educators/(\\d+)/categories/(\\d+)/home\\.json", r -> {
            JsonObject o = new JsonObject();
            o.add("children_categories", entries(st.views("categories", educatorChildren(st, r, false), r.userId()), r));
            o.add("lessons", entries(st.views("lessons", educatorInCategory(st, r, "lessons"), r.userId()), r));
            o.add("courses", entries(st.views("courses", educatorInCategory(st, r, "courses"), r.userId()), r));
            return o;
        });
        s.on("GET", "/educators/(\\d+)/categories/(\\d+)/children-categories\\.json", r -> categories(st, r, educatorChildren(st, r, false)));
        s.on("GET", "/educators/(\\d+)/categories/(\\d+)/descendants-categories\\.json", r -> categories(st, r, educatorChildren(st, r, true)));
        for (final String name : new String[]{"courses", "lessons"}) {
            s.on("GET", "/educators/(\\d+)/" + name + "\\.json", r -> list(st, r, st.educatorItems(name, educator(st, r)), name));
            s.on("GET", "/educators/(\\d+)/categories/(\\d+)/" + name + "\\.json", r -> list(st, r, educatorInCategory(st, r, name), name));
        }

        s.on("GET", "/users/recent-search-queries\\.json", r -> {
            int user = Store.num(st.currentUser(r), "id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : st.list("search_queries")) {
                if (Store.num(q, "user_id") == user) l.add(0, searchQuery(q));
            }
            return Store.page(l, r, "search_queries");
        });
        s.on("DELETE", "/search/clear-history", r -> {
            int user = Store.num(st.currentUser(r), "id");
            for (JsonObject q : st.list("search_queries")) if (Store.num(q, "user_id") == user) st.all("search_queries").remove(q);
            return Store.message("Search history cleared.");
        });
        s.on("GET", "/search-tabbed/(lessons|courses|categories|users|organizations)\\.json", r -> {
            String tab = r.group(1);
            String query = r.queryText();
            if (r.boolParam("track_search") && query != null && r.userId() != 0) {
                int user = Store.num(st.currentUser(r), "id");
                for (JsonObject q : st.list("search_queries")) {
                    if (Store.num(q, "user_id") == user && query.equalsIgnoreCase(Store.str(q, "query_text"))) st.all("search_queries").remove(q);
                }
                JsonObject q = new JsonObject();
                q.addProperty("user_id", user);
                q.addProperty("query_text", query);
                q.addProperty("active_tab", tab);
                q.addProperty("created_at", Store.now());
                st.all("search_queries").add(q);
            }
            JsonObject o = new JsonObject();
            for (String t : TABS) {
                List<JsonObject> found = search(st, t, query);
                if (r.page() == 1) o.addProperty(t + "_count", found.size());
                if (t.equals(tab)) o.add(t, Store.slice(st.views(t, found, r.userId()), r.page(), r.perPage()));
            }
            return o;
        });
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    private static JsonObject searchQuery(JsonObject q) {
        JsonObject v = new JsonObject();
        v.add("query_text", q.get("query_text"));
        v.add("active_tab", q.get("active_tab"));
        return v;
    }

    private static List<JsonObject> search(Store st, String tab, String query) {
        switch (tab) {
            case "lessons":
            case "courses": return Store.filter(published(st, tab), query, "name", "short_description");
            case "users": return Store.filter(st.list("users"), query, "username", "first_name", "last_name");
            default: return Store.filter(st.list(tab), query, "name");
        }
    }

    /** Paged lesson or course views with the query on name and short description. */
    private static JsonObject list(Store st, Request r, List<JsonObject> items, String name) {
        return Store.page(st.views(name, Store.filter(items, r.queryText(), "name", "short_description"), r.userId()), r, name);
    }

    private static JsonObject categories(Store st, Request r, List<JsonObject> l) {
        return Store.page(st.views("categories", Store.filter(l, r.queryText(), "name"), r.userId()), r, "categories");
    }

    /** {"total_entries", "entries"} of the first page. */
    private static JsonObject entries(List<JsonObject> l, Request r) {
        return Store.page(l, r, "entries");
    }

    private static List<JsonObject> published(Store st, String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : st.list(name)) if (o.get("published").getAsBoolean()) l.add(o);
        return l;
    }

    /** Highest value of the field first (numbers or ISO times). */
    private static List<JsonObject> sorted(List<JsonObject> l, final String field) {
        l.sort((a, b) -> a.get(field).getAsJsonPrimitive().isNumber()
                ? Double.compare(b.get(field).getAsDouble(), a.get(field).getAsDouble())
                : b.get(field).getAsString().compareTo(a.get(field).getAsString()));
        return l;
    }

    private static JsonObject favourite(Store st, Request r, boolean on) {
        int c = st.get("categories", r.id(1)).get("id").getAsInt();
        st.link(Store.num(st.currentUser(r), "id"), "favourite_category", c, on);
        JsonObject o = new JsonObject();
        o.addProperty("marked_as_favourite", on);
        return o;
    }

    private static int educator(Store st, Request r) {
        return st.get("educators", r.id(1)).get("id").getAsInt();
    }

    /** Categories holding the educator's lessons or courses, with their ancestors, in catalogue order. */
    private static List<JsonObject> educatorCategories(Store st, int educator) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String name : new String[]{"lessons", "courses"}) {
            for (JsonObject o : st.educatorItems(name, educator)) {
                for (int i = 0; i < o.getAsJsonArray("category_ids").size(); i++) {
                    JsonObject c = st.get("categories", o.getAsJsonArray("category_ids").get(i).getAsInt());
                    ids.add(c.get("id").getAsInt());
                    for (JsonObject a : st.ancestors(c)) ids.add(a.get("id").getAsInt());
                }
            }
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : st.list("categories")) if (ids.contains(c.get("id").getAsInt())) l.add(c);
        return l;
    }

    private static List<JsonObject> roots(List<JsonObject> categories) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : categories) if (Store.num(c, "parent_id") == 0) l.add(c);
        return l;
    }

    /** The educator's categories right below (or anywhere below) the category of the path. */
    private static List<JsonObject> educatorChildren(Store st, Request r, boolean all) {
        int c = st.get("categories", r.id(2)).get("id").getAsInt();
        List<JsonObject> below = all ? st.descendants(c) : st.children(c);
        below.retainAll(educatorCategories(st, educator(st, r)));
        return below;
    }

    private static List<JsonObject> educatorInCategory(Store st, Request r, String name) {
        List<JsonObject> l = st.inCategory(name, st.get("categories", r.id(2)).get("id").getAsInt());
        l.retainAll(st.educatorItems(name, educator(st, r)));
        return l;
    }
}
