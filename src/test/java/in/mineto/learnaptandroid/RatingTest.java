/*
 * Signs in as user 1, opens a lesson or a course, and rates it through the own-rating dialog. Each
 * test then checks the stored rating in the server store, the stats card, the own-review card and
 * the reviews screen. shows matches a run of consecutive texts, views walks visible views by id,
 * dialog waits for the fragment tagged "Your rating", and rating looks up one stored rating by
 * target and user.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rating a lesson or course from its own-rating card, and the reviews screen. A tall screen lays out whole lists. */
@Config(qualifiers = "h3000dp")
public class RatingTest extends AppTest {

    @Test
    public void ratingALessonShowsInStatsCardAndReviews() throws Exception {
        signIn(1, "asha");
        AppCompatActivity lesson = openLesson("Motion and Forces");
        View root = lesson.getWindow().getDecorView();
        // stats: average, raters, then the count per star from 5 to 1
        assertTrue(shows(root, "(4.7)") && shows(root, "4.7", "3", "5", "4", "3", "2", "1", "2", "1", "0", "0", "0"));
        // Tapping the fourth star on the unrated card opens the dialog with four stars chosen,
        // labelled Good.
        views(root, R.id.cardViewUnrated).get(0).findViewById(R.id.imageViewStar4).performClick();
        View dialog = dialog(lesson);
        assertTrue(shows(dialog, "Asha Rao", "Motion and Forces", "Good"));
        ((EditText) dialog.findViewById(R.id.editText_desc)).setText("Useful examples. ");
        // The review is typed with a trailing space, which the stored text shows trimmed.
        dialog.findViewById(R.id.button_submit).performClick();
        waitUntil(() -> !shows(root, "Rate this lesson"));
        JsonObject stored = rating("Lesson", 1, 1);
        assertEquals(4, stored.get("rating").getAsInt());
        assertEquals("Useful examples.", stored.get("review").getAsString());
        assertEquals("Your rating is successfully submitted. Thank you for rating.", ShadowToast.getTextOfLatestToast());
        // Worked: before, the counts were two fives and one four, so 14 / 3 = 4.7 from 3 raters.
        // The new four makes two and two, so 18 / 4 = 4.5 from 4 raters.
        assertTrue(shows(root, "(4.5)") && shows(root, "4.5", "4", "5", "4", "3", "2", "1", "2", "2", "0", "0", "0"));
        assertTrue(shows(root, "Asha Rao", "less than a minute ago", "Useful examples."));

        clickText(root, "View all");
        View reviews = next().getWindow().getDecorView();
        waitUntil(() -> shows(reviews, "Clear and well paced."));
        assertTrue(shows(reviews, "Motion and Forces", "4.5", "4", "5", "4", "3", "2", "1", "2", "2", "0", "0", "0",
                "AR", "Asha Rao", "less than a minute ago", "Useful examples.", "Reviews", "VS", "Vikram Shah"));
        // The user's own review appears just once on the reviews screen, in its own place above
        // the others rather than repeated in the list.
        assertEquals(1, Collections.frequency(texts(reviews), "Useful examples."));
    }

