// Stands in for the app's server (Learnapt REST API): the learning calls (courses and lessons with their
// overview, dashboard, ratings and favourites; sections and items and the user's progress in them; comments;
// quizzes, attempts and questions), computed from the data and the request, keeping what the app writes.
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Collections of this part: "sections" {id, lesson_id, title, description, position, items} (attached to their
 * lesson at start; an item is the app's Item JSON, a gallery's image_gallery holds its "images", question and
 * quiz options carry "correct", a quiz holds its "questions"); "final_quizzes" {lesson_id, quiz fields, questions}
 * (attached as the lesson's final_quiz); "ratings" {id, target_type, target_id, user_id, rating, review,
 * created_at}; "comments" (see Store.commentView, plus item_image_id for a gallery image's comments);
 * "item_progress" {user_id, item_id, completed, marked_as_uncompleted}; "quiz_attempts" {id, quiz_id, user_id,
 * completed, completed_at, current_question_index, correct_questions_count, incorrect_questions_count,
 * answers {question id: {selected_option_ids, assessed, marked}}}; "question_attempts" {id, user_id, question_id,
 * selected_option_ids, assessed} (standalone questions, latest counts); "storage_files" {paths, base64}.
 */
class LearningRoutes {
    private static final String L = "/lessons/(\\d+)";
    private static final String QUIZ = L + "/quizzes/(\\d+)/quiz-attempts";
    private static final String QQ = QUIZ + "/(\\d+)/questions/(\\d+)";

    static void register(Server s, Store st) {
        setUp(st);
        for (String kind : new String[]{"courses", "lessons"}) {
            String type = kind.equals("courses") ? "Course" : "Lesson";
            String p = "/" + kind + "/(\\d+)", link = "favourite_" + type.toLowerCase(Locale.US);
            s.on("GET", p, r -> view(st, kind, st.get(kind, r.id(1)), r.userId()));
            s.on("GET", p + "/overview\\.json", r -> overview(st, st.get(kind, r.id(1)), r.userId()));
            s.on("GET", p + "/rating-statistics\\.json", r -> ratingStat(st, type, st.get(kind, r.id(1))));
            s.on("GET", p + "/self-rating\\.json", r -> selfRating(st, type, st.get(kind, r.id(1)), r.userId()));
            s.on("GET", p + "/ratings\\.json", r -> Store.page(ratings(st, type, st.get(kind, r.id(1)), r.userId()), r, "ratings"));
            s.on("POST", p + "/post-rating\\.json", r -> postRating(st, type, st.get(kind, r.id(1)), r));
            s.on("PUT", p + "/mark-as-favourite\\.json", r -> favourite(st, r, link, kind, true));
            s.on("DELETE", p + "/mark-as-unfavourite\\.json", r -> favourite(st, r, link, kind, false));
        }
        s.on("GET", "/courses/(\\d+)/dashboard\\.json", r -> selfRating(st, "Course", st.get("courses", r.id(1)), r.userId()));
        s.on("GET", "/courses/(\\d+)/lessons\\.json", r -> Store.page(st.views("lessons",
                st.courseLessons(st.get("courses", r.id(1)).get("id").getAsInt()), r.userId()), r, "lessons"));
        s.on("GET", L + "/dashboard\\.json", r -> {
            JsonObject l = st.get("lessons", r.id(1));
            JsonObject v = selfRating(st, "Lesson", l, r.userId());
            List<JsonObject> related = new ArrayList<>();
            JsonArray cats = l.getAsJsonArray("category_ids");
            if (cats.size() > 0) {
                for (JsonObject o : st.inCategory("lessons", cats.get(0).getAsInt())) if (o != l && related.size() < 5) related.add(o);
            }
            v.add("related_lessons", array(st.views("lessons", related, r.userId())));
            return v;
        });

        // sections, items and the user's progress
        s.on("GET", L + "/sections", r -> {
            JsonObject o = new JsonObject();
            o.add("sections", array(sections(st, st.get("lessons", r.id(1)), r.userId(), false)));
            return o;
        });
        s.on("GET", L + "/sections-with-items", r -> Store.slice(sections(st, st.get("lessons", r.id(1)), r.userId(), true), r.page(), r.perPage()));
        s.on("POST", L + "/started-lessonplayer\\.json", r -> {
            int u = user(st, r);
            JsonObject l = st.get("lessons", r.id(1));
            st.progress(u, "Lesson", r.id(1)).addProperty("started", true);
            st.link(u, "recent_lesson", r.id(1), true);
            if (st.find("courses", Store.num(l, "course_id")) != null) {
                st.link(u, "recent_course", Store.num(l, "course_id"), true);
                st.progress(u, "Course", Store.num(l, "course_id")).addProperty("current_lesson_id", r.id(1));
            }
            return null;
        });
        s.on("PUT", L + "/items/(\\d+)/update-current-item-id\\.json", r -> {
            JsonObject[] found = item(st, r);
            JsonObject p = st.progress(user(st, r), "Lesson", r.id(1));
            p.addProperty("started", true);
            p.add("current_section_id", found[1].get("id"));
            p.add("current_item_id", found[2].get("id"));
            return null;
        });
        s.on("PUT", L + "/items/(\\d+)/set-item-completed", r -> {
            JsonObject[] found = item(st, r);
            int u = user(st, r);
            JsonObject ip = itemProgress(st, u, r.id(2));
            if (ip == null) {
                ip = new JsonObject();
                ip.addProperty("user_id", u);
                ip.addProperty("item_id", r.id(2));
                st.all("item_progress").add(ip);
            }
            ip.addProperty("completed", r.boolParam("completed"));
            ip.addProperty("marked_as_uncompleted", !r.boolParam("completed"));
            countDone(st, u, found[0]);
            return null;
        });
        s.on("PUT", L + "/items/(\\d+)/mark-as-favourite\\.json", r -> {
            item(st, r);
            st.link(user(st, r), "favourite_item", r.id(2), true);
            return null;
        });
        s.on("DELETE", L + "/items/(\\d+)/mark-as-unfavourite\\.json", r -> {
            item(st, r);
            st.link(user(st, r), "favourite_item", r.id(2), false);
            return null;
        });
        s.on("PUT", L + "/mark-as-(un)?completed\\.json", r -> {
            st.get("lessons", r.id(1));
            st.progress(user(st, r), "Lesson", r.id(1)).addProperty("completed", r.group(2) == null);
            return null;
        });
        s.on("GET", L + "/lesson-completion-screen\\.json", r -> {
            int u = r.userId();
            JsonObject l = st.get("lessons", r.id(1));
            JsonObject o = new JsonObject();
            JsonObject course = st.find("courses", Store.num(l, "course_id"));
            o.addProperty("final_quiz_activated", l.has("final_quiz"));
            o.addProperty("part_of_course", course != null);
            o.add("completed", st.lessonView(l, u).get("completed"));
            if (course != null) {
                JsonObject c = st.courseView(course, u);
                List<JsonObject> lessons = st.courseLessons(course.get("id").getAsInt());
                int next = lessons.indexOf(l) + 1;
                if (next > 0 && next < lessons.size()) c.add("next_lesson", st.lessonView(lessons.get(next), u));
                o.add("course", c);
            }
            if (l.has("final_quiz")) {
                JsonObject q = quizView(st, l.getAsJsonObject("final_quiz"), u);
                List<JsonObject> attempts = attempts(st, l.getAsJsonObject("final_quiz"), u);
                q.add("quiz_attempt", attempts.isEmpty() ? JsonNull.INSTANCE : attemptView(attempts.get(attempts.size() - 1)));
                o.add("final_quiz", q);
            }
            return o;
        });
        s.on("GET", L + "/image-galleries/(\\d+)/item-images", r -> {
            for (JsonObject i : items(st.get("lessons", r.id(1)))) {
                if (i.has("image_gallery") && Store.num(i.getAsJsonObject("image_gallery"), "id") == r.id(2)) {
                    List<JsonObject> l = new ArrayList<>();
                    for (JsonObject img : images(i, r.id(2))) l.add(imageView(st, i, img));
                    return Store.slice(l, r.page(), r.perPage());
                }
            }
            throw HttpError.message(404, "No image gallery " + r.id(2));
        });

        // comments
        s.on("GET", "/items/(\\d+)/comments", r -> comments(st, r, foundItem(st, r.id(1)), 0));
        s.on("POST", "/items/(\\d+)/comments", r -> postComment(st, r, foundItem(st, r.id(1)), 0));
        String imageComments = "/items/(\\d+)/image-galleries/(\\d+)/item-images/(\\d+)/comments\\.json";
        s.on("GET", imageComments, r -> comments(st, r, foundItem(st, r.id(1)), galleryImage(st, r)));
        s.on("POST", imageComments, r -> postComment(st, r, foundItem(st, r.id(1)), galleryImage(st, r)));
        s.on("GET", "/comments/(\\d+)/replies", r -> {
            int parent = st.get("comments", r.id(1)).get("id").getAsInt();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.list("comments")) if (Store.num(c, "parent_id") == parent) l.add(comment(st, c, r.userId()));
            JsonObject o = new JsonObject();
            o.addProperty("total_comments", l.size());
            o.add("comments", Store.slice(l, r.page(), r.perPage()));
            return o;
        });
        s.on("PUT", "/comments/(\\d+)/upvote", r -> {
            JsonObject c = st.get("comments", r.id(1));
            int u = user(st, r);
            JsonArray up = c.getAsJsonArray("upvoter_ids");
            boolean upvoted = !ints(up).contains(u);
            if (upvoted) up.add(u);
            else up.remove(ints(up).indexOf(u));
            JsonObject o = new JsonObject();
            o.addProperty("upvotes", up.size());
            o.addProperty("upvoted", upvoted);
            return o;
        });

        // quizzes
        s.on("GET", QUIZ, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : attempts(st, quiz(st, r), user(st, r))) {
                if (!"completed".equals(r.param("filter")) || a.get("completed").getAsBoolean()) l.add(0, attemptView(a));
            }
            return Store.page(l, r, "quiz_attempts");
        });
        s.on("POST", L + "/quizzes/(\\d+)/generate-quiz-attempt", r -> {
            JsonObject a = new JsonObject();
            a.add("quiz_id", quiz(st, r).get("id"));
            a.addProperty("user_id", user(st, r));
            a.addProperty("completed", false);
            for (String k : new String[]{"current_question_index", "correct_questions_count", "incorrect_questions_count"}) a.addProperty(k, 0);
            a.add("answers", new JsonObject());
            return attemptView(st.add("quiz_attempts", a));
        });
        s.on("GET", QUIZ + "/(\\d+)/questions", r -> {
            JsonObject a = attempt(st, r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject q : Store.objects(quiz(st, r).getAsJsonArray("questions"))) {
                l.add(questionView(q, a.getAsJsonObject("answers").getAsJsonObject(q.get("id").getAsString())));
            }
            return Store.page(l, r, "questions");
        });
        s.on("PUT", QQ + "/options/(\\d+)/select", r -> {
            JsonObject q = question(quiz(st, r), r.id(4));
            select(q, answer(attempt(st, r), q), r.id(5));
            return null;
        });
        s.on("PUT", QQ + "/update-selected-options", r -> {
            JsonObject q = question(quiz(st, r), r.id(4));
            answer(attempt(st, r), q).add("selected_option_ids", selected(q, r));
            return null;
        });
        s.on("PUT", QQ + "/question-assessed", r -> {
            JsonObject q = question(quiz(st, r), r.id(4));
            JsonObject ans = answer(attempt(st, r), q);
            ans.add("selected_option_ids", selected(q, r));
            ans.addProperty("assessed", true);
            return judged(q, ans);
        });
        s.on("PUT", QQ + "/set-marked", r -> {
            JsonObject q = question(quiz(st, r), r.id(4));
            answer(attempt(st, r), q).addProperty("marked", r.boolParam("marked"));
            return null;
        });
        s.on("PUT", QUIZ + "/(\\d+)", r -> {
            JsonObject a = attempt(st, r);
            for (String k : new String[]{"current_question_index", "correct_questions_count", "incorrect_questions_count"}) {
                a.addProperty(k, r.intParam("quiz_attempt[" + k + "]", Store.num(a, k)));
            }
            return null;
        });
        s.on("PUT", QUIZ + "/(\\d+)/submit", r -> {
            JsonObject a = attempt(st, r);
            int right = 0, wrong = 0;
            for (JsonObject q : Store.objects(quiz(st, r).getAsJsonArray("questions"))) {
                JsonObject ans = a.getAsJsonObject("answers").getAsJsonObject(q.get("id").getAsString());
                if (ans == null || ans.getAsJsonArray("selected_option_ids").size() == 0) continue;
                if (right(q, ans)) right++;
                else wrong++;
            }
            a.addProperty("completed", true);
            a.addProperty("completed_at", new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new Date()));
            a.addProperty("correct_questions_count", right);
            a.addProperty("incorrect_questions_count", wrong);
            return attemptView(a);
        });

        // standalone questions
        s.on("POST", L + "/questions/(\\d+)/submit-stand-alone-question\\.json", r -> {
            JsonObject q = standalone(st, r);
            JsonObject qa = newQuestionAttempt(st, r, q);
            qa.add("selected_option_ids", selected(q, r));
            qa.addProperty("assessed", true);
            return judged(q, qa);
        });
        s.on("POST", L + "/questions/(\\d+)/create-question-attempt\\.json", r -> {
            JsonObject o = new JsonObject();
            o.add("id", newQuestionAttempt(st, r, standalone(st, r)).get("id"));
            return o;
        });
        s.on("POST", L + "/question-attempts/(\\d+)/option-selected\\.json", r -> {
            JsonObject qa = questionAttempt(st, r);
            JsonObject q = questionById(st.get("lessons", r.id(1)), Store.num(qa, "question_id"));
            select(q, qa, r.intParam("option_id", 0));
            JsonObject v = new JsonObject();
            v.add("id", qa.get("id"));
            v.add("user_id", qa.get("user_id"));
            v.add("completed", qa.get("assessed"));
            return v;
        });
        s.on("PUT", L + "/question-attempts/(\\d+)/question-assessed\\.json", r -> {
            JsonObject qa = questionAttempt(st, r);
            qa.addProperty("assessed", true);
            return judged(questionById(st.get("lessons", r.id(1)), Store.num(qa, "question_id")), qa);
        });
    }

    // ---- start: attach sections and final quizzes to their lessons, fill storage, derive ratings and counts

    private static void setUp(Store st) {
        for (JsonObject sec : st.list("sections")) {
            JsonObject l = st.get("lessons", Store.num(sec, "lesson_id"));
            if (!l.has("sections")) l.add("sections", new JsonArray());
            l.getAsJsonArray("sections").add(sec);
        }
        for (JsonObject q : st.list("final_quizzes")) {
            JsonObject l = st.get("lessons", Store.num(q, "lesson_id"));
            l.add("final_quiz", q);
            l.addProperty("final_quiz_activated", true);
        }
        for (JsonObject f : st.list("storage_files")) {
            byte[] bytes = Base64.getDecoder().decode(Store.str(f, "base64"));
            for (JsonElement p : f.getAsJsonArray("paths")) st.files.put(p.getAsString(), bytes);
        }
        for (JsonObject o : st.list("courses")) storeRating(st, "Course", o);
        for (JsonObject o : st.list("lessons")) storeRating(st, "Lesson", o);
        for (JsonObject ip : st.list("item_progress")) {
            JsonObject[] found = st.findItem(Store.num(ip, "item_id"));
            if (found != null) countDone(st, Store.num(ip, "user_id"), found[0]);
        }
    }

    // ---- courses and lessons

    private static JsonObject view(Store st, String kind, JsonObject o, int viewer) {
        return kind.equals("courses") ? st.courseView(o, viewer) : st.lessonView(o, viewer);
    }

    private static JsonObject overview(Store st, JsonObject o, int viewer) {
        JsonObject v = new JsonObject();
        JsonArray cats = o.getAsJsonArray("category_ids");
        v.add("category", cats.size() == 0 ? JsonNull.INSTANCE : st.categoryView(st.get("categories", cats.get(0).getAsInt()), viewer));
        v.add("full_description", o.get("full_description"));
        v.add("educator", st.educatorView(st.get("educators", Store.num(o, "educator_id")), viewer));
        v.add("contributors", array(st.views("users", st.byIds("users", ints(o.getAsJsonArray("contributor_ids"))), viewer)));
        JsonObject course = st.find("courses", Store.num(o, "course_id"));
        if (course != null) v.add("course", st.courseView(course, viewer));
        return v;
    }

    private static JsonObject favourite(Store st, Request r, String link, String collection, boolean on) {
        st.get(collection, r.id(1));
        st.link(user(st, r), link, r.id(1), on);
        return null;
    }

    // ---- ratings

    /** Ratings of a course or lesson, newest first. */
    private static List<JsonObject> ratingsOf(Store st, String type, JsonObject o) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject rt : st.list("ratings")) {
            if (type.equals(Store.str(rt, "target_type")) && Store.num(rt, "target_id") == o.get("id").getAsInt()) l.add(rt);
        }
        l.sort((a, b) -> Store.str(b, "created_at").compareTo(Store.str(a, "created_at")));
        return l;
    }

    private static List<JsonObject> ratings(Store st, String type, JsonObject o, int viewer) throws ParseException {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject rt : ratingsOf(st, type, o)) l.add(ratingView(st, rt, viewer));
        return l;
    }

    private static JsonObject ratingView(Store st, JsonObject rt, int viewer) throws ParseException {
        JsonObject v = new JsonObject();
        v.add("user", st.userView(st.get("users", Store.num(rt, "user_id")), viewer));
        v.add("rating", rt.get("rating"));
        v.add("review", rt.get("review"));
        v.addProperty("posted_at", ago(Store.str(rt, "created_at")));
        return v;
    }

    private static JsonObject ratingStat(Store st, String type, JsonObject o) {
        int[] counts = new int[6];
        int sum = 0;
        List<JsonObject> l = ratingsOf(st, type, o);
        for (JsonObject rt : l) {
            counts[Store.num(rt, "rating")]++;
            sum += Store.num(rt, "rating");
        }
        JsonObject v = new JsonObject();
        v.addProperty("rating", l.isEmpty() ? 0 : Math.round(sum * 10f / l.size()) / 10f);
        v.addProperty("rating_users_count", l.size());
        for (int i = 1; i <= 5; i++) v.addProperty("rating_" + i + "_count", counts[i]);
        return v;
    }

    /** Keeps the record's rating and rating_users_count (read by every view of it) equal to its ratings. */
    private static void storeRating(Store st, String type, JsonObject o) {
        JsonObject stat = ratingStat(st, type, o);
        o.add("rating", stat.get("rating"));
        o.add("rating_users_count", stat.get("rating_users_count"));
    }

    private static JsonObject selfRating(Store st, String type, JsonObject o, int viewer) throws ParseException {
        JsonObject v = new JsonObject();
        v.addProperty("has_rated", false);
        for (JsonObject rt : ratingsOf(st, type, o)) {
            if (Store.num(rt, "user_id") == viewer) {
                v.addProperty("has_rated", true);
                v.add("rating_status", ratingView(st, rt, viewer));
            }
        }
        return v;
    }

    private static JsonObject postRating(Store st, String type, JsonObject o, Request r) throws ParseException {
        int u = user(st, r);
        int stars = r.intParam("rating", 0);
        if (stars < 1 || stars > 5) throw HttpError.message(422, "Rating must be from 1 to 5.");
        JsonObject rt = null;
        for (JsonObject x : ratingsOf(st, type, o)) if (Store.num(x, "user_id") == u) rt = x;
        if (rt == null) {
            rt = new JsonObject();
            rt.addProperty("target_type", type);
            rt.add("target_id", o.get("id"));
            rt.addProperty("user_id", u);
            st.add("ratings", rt);
        }
        rt.addProperty("rating", stars);
        rt.addProperty("review", r.param("review"));
        rt.addProperty("created_at", Store.now());
        storeRating(st, type, o);
        return ratingView(st, rt, u);
    }

    // ---- sections and items

    private static List<JsonObject> sectionsOf(JsonObject lesson) {
        return lesson.has("sections") ? Store.objects(lesson.getAsJsonArray("sections")) : new ArrayList<JsonObject>();
    }

    private static List<JsonObject> items(JsonObject lesson) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject sec : sectionsOf(lesson)) l.addAll(Store.objects(sec.getAsJsonArray("items")));
        return l;
    }

    private static List<JsonObject> sections(Store st, JsonObject lesson, int viewer, boolean withItems) {
        List<JsonObject> a = new ArrayList<>();
        for (JsonObject sec : sectionsOf(lesson)) {
            JsonObject v = new JsonObject();
            for (String k : new String[]{"id", "title", "description", "position"}) v.add(k, sec.get(k));
            JsonArray items = new JsonArray();
            int done = 0;
            for (JsonObject i : Store.objects(sec.getAsJsonArray("items"))) {
                JsonObject iv = itemView(st, i, viewer);
                if (iv.get("completed").getAsBoolean()) done++;
                items.add(iv);
            }
            v.addProperty("live_items_count", items.size());
            v.addProperty("completed_items_count", done);
            if (withItems) v.add("items", items);
            a.add(v);
        }
        return a;
    }

    private static JsonObject itemView(Store st, JsonObject i, int viewer) {
        JsonObject v = i.deepCopy();
        int id = i.get("id").getAsInt();
        JsonObject p = itemProgress(st, viewer, id);
        v.addProperty("completed", p != null && p.get("completed").getAsBoolean());
        v.addProperty("marked_as_uncompleted", p != null && p.get("marked_as_uncompleted").getAsBoolean());
        v.addProperty("favourited", st.linked(viewer, "favourite_item", id));
        v.addProperty("favourited_users_count", st.sources("favourite_item", id).size());
        v.addProperty("comments_count", topComments(st, id, 0).size());
        if (i.has("image_gallery")) {
            JsonObject g = v.getAsJsonObject("image_gallery");
            g.addProperty("images_count", g.remove("images").getAsJsonArray().size());
        }
        if (i.has("question")) {
            JsonObject q = i.getAsJsonObject("question");
            JsonObject last = null;
            for (JsonObject qa : st.list("question_attempts")) {
                if (Store.num(qa, "user_id") == viewer && Store.num(qa, "question_id") == q.get("id").getAsInt()) last = qa;
            }
            v.add("question", questionView(q, last));
        }
        if (i.has("quiz")) v.add("quiz", quizView(st, i.getAsJsonObject("quiz"), viewer));
        return v;
    }

    private static JsonObject imageView(Store st, JsonObject item, JsonObject img) {
        JsonObject v = img.deepCopy();
        v.addProperty("comments_count", topComments(st, item.get("id").getAsInt(), img.get("id").getAsInt()).size());
        return v;
    }

    private static List<JsonObject> images(JsonObject item, int galleryId) {
        JsonObject g = item.getAsJsonObject("image_gallery");
        if (g == null || Store.num(g, "id") != galleryId) throw HttpError.message(404, "No image gallery " + galleryId);
        return Store.objects(g.getAsJsonArray("images"));
    }

    /** {lesson, section, item} for the item of the path's group 2 in the lesson of group 1. */
    private static JsonObject[] item(Store st, Request r) {
        JsonObject[] found = st.findItem(r.id(2));
        if (found == null || found[0] != st.get("lessons", r.id(1))) throw HttpError.message(404, "No item " + r.id(2));
        return found;
    }

    private static JsonObject foundItem(Store st, int id) {
        JsonObject[] found = st.findItem(id);
        if (found == null) throw HttpError.message(404, "No item " + id);
        return found[2];
    }

    private static JsonObject itemProgress(Store st, int user, int item) {
        for (JsonObject ip : st.list("item_progress")) {
            if (Store.num(ip, "user_id") == user && Store.num(ip, "item_id") == item) return ip;
        }
        return null;
    }

    /** Sets the user's completed_items_count of the lesson from the item completions. */
    private static void countDone(Store st, int user, JsonObject lesson) {
        int n = 0;
        for (JsonObject i : items(lesson)) {
            JsonObject ip = itemProgress(st, user, i.get("id").getAsInt());
            if (ip != null && ip.get("completed").getAsBoolean()) n++;
        }
        st.progress(user, "Lesson", lesson.get("id").getAsInt()).addProperty("completed_items_count", n);
    }

    // ---- comments

    /** Comments (not replies) on an item, or on one image of its gallery when image is not 0; newest first. */
    private static List<JsonObject> topComments(Store st, int item, int image) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : st.list("comments")) {
            if (Store.num(c, "item_id") == item && Store.num(c, "item_image_id") == image && Store.num(c, "parent_id") == 0) l.add(c);
        }
        l.sort((a, b) -> Store.str(b, "created_at").compareTo(Store.str(a, "created_at")));
        return l;
    }

    private static JsonObject comments(Store st, Request r, JsonObject item, int image) throws ParseException {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : topComments(st, item.get("id").getAsInt(), image)) l.add(comment(st, c, r.userId()));
        return Store.page(l, r, "comments");
    }

    /** A Comment for the app, its updated_at (the time it shows) as "... ago". */
    private static JsonObject comment(Store st, JsonObject c, int viewer) throws ParseException {
        return agoTimes(st.commentView(c, viewer));
    }

    private static JsonObject agoTimes(JsonObject v) throws ParseException {
        v.addProperty("updated_at", ago(Store.str(v, "updated_at")));
        for (JsonElement reply : v.getAsJsonArray("replies")) agoTimes(reply.getAsJsonObject());
        return v;
    }

    private static int galleryImage(Store st, Request r) {
        for (JsonObject img : images(foundItem(st, r.id(1)), r.id(2))) if (img.get("id").getAsInt() == r.id(3)) return r.id(3);
        throw HttpError.message(404, "No image " + r.id(3));
    }

    private static JsonObject postComment(Store st, Request r, JsonObject item, int image) throws ParseException {
        int u = user(st, r);
        String content = r.param("comment[content]");
        if (content == null || content.trim().isEmpty()) throw HttpError.message(422, "Comment can't be blank.");
        int parent = r.intParam("comment[parent_id]", 0);
        if (parent != 0) st.get("comments", parent);
        JsonObject c = new JsonObject();
        c.add("item_id", item.get("id"));
        if (image != 0) c.addProperty("item_image_id", image);
        c.addProperty("user_id", u);
        c.addProperty("parent_id", parent);
        c.addProperty("content", content.trim());
        c.addProperty("created_at", Store.now());
        c.addProperty("updated_at", Store.now());
        c.add("upvoter_ids", new JsonArray());
        return comment(st, st.add("comments", c), u);
    }

    // ---- quizzes and questions

    private static JsonObject quizView(Store st, JsonObject quiz, int viewer) {
        JsonObject v = quiz.deepCopy();
        v.remove("lesson_id");
        int n = v.remove("questions").getAsJsonArray().size();
        v.addProperty("questions_count", n);
        v.addProperty("tot_questions", n);
        List<JsonObject> attempts = attempts(st, quiz, viewer);
        int done = 0;
        for (JsonObject a : attempts) if (a.get("completed").getAsBoolean()) done++;
        v.addProperty("completed_quiz_attempts_count", done);
        if (!attempts.isEmpty()) v.add("last_quiz_attempt", attemptView(attempts.get(attempts.size() - 1)));
        return v;
    }

    /** The user's attempts of a quiz, oldest first. */
    private static List<JsonObject> attempts(Store st, JsonObject quiz, int user) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : st.list("quiz_attempts")) {
            if (Store.num(a, "quiz_id") == quiz.get("id").getAsInt() && Store.num(a, "user_id") == user) l.add(a);
        }
        return l;
    }

    private static JsonObject attemptView(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("answers");
        return v;
    }

    /** The quiz of the path's group 2: an item's quiz or the final quiz of the lesson of group 1. */
    private static JsonObject quiz(Store st, Request r) {
        JsonObject l = st.get("lessons", r.id(1));
        for (JsonObject i : items(l)) if (i.has("quiz") && Store.num(i.getAsJsonObject("quiz"), "id") == r.id(2)) return i.getAsJsonObject("quiz");
        if (l.has("final_quiz") && Store.num(l.getAsJsonObject("final_quiz"), "id") == r.id(2)) return l.getAsJsonObject("final_quiz");
        throw HttpError.message(404, "No quiz " + r.id(2));
    }

    /** The current user's attempt of the path's group 3 at the path's quiz. */
    private static JsonObject attempt(Store st, Request r) {
        JsonObject a = st.get("quiz_attempts", r.id(3));
        if (Store.num(a, "user_id") != user(st, r) || Store.num(a, "quiz_id") != quiz(st, r).get("id").getAsInt()) {
            throw HttpError.message(404, "No quiz_attempts " + r.id(3));
        }
        return a;
    }

    private static JsonObject question(JsonObject quiz, int id) {
        for (JsonObject q : Store.objects(quiz.getAsJsonArray("questions"))) if (q.get("id").getAsInt() == id) return q;
        throw HttpError.message(404, "No question " + id);
    }

    /** The attempt's answer to a question, created empty on first use. */
    private static JsonObject answer(JsonObject attempt, JsonObject q) {
        JsonObject answers = attempt.getAsJsonObject("answers");
        String key = q.get("id").getAsString();
        if (!answers.has(key)) {
            JsonObject a = new JsonObject();
            a.add("selected_option_ids", new JsonArray());
            a.addProperty("assessed", false);
            a.addProperty("marked", false);
            answers.add(key, a);
        }
        return answers.getAsJsonObject(key);
    }

    /** The question item of the path's group 2 in the lesson of group 1. */
    private static JsonObject standalone(Store st, Request r) {
        return questionById(st.get("lessons", r.id(1)), r.id(2));
    }

    private static JsonObject questionById(JsonObject lesson, int id) {
        for (JsonObject i : items(lesson)) if (i.has("question") && Store.num(i.getAsJsonObject("question"), "id") == id) return i.getAsJsonObject("question");
        throw HttpError.message(404, "No question " + id);
    }

    private static JsonObject newQuestionAttempt(Store st, Request r, JsonObject q) {
        JsonObject qa = new JsonObject();
        qa.addProperty("user_id", user(st, r));
        qa.add("question_id", q.get("id"));
        qa.add("selected_option_ids", new JsonArray());
        qa.addProperty("assessed", false);
        return st.add("question_attempts", qa);
    }

    private static JsonObject questionAttempt(Store st, Request r) {
        JsonObject qa = st.get("question_attempts", r.id(2));
        if (Store.num(qa, "user_id") != user(st, r)) throw HttpError.message(404, "No question_attempts " + r.id(2));
        return qa;
    }

    /** A question as the app reads it, with the selection, marks and judgement of an answer (null: none). */
    private static JsonObject questionView(JsonObject q, JsonObject ans) {
        JsonObject v = q.deepCopy();
        List<Integer> sel = ans == null ? new ArrayList<Integer>() : ints(ans.getAsJsonArray("selected_option_ids"));
        StringBuilder correct = new StringBuilder();
        for (JsonObject o : Store.objects(v.getAsJsonArray("options"))) {
            o.addProperty("selected", sel.contains(o.get("id").getAsInt()));
            if (o.get("correct").getAsBoolean()) correct.append(correct.length() == 0 ? "" : ", ").append(Store.str(o, "text"));
        }
        boolean assessed = ans != null && ans.get("assessed").getAsBoolean();
        v.addProperty("correct_options_count", correctIds(q).size());
        v.addProperty("correct_option_text", correct.toString());
        v.addProperty("assessed", assessed);
        v.addProperty("attempted", !sel.isEmpty());
        v.addProperty("correctly_attempted", assessed && right(q, ans));
        v.addProperty("marked", ans != null && ans.has("marked") && ans.get("marked").getAsBoolean());
        return v;
    }

    private static List<Integer> correctIds(JsonObject q) {
        List<Integer> l = new ArrayList<>();
        for (JsonObject o : Store.objects(q.getAsJsonArray("options"))) if (o.get("correct").getAsBoolean()) l.add(o.get("id").getAsInt());
        return l;
    }

    /** Right when exactly the correct options are selected. */
    private static boolean right(JsonObject q, JsonObject ans) {
        return new HashSet<>(correctIds(q)).equals(new HashSet<>(ints(ans.getAsJsonArray("selected_option_ids"))));
    }

    private static JsonObject judged(JsonObject q, JsonObject ans) {
        JsonObject o = new JsonObject();
        o.addProperty("correctly_attempted", right(q, ans));
        return o;
    }

    /** An option id of the question; 422 when it is none of its options. */
    private static int option(JsonObject q, int id) {
        for (JsonObject o : Store.objects(q.getAsJsonArray("options"))) if (o.get("id").getAsInt() == id) return id;
        throw HttpError.message(422, "No option " + id + " in question " + q.get("id"));
    }

    /** Adds an option to an answer's selection; with one correct option it replaces the selection. */
    private static void select(JsonObject q, JsonObject ans, int id) {
        JsonArray sel = ans.getAsJsonArray("selected_option_ids");
        if (correctIds(q).size() < 2) while (sel.size() > 0) sel.remove(0);
        if (!ints(sel).contains(option(q, id))) sel.add(id);
    }

    /** The request's selected_option_ids[], each one of the question's options. */
    private static JsonArray selected(JsonObject q, Request r) {
        JsonArray a = new JsonArray();
        for (String id : r.params("selected_option_ids[]")) a.add(option(q, Integer.parseInt(id.trim())));
        return a;
    }

    // ---- small helpers

    private static int user(Store st, Request r) {
        return st.currentUser(r).get("id").getAsInt();
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsInt());
        return l;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    /** "less than a minute ago", "5 minutes ago", "1 day ago", ... for a Store.now() time. */
    private static String ago(String time) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        long minutes = (System.currentTimeMillis() - f.parse(time).getTime()) / 60000;
        if (minutes < 1) return "less than a minute ago";
        String[] names = {"minute", "hour", "day", "month", "year"};
        long[] sizes = {1, 60, 1440, 43200, 525600};
        int i = sizes.length - 1;
        while (minutes < sizes[i]) i--;
        long n = minutes / sizes[i];
        return n + " " + names[i] + (n == 1 ? "" : "s") + " ago";
    }
}
