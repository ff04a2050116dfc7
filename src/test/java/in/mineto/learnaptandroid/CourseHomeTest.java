/*
 * Exercises the course home screen under Robolectric against the test server's data in
 * server.store. Each test opens a course the way a course tile does, then reads the toolbar, the
 * view pager and each tab's fragment as text. open() and page() carry a test from the launch to
 * the rendered tabs, while favourite(), favouriteIcon() and clickFavourite() work the toolbar's
 * favourite action. Several tests swap ShadowPausedAsyncTask's executor to hold the screen's
 * background loads, run them inline or put them on threads, and restore threaded execution before
 * the test ends. Connection state and server availability are switched mid-test to reach the
 * offline and failure paths.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.activities.courseScreens.CourseHomeActivity;
import in.mineto.learnaptandroid.activities.courseScreens.DashboardFragment;
import in.mineto.learnaptandroid.activities.courseScreens.LessonsListFragment;
import in.mineto.learnaptandroid.activities.courseScreens.OverviewFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivity;
import in.mineto.learnaptandroid.models.Course;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 3000dp-tall screen gives the view pager and its lists room to lay out their rows, so text read
 * from them is not cut off by scrolling.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class CourseHomeTest extends AppTest {

    /** Opens a course as a course tile does, with the course as the server lists it. */
    private CourseHomeActivity open(int courseId, int viewer) throws Exception {
        Activity home = startApp();
        // The server's per-viewer course JSON goes through Gson into a Course model, the same
        // shape a tile holds. viewer is the user id the view is built for, and each test passes
        // the signed-in user's id.
        new Gson().fromJson(server.store.courseView(server.store.get("courses", courseId), viewer), Course.class).launchCourseScreen(home);
        // next() yields the screen that launchCourseScreen started, typed as the course home.
        return next();
    }

    private static List<String> page(CourseHomeActivity a, Class<? extends Fragment> type) {
        // Fragments are searched in the fragment manager's order, and the first instance of type
        // whose view has been created wins. ViewPager can keep neighbouring pages alive, so more
        // than one tab can be read at once.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return texts(f.getView());
        }
        // Returning an empty list rather than null keeps a waitUntil poll on contains() false,
        // instead of failing, until the page has been built.
        return new ArrayList<>();
    }

    private static MenuItem favourite(Activity a) {
        // The item is looked up through the toolbar's own menu by its id. findItem gives null
        // until the menu has been inflated.
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_mark_fav);
    }

    private static int favouriteIcon(Activity a) {
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so the filled
        // and unfilled states compare as R.drawable ids.
        return shadowOf(favourite(a).getIcon()).getCreatedFromResId();
    }

    /**
     * Fires the menu item's action directly, as a tap would. Flag 0 asks for no extra behaviour.
     */
    private static void clickFavourite(Activity a) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_mark_fav, 0);
    }

    @Test
    public void courseOpensWithItsTabsFavouriteAndCurrentLesson() throws Exception {
        signIn(1, "asha");
        // User 1 opens course 2, which the data holds as started and favourited. The pager
        // therefore opens on item 1 and the favourite icon is filled.
        final CourseHomeActivity a = open(2, 1);
        // All three pages are awaited together because each one fills from its own load.
        waitUntil(() -> page(a, OverviewFragment.class).contains("Meera Iyer") && page(a, DashboardFragment.class).contains("Course progress")
                && page(a, LessonsListFragment.class).contains("Quadratic Equations"));
        assertTrue(texts(a.findViewById(R.id.appbar)).containsAll(Arrays.asList("Equations without fear", "By Vikram Shah", "2 lessons", "Recent lesson")));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(page(a, OverviewFragment.class).containsAll(Arrays.asList("Solve linear and quadratic equations step by step.",
                "Algebra", "Vikram Shah", "Well structured.", "Reviews")));
        assertTrue(page(a, LessonsListFragment.class).contains("Linear Equations"));
        // The dashboard shows progress in separate views, so "1" and "/2" are checked as two
        // texts: one of the course's two lessons.
        assertTrue(page(a, DashboardFragment.class).containsAll(Arrays.asList("1", "/2")));

        assertEquals(R.drawable.ic_app_fav_filled, favouriteIcon(a));
        // Tapping a filled favourite unmarks it. The wait is on the server's link, because the
        // request completes in the background.
        clickFavourite(a);
        waitUntil(() -> !server.store.linked(1, "favourite_course", 2));
        // Reopening the course reads the favourite state back from the server, not from the first
        // screen's memory.
        final CourseHomeActivity again = open(2, 1);
        // The menu item becomes visible only after the course loads, so the icon is read once the
        // item shows.
        waitUntil(() -> favourite(again).isVisible() && page(again, LessonsListFragment.class).contains("Quadratic Equations"));
        assertEquals(R.drawable.ic_app_fav_unfilled, favouriteIcon(again));

        // With lessons loaded, the play row opens the current lesson's screen, which then shows
        // that lesson's text.
        again.findViewById(R.id.relativePlay).performClick();
        final LessonHomeActivity lesson = next();
        waitUntil(() -> texts(lesson.getWindow().getDecorView()).contains("Factorising and the formula"));
    }

    @Test
    public void unstartedCourseWaitsForItsLessonsThenPlaysTheFirst() throws Exception {
        signIn(2, "vikram");
        // held collects every AsyncTask the screen submits without running it, so the lessons list
        // stays unloaded.
        final List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        final CourseHomeActivity a = open(1, 2);
        // The play row shows before the lessons arrive, labelled for a first lesson, and for an
        // unstarted course the pager starts on item 0.
        waitUntil(() -> a.findViewById(R.id.relativePlay).getVisibility() == View.VISIBLE);
        assertTrue(texts(a.findViewById(R.id.appbar)).contains("First lesson"));
        assertEquals(0, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        // A play tap with no lessons list only warns. No activity is started.
        a.findViewById(R.id.relativePlay).performClick();
        assertEquals("Please wait until lessons list is loaded.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Tasks submitted later now run on fresh threads, and the held tasks are released the same
        // way, so the lessons load and play can proceed.
        ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(r).start());
        for (Runnable r : held) new Thread(r).start();
        waitUntil(() -> page(a, LessonsListFragment.class).contains("Energy and Work"));
        a.findViewById(R.id.relativePlay).performClick();
        final LessonHomeActivity lesson = next();
        waitUntil(() -> texts(lesson.getWindow().getDecorView()).contains("Newton's laws with everyday examples"));
    }

    @Test
    public void aCourseOfTwoPagesListsEachLessonOnceAndRefreshesTheSecondPage() throws Exception {
        signIn(1, "asha");
        // Ten copies of lesson 7, with ids 50 to 59, give course 2 twelve lessons, enough to span
        // two pages of the lessons request.
        for (int i = 0; i < 10; i++) {
            JsonObject l = server.store.get("lessons", 7).deepCopy();
            l.addProperty("id", 50 + i);
            l.addProperty("name", "Extra lesson " + i);
            server.store.add("lessons", l);
        }
        // each page's task runs at once, before the page that started it has been taken in
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new Gson().fromJson(server.store.courseView(server.store.get("courses", 2), 1), Course.class).launchCourseScreen(startApp());
        // buildActivity on the started intent yields a controller, which the later pause and
        // resume need. With tasks running inline, setup() already runs the first page's load.
        ActivityController<CourseHomeActivity> course = Robolectric.buildActivity(CourseHomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The test waits for at least 12 lessons and then asserts exactly 12, so a page merged
        // twice, which would push the count past 12, is caught.
        waitUntil(() -> course.get().getActiveCourse().getChildLessons() != null && course.get().getActiveCourse().getChildLessons().size() >= 12);
        assertEquals(12, course.get().getActiveCourse().getChildLessons().size());

        // Lesson 59, the last copy, is marked complete on the server only, so the model can see it
        // only after resuming refetches.
        server.store.progress(1, "Lesson", 59).addProperty("completed", true);
        course.pause().resume();
        // Index 11 is the twelfth and last lesson, expected to be lesson 59 from the second page.
        waitUntil(() -> course.get().getActiveCourse().getChildLessons().get(11).isCompleted());
        // Threaded execution is restored before the test leaves.
        ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(r).start());
    }

    @Test
    public void paidCoursePromptsForAnUpdateInsteadOfALesson() throws Exception {
        // Course 1 is marked paid, with a price, before sign-in, so the first course view already
        // carries both.
        server.store.get("courses", 1).addProperty("paid", true);
        server.store.get("courses", 1).addProperty("price", "499");
        signIn(1, "asha");
        final CourseHomeActivity a = open(1, 1);
        // The price showing in the header means the paid details have loaded.
        waitUntil(() -> texts(a.findViewById(R.id.appbar)).contains("499"));
        // On a paid course the play row raises an update dialog instead of starting a lesson.
        a.findViewById(R.id.relativePlay).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("App update required", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets whatever the click posted run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sends the user to the app's store listing by package id.
        assertEquals("market://details?id=in.mineto.learnaptandroid", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutConnectionTheCourseWaitsForRetryAndFavouriteKeepsItsState() throws Exception {
        signIn(1, "asha");
        // Opened while offline, the screen shows its retry image and hides the pager entirely.
        setOnline(false);
        final CourseHomeActivity a = open(1, 1);
        waitUntil(() -> a.findViewById(R.id.imageView_retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.viewPager).getVisibility());

        setOnline(true);
        // Retrying after reconnecting reloads the course. The favourite item appearing marks a
        // full load.
        a.findViewById(R.id.imageView_retry).performClick();
        waitUntil(() -> favourite(a).isVisible() && page(a, OverviewFragment.class).contains("Reviews"));

        setOnline(false);
        // Offline, the favourite tap is refused locally with a toast, and the icon keeps its
        // unfilled state.
        clickFavourite(a);
        assertEquals("Please turn on adapter in order to connect to the Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_app_fav_unfilled, favouriteIcon(a));

        setOnline(true);
        // Online but with the server stopped, the request fails. The toast names the course, and
        // neither the icon nor the model's favourite flag changes.
        server.stop();
        clickFavourite(a);
        waitUntil(() -> "Could not mark Foundations of Physics as favourite.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_app_fav_unfilled, favouriteIcon(a));
        assertFalse(a.getActiveCourse().isFavourited());
    }
}