    @Test
    public void ratingUnderACommaDecimalLocaleIsPosted() throws Exception {
        // Under a German default locale, decimals format with a comma. Posting must still succeed,
        // and the finally block restores the old locale for the tests that follow.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            signIn(1, "asha");
            AppCompatActivity lesson = openLesson("Motion and Forces");
            views(lesson.getWindow().getDecorView(), R.id.cardViewUnrated).get(0).findViewById(R.id.imageViewStar4).performClick();
            dialog(lesson).findViewById(R.id.button_submit).performClick();
            waitUntil(() -> "Your rating is successfully submitted. Thank you for rating.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void ratingACourseFromItsDashboardShowsAfterAReload() throws Exception {
        signIn(1, "asha");
        Activity home = startApp();
        ((TabLayout) home.findViewById(R.id.tablayout_parent)).getTabAt(4).select();
        // Tab 4 of Home holds the link to the recent courses.
        clickText(home.getWindow().getDecorView(), "Recent courses");
        View list = next().getWindow().getDecorView();
        waitUntil(() -> shows(list, "Foundations of Physics"));
        clickText(list, "Foundations of Physics");
        AppCompatActivity course = next();
        View root = course.getWindow().getDecorView();
        // The course page shows two unrated cards; the second rates the course, as the stored
        // Course rating below confirms.
        waitUntil(() -> views(root, R.id.cardViewUnrated).size() == 2 && shows(root, "Reviews"));
        views(root, R.id.cardViewUnrated).get(1).performClick();
        View dialog = dialog(course);
        // Tapping the card itself opens the dialog with no star chosen, so submit starts disabled.
        assertFalse(dialog.findViewById(R.id.button_submit).isEnabled());
        dialog.findViewById(R.id.relativeHolderStar2).performClick();
        // Choosing two stars labels the rating Not good and enables submit.
        assertTrue(shows(dialog, "Not good") && dialog.findViewById(R.id.button_submit).isEnabled());
        ((EditText) dialog.findViewById(R.id.editText_desc)).setText("Too fast for me.");
        dialog.findViewById(R.id.button_submit).performClick();
        waitUntil(() -> views(root, R.id.cardViewUnrated).isEmpty());
        assertEquals(2, rating("Course", 1, 1).get("rating").getAsInt());
        // Worked: one rating each at 5, 4 and 2 stars gives (5 + 4 + 2) / 3 = 3.7 from 3 raters.
        assertTrue(shows(root, "(3.7)") && shows(root, "3.7", "3", "5", "4", "3", "2", "1", "1", "1", "0", "1", "0"));
        assertEquals(2, Collections.frequency(texts(root), "Too fast for me."));

        // Tapping the average also opens the reviews screen.
        clickText(root, "(3.7)");
        View reviews = next().getWindow().getDecorView();
        waitUntil(() -> shows(reviews, "A great start to physics."));
        assertTrue(shows(reviews, "Foundations of Physics", "3.7", "3", "5", "4", "3", "2", "1", "1", "1", "0", "1", "0",
                "AR", "Asha Rao", "less than a minute ago", "Too fast for me."));
    }

    @Test
    public void changingOwnRatingMovesItsStarsWithoutANewRater() throws Exception {
        signIn(1, "asha");
        AppCompatActivity lesson = openLesson("Linear Equations");
        View root = lesson.getWindow().getDecorView();
        // Before the change there is one five and two fours: (5 + 8) / 3 = 4.3 from 3 raters.
        assertTrue(shows(root, "4.3", "3", "5", "4", "3", "2", "1", "1", "2", "0", "0", "0"));
        // User 1 has already rated this lesson, so its card offers an edit button, and the dialog
        // opens on the stored four-star rating and review.
        views(root, R.id.imageViewEditRating).get(0).performClick();
        View dialog = dialog(lesson);
        assertTrue(shows(dialog, "Good", "Linear equations finally make sense."));
        dialog.findViewById(R.id.relativeHolderStar2).performClick();
        dialog.findViewById(R.id.button_submit).performClick();
        waitUntil(() -> rating("Lesson", 6, 1).get("rating").getAsInt() == 2);
        // After the change the counts are one each at 5, 4 and 2 stars, and there are still 3
        // raters.
        waitUntil(() -> shows(root, "3", "5", "4", "3", "2", "1", "1", "1", "0", "1", "0"));
        // Lesson 6 still has three stored ratings, so the edit replaced the user's rating instead
        // of adding one.
        assertEquals(3, server.store.list("ratings").stream().filter(r -> r.get("target_id").getAsInt() == 6
                && "Lesson".equals(r.get("target_type").getAsString())).count());
    }

    @Test
    public void postingNeedsAStarAndAConnection() throws Exception {
        signIn(1, "asha");
        AppCompatActivity lesson = openLesson("Motion and Forces");
        View root = lesson.getWindow().getDecorView();
        views(root, R.id.cardViewUnrated).get(0).performClick();
        View dialog = dialog(lesson);
        // Submitting before any star is chosen only shows a toast.
        dialog.findViewById(R.id.button_submit).performClick();
        assertEquals("Tap start to rate.", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.relativeHolderStar5).performClick();
        // Offline, submit shows the connection toast instead of posting.
        setOnline(false);
        dialog.findViewById(R.id.button_submit).performClick();
        assertEquals(app.getString(R.string.error_learnapt_connection_unavailable), ShadowToast.getTextOfLatestToast());
        // Sleeping and then waiting once gives any late request a chance to land before the store
        // is checked for it.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertNull(rating("Lesson", 1, 1));
        // After the failure the dialog can still be submitted, and the lesson still asks to be
        // rated.
        assertTrue(dialog.findViewById(R.id.button_submit).isEnabled() && shows(root, "Rate this lesson"));
    }

    @Test
    public void reviewsArePaged() throws Exception {
        // Eleven extra three-star reviews of lesson 1 come from users 2 + i % 3, so i = 1, 2, 3
        // give users 3, 4, 2. Their created_at seconds run from 11 to 21, so a larger i is newer.
        for (int i = 1; i <= 11; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("target_type", "Lesson");
            r.addProperty("target_id", 1);
            r.addProperty("user_id", 2 + i % 3);
            r.addProperty("rating", 3);
            r.addProperty("review", "Review " + i);
            r.addProperty("created_at", "2024-02-01T10:00:" + (10 + i) + ".000Z");
            server.store.add("ratings", r);
        }
        signIn(1, "asha");
        View root = openLesson("Motion and Forces").getWindow().getDecorView();
        clickText(root, "View all");
        View reviews = next().getWindow().getDecorView();
        // Review 1 is the oldest, so once it shows, the later page has loaded.
        waitUntil(() -> shows(reviews, "Review 1"));
        // ten a page: the second page holds the oldest four, and no review shows twice
        for (int i = 1; i <= 11; i++) assertEquals(1, Collections.frequency(texts(reviews), "Review " + i));
    }

    /** Opens a lesson from the home screen's recent lessons and waits for its overview's rating cards. */
    private AppCompatActivity openLesson(String name) throws Exception {
        View home = startApp().getWindow().getDecorView();
        waitUntil(() -> shows(home, name));
        clickText(home, name);
        AppCompatActivity lesson = next();
        View root = lesson.getWindow().getDecorView();
        waitUntil(() -> shows(root, "Reviews"));
        return lesson;
    }

    /**
     * Returns the first stored rating that matches type, target and user, or null when none does;
     * the tests read null as nothing posted.
     */
    private JsonObject rating(String type, int target, int user) {
        for (JsonObject r : server.store.list("ratings"))
            if (type.equals(r.get("target_type").getAsString()) && r.get("target_id").getAsInt() == target && r.get("user_id").getAsInt() == user) return r;
        return null;
    }

    /** The view of the shown rating dialog. */
    private View dialog(AppCompatActivity activity) throws InterruptedException {
        // The dialog fragment is waited for, since it may not be added yet when the click returns.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Your rating") != null);
        return activity.getSupportFragmentManager().findFragmentByTag("Your rating").getView();
    }

    /** Whether the view shows these texts one after another. */
    private static boolean shows(View root, String... seq) {
        // indexOfSubList needs the texts to be adjacent and in order, so one call checks a whole
        // run such as a row of stats.
        return Collections.indexOfSubList(texts(root), Arrays.asList(seq)) >= 0;
    }

    /** The shown views with this id, in layout order. */
    private static List<View> views(View v, int id) {
        List<View> out = new ArrayList<>();
        // A view that is not visible yields nothing, and neither do any of its descendants, even
        // ones with the id.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), id));
        return out;
    }
}
