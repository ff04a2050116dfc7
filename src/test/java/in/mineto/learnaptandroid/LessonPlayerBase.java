/*
 * Base class for the player tests. play signs in user 2, writes a current position into the store
 * and opens lesson 1's home from the app start. It then waits until all sections load, taps the
 * floating play button and builds LessonPlayer from the started intent with a controller the test
 * keeps. After play, player and lp are set, and page, bar and item read the screen through lp's
 * view pager. page goes into a section's inner pager for its visible, resumed child. play must run
 * first, since lp is null until it does.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.activities.lessonScreens.LPSectionItemsFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayer;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayerFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivity;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens lesson 1 (every item type) in the player from the app's start, as user 2, who has no progress in it. */
abstract class LessonPlayerBase extends AppTest {

    /**
     * Both fields are set by play and used by every page helper.
     */
    protected ActivityController<LessonPlayer> player;
    protected LessonPlayerFragment lp;

    /** From the app's start: opens lesson 1's home with a stored current item (0: none) and taps play. */
    void play(int sectionId, int itemId) throws Exception {
        signIn(2, "vikram");
        JsonObject progress = server.store.progress(2, "Lesson", 1);
        progress.addProperty("current_section_id", sectionId);
        progress.addProperty("current_item_id", itemId);
        Activity start = startApp();
        LessonHomeActivity.openLesson(start, new Gson().fromJson(server.store.lessonView(server.store.get("lessons", 1), 2), Lesson.class));
        Activity home = next();
        // The home finds its lesson in ActiveLessonManager through the index in its intent, and
        // this reads the same object.
        Lesson lesson = ActiveLessonManager.getLesson(home.getIntent().getIntExtra(ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX, -1));
        waitUntil(lesson::areAllSectionsLoaded);
        home.findViewById(R.id.fab).performClick();
        // setup() runs the player through create, start and resume.
        player = Robolectric.buildActivity(LessonPlayer.class, shadowOf(home).getNextStartedActivity()).setup();
        lp = (LessonPlayerFragment) player.get().getSupportFragmentManager().findFragmentById(R.id.fragment_lesson_player);
        waitUntil(() -> true);
    }

    /** The page on screen: a section title, an item page or the lesson end. */
    Fragment page() {
        // A section page holds an inner pager, and its visible, resumed child is the item on
        // screen. Otherwise the outer page itself is returned.
        Fragment f = outerPage();
        if (f instanceof LPSectionItemsFragment) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (c != null && c.getUserVisibleHint() && c.isResumed()) return c;
        }
        return f;
    }

    Fragment outerPage() {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
        // current position finds the page on screen.
        return lp.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + lp.getViewPager().getCurrentItem());
    }

    View bar(int id) {
        View bar = page().getView().findViewById(R.id.relativeNavigationBar);
        // Pages without a navigation bar, such as the lesson end, are searched as a whole.
        return (bar == null ? page().getView() : bar).findViewById(id);
    }

    void tap(int id) throws Exception {
        bar(id).performClick();
        waitUntil(() -> true);
    }

    Item item() {
        // Only valid on an item page: any other page makes the cast throw.
        return ((ItemFragment) page()).getItem();
    }

    JsonObject progress(int itemId) {
        for (JsonObject p : server.store.list("item_progress")) {
            // Returns the first item_progress record for user 2 and this item, or null when the
            // item has none yet.
            if (p.get("user_id").getAsInt() == 2 && p.get("item_id").getAsInt() == itemId) return p;
        }
        return null;
    }

    boolean completed(int itemId) {
        // An item with no progress record counts as not completed.
        return progress(itemId) != null && progress(itemId).get("completed").getAsBoolean();
    }

    Intent started(Class<?> type) {
        // Takes the next activity started from the application, removing it, and checks its class.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }
}
