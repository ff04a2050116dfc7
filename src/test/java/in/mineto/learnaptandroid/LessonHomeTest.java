/*
 * Tests the lesson home screen: its header, its three tab pages and the favourite menu action. It
 * also covers the play button and the content links that start LessonPlayer, and the error and
 * paid-lesson paths. Lessons are parsed from the store's lesson view with Gson and opened through
 * LessonHomeActivity.openLesson or by tapping the lesson's title. The page helpers find a tab's
 * view by fragment type among the activity's fragments and give an empty text list until that view
 * exists, so wait conditions can poll safely. Tests change the store (progress, paid flags, a
 * broken item) before opening a lesson, which steers what the screen loads.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayer;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.ContentIndexFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.DashboardFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonOverviewFragment;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs on a screen 400dp wide and 3000dp tall.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class LessonHomeTest extends AppTest {

    /**
     * Parses the store's view of lesson id, as seen by user viewer, into the app's Lesson model.
     */
    private Lesson lesson(int id, int viewer) {
        return new Gson().fromJson(server.store.lessonView(server.store.get("lessons", id), viewer), Lesson.class);
    }

    /** Opens a lesson as a lesson tile does, with the lesson as the server lists it. */
    private LessonHomeActivity open(int id, int viewer) throws Exception {
        // startApp gives the activity that opens the lesson, and next() returns the lesson home
        // the call started.
        LessonHomeActivity.openLesson(startApp(), lesson(id, viewer));
        return next();
    }

    /** The view of the lesson home's page of this type, null before it has one. */
    private static View view(Activity a, Class<? extends Fragment> type) {
        // Only the activity's top-level fragments are searched, and a fragment whose view is not
        // created yet is passed over.
        for (Fragment f : ((LessonHomeActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        }
        return null;
    }

    private static List<String> page(Activity a, Class<? extends Fragment> type) {
        View v = view(a, type);
        // An empty list instead of null lets waitUntil conditions call contains before the page
        // exists.
        return v == null ? new ArrayList<>() : texts(v);
    }

    /**
     * A lesson counts as loaded once the content index lists its "Finish lesson" entry.
     */
    private void loaded(final Activity a) throws InterruptedException {
        waitUntil(() -> page(a, ContentIndexFragment.class).contains("Finish lesson"));
    }

    private Intent player(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // start, which must be LessonPlayer.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LessonPlayer.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void lessonOpensWithItsTabsAndPlaysFromTheStoredOrChosenItem() throws Exception {
        signIn(1, "asha");
        // Storing section 12 and item 105 as the current position makes the header offer "Resume"
        // and makes play start there.
        JsonObject progress = server.store.progress(1, "Lesson", 1);
        progress.addProperty("current_section_id", 12);
        progress.addProperty("current_item_id", 105);
        final LessonHomeActivity a = open(1, 1);
        loaded(a);
        waitUntil(() -> page(a, DashboardFragment.class).contains("Energy and Work") && page(a, LessonOverviewFragment.class).contains("Reviews"));
        assertEquals("Motion and Forces", ((CollapsingToolbarLayout) a.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertTrue(texts(a.findViewById(R.id.appbar)).containsAll(Arrays.asList("Newton's laws with everyday examples", "By Lumen Academy",
                "Foundations of Physics", "Resume")));
        // The pager opens on its second page, index 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(page(a, LessonOverviewFragment.class).containsAll(Arrays.asList("How pushes and pulls change motion: Newton's three laws.",
                "Vikram Shah", "Clear and well paced.")));
        assertTrue(page(a, ContentIndexFragment.class).containsAll(Arrays.asList("Introduction", "A free body diagram", "Practice",
                "Forces practice quiz")));
        assertTrue(page(a, DashboardFragment.class).contains("Progress summary"));

        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_mark_fav, 0);
        waitUntil(() -> !server.store.linked(1, "favourite_lesson", 1));

        // The stored ids become positions in the lesson. Section 12 is at index 1 and item 105 is
        // at index 1 within it, so both extras are 1.
        a.findViewById(R.id.relativePlay).performClick();
        Intent i = player(a);
        assertEquals(1, i.getIntExtra("sectionPos", -9));
        assertEquals(1, i.getIntExtra("itemPos", -9));
        // Playing also records this lesson as the course's current lesson in user 1's course
        // progress.
        waitUntil(() -> server.store.progress(1, "Course", 1).has("current_lesson_id"));

        // Tapping an item in the content index starts at that item's position. "A free body
        // diagram" is section 0, item 2.
        clickText(a.findViewById(R.id.viewPager), "A free body diagram");
        i = player(a);
        assertEquals(0, i.getIntExtra("sectionPos", -9));
        assertEquals(2, i.getIntExtra("itemPos", -9));
    }

    @Test
    public void theSameLessonOpensAgainWithItsContent() throws Exception {
        signIn(1, "asha");
        final View home = startApp().getWindow().getDecorView();
        waitUntil(() -> texts(home).contains("Motion and Forces"));
        clickText(home, "Motion and Forces");
        // The first home is closed with back, then the same lesson is opened again from the same
        // start screen.
        Activity first = next();
        loaded(first);
        first.onBackPressed();
        clickText(home, "Motion and Forces");
        Activity again = next();
        loaded(again);
        assertTrue(page(again, ContentIndexFragment.class).containsAll(Arrays.asList("Introduction", "Practice")));
        // The play button of the second home must become visible and start the player, as it did
        // the first time.
        waitUntil(() -> again.findViewById(R.id.relativePlay).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.relativePlay).performClick();
        player(again);
    }

    @Test
    public void failedSectionsLoadRetriesOnceFromTheRetryButton() throws Exception {
        signIn(1, "asha");
        // a broken item in the data makes the server fail the sections request
        JsonArray items = server.store.get("lessons", 2).getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("items");
        // Adding a bare number in place of an item object is what breaks the sections request.
        items.add(0);
        final LessonHomeActivity a = open(2, 1);
        waitUntil(() -> view(a, ContentIndexFragment.class) != null
                && view(a, ContentIndexFragment.class).findViewById(R.id.imageview_retry).getVisibility() == View.VISIBLE);
        View retry = view(a, ContentIndexFragment.class).findViewById(R.id.imageview_retry);
        // The bad entry is removed before retrying, so the second request succeeds.
        items.remove(items.size() - 1);
        retry.performClick();
        // The retry image hides at once on click, before any answer comes.
        assertFalse(retry.getVisibility() == View.VISIBLE);
        loaded(a);
        // "Work" appears exactly once, so the retried load did not add the sections a second time.
        assertEquals(1, Collections.frequency(page(a, ContentIndexFragment.class), "Work"));
    }

    @Test
    public void notificationTargetOpensThePlayerAndANextLessonReplacesThisOne() throws Exception {
        signIn(1, "asha");
        // Opening at section 13 and item 108 makes the home start the player by itself, at section
        // index 2 and item index 1.
        Lesson.launchLessonPlayerOnItem(startApp(), lesson(1, 1), 13, 108);
        LessonHomeActivity a = next();
        // peekNextStartedActivity does not remove the intent, so player(a) can still take it.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = player(a);
        assertEquals(2, i.getIntExtra("sectionPos", -9));
        assertEquals(1, i.getIntExtra("itemPos", -9));

        // The next lesson is registered with ActiveLessonManager, and the returned index goes in
        // the result as the lesson to open.
        int next = ActiveLessonManager.addNewActiveLesson(lesson(2, 1));
        // A RESULT_OPEN_NEW_LESSON result makes this home finish and start a home for lesson 2.
        shadowOf(a).receiveResult(i, LessonHomeActivity.RESULT_OPEN_NEW_LESSON, new Intent().putExtra(LessonHomeActivity.EXTRA_NEXT_LESSON_ACTIVE_ID, next));
        assertTrue(a.isFinishing());
        final LessonHomeActivity b = next();
        waitUntil(() -> texts(b.findViewById(R.id.appbar)).contains("Kinetic and potential energy"));
    }

    @Test
    public void paidLessonAndLessonOfAPaidCourseShowTheirDialogs() throws Exception {
        // Lesson 3 is made paid with a price, and the header shows that price.
        server.store.get("lessons", 3).addProperty("paid", true);
        server.store.get("lessons", 3).addProperty("price", "199");
        signIn(1, "asha");
        final LessonHomeActivity a = open(3, 1);
        waitUntil(() -> texts(a.findViewById(R.id.appbar)).contains("199") && ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem() == 1);
        a.findViewById(R.id.relativePlay).performClick();
        // Play on a paid lesson shows the "App update required" dialog and starts nothing.
        assertEquals("App update required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Course 1 made paid gates lesson 2, which belongs to it. Both play and the "Finish
        // lesson" link then start nothing.
        server.store.get("courses", 1).addProperty("paid", true);
        final LessonHomeActivity b = open(2, 1);
        loaded(b);
        b.findViewById(R.id.relativePlay).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("This lesson is part of the course, Foundations of Physics. This course is a paid course."));
        clickText(b.findViewById(R.id.viewPager), "Finish lesson");
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void favouriteFailureOrNoConnectionKeepsTheLessonUnchanged() throws Exception {
        signIn(1, "asha");
        final LessonHomeActivity a = open(2, 1);
        loaded(a);
        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolbar);
        // Offline, the favourite action only shows a toast, synchronously, so no wait is needed.
        setOnline(false);
        toolbar.getMenu().performIdentifierAction(R.id.action_mark_fav, 0);
        assertEquals("Please turn on adapter in order to connect to the Internet", ShadowToast.getTextOfLatestToast());

        setOnline(true);
        // With the server stopped, the favourite request fails, and the icon and the lesson model
        // both stay unfavourited.
        server.stop();
        toolbar.getMenu().performIdentifierAction(R.id.action_mark_fav, 0);
        waitUntil(() -> "Could not mark Energy and Work as favourite.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_app_fav_unfilled, shadowOf(toolbar.getMenu().findItem(R.id.action_mark_fav).getIcon()).getCreatedFromResId());
        // The lesson model is the one the home holds, found by the active-lesson index in its
        // intent.
        assertFalse(ActiveLessonManager.getLesson(a.getIntent().getIntExtra(ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX, -1)).isFavourited());
    }
}
