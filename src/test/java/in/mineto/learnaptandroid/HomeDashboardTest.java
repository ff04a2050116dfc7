/*
 * Checks the signed-in Home screen: its five tabs, the order of the Recent, favourite-category and
 * category sections, opening a category, the notification tab's icon, reloads by swipe and by
 * resume, and the retry shown when the first load fails or the device is offline. find() and tap()
 * search the view tree for exact shown text, as a user reads the screen, and ExploreTest reuses
 * both. Tests change server.store between loads and then trigger a reload to see the change on
 * screen.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.mineto.learnaptandroid.activities.categoryScreens.CategoryActivity;
import in.mineto.learnaptandroid.activities.homescreen.HomeActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivity;
import in.mineto.learnaptandroid.models.Category;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h2000dp")
public class HomeDashboardTest extends AppTest {

    /** The first shown text view under root with exactly this text, null when none. */
    static View find(View v, String text) {
        // An invisible view hides its whole subtree, so the search stops there. The walk is
        // depth-first in child order, so the first match in tree order is returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the shown text (its nearest clickable ancestor), as a user does. */
    static void tap(View root, String text) {
        View v = find(root, text);
        // Fails with the text in the message when nothing matches.
        assertTrue("no '" + text + "' shown", v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Climbing from the text view to its nearest ancestor with a click listener reaches the
        // view that a touch on that text would.
        v.performClick();
    }

    static int iconRes(TabLayout tabs, int i) {
        // The resource the tab icon was created from tells which icon is shown.
        return shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId();
    }

    @Test
    public void signedInStartShowsTabsAndCardsAndCategoryTapOpensIt() throws Exception {
        signIn(1, "asha");
        Activity home = startApp();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tablayout_parent);
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) assertEquals(new String[]{"Home", "Explore", "Search", "Notifications", "Menu"}[i], tabs.getTabAt(i).getText());
        View page = home.findViewById(R.id.viewpager_parent);
        waitUntil(() -> texts(page).contains("Languages"));
        List<String> shown = texts(page);
        // Section order is checked by index: each heading comes before its first item, and a
        // section's last item comes before the next heading, so Recent < its first lesson < its
        // last lesson < Favourite categories.
        int recent = shown.indexOf("Recent"), fav = shown.indexOf("Favourite categories"), roots = shown.indexOf("Categories");
        assertTrue(recent < shown.indexOf("Linear Equations") && shown.indexOf("Motion and Forces") < fav);
        assertTrue(fav < shown.indexOf("Algebra") && shown.indexOf("Physics") < roots);
        // The first and last index agree, so "Categories" appears only once.
        assertEquals(roots, shown.lastIndexOf("Categories"));
        assertTrue(shown.subList(roots, shown.size()).containsAll(java.util.Arrays.asList("Science", "Mathematics", "Languages")));

        tap(page, "Languages");
        // peekNextStartedActivity leaves the intent in place for next() to take afterwards.
        Intent open = shadowOf(app).peekNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), open.getComponent().getClassName());
        // The category's id, 8, travels in the intent's extra.
        assertEquals(8, open.getIntExtra(Category.EXTRA_ID, 0));
        Activity category = next();
        View croot = category.getWindow().getDecorView();
        waitUntil(() -> find(croot, "English Grammar") != null);
    }

    @Test
    public void notificationIconFollowsUnreadCount() throws Exception {
        signIn(1, "asha");
        // A controller is used rather than startApp(), so the test can pause and resume the same
        // activity.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        TabLayout tabs = (TabLayout) c.get().findViewById(R.id.tablayout_parent);
        // Unread notifications show the pending icon on tab 3.
        assertEquals(R.drawable.ic_notifications_pending_white_24dp, iconRes(tabs, 3));
        // the user reads them elsewhere; the background refresh on resume brings the new count
        for (com.google.gson.JsonObject n : server.store.list("notifications")) n.addProperty("seen", true);
        c.pause().resume();
        // Once every notification is marked seen, the icon switches to the plain one when the
        // resume refresh lands.
        waitUntil(() -> iconRes(tabs, 3) == R.drawable.ic_notifications_white_24dp);
    }

    @Test
    public void swipeAndResumeReloadCardsAndTilesOpenLessons() throws Exception {
        signIn(1, "asha");
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        View page = c.get().findViewById(R.id.viewpager_parent);
        waitUntil(() -> texts(page).contains("Languages"));
        // Lesson 3 becomes recent and category 9 a favourite on the server only, so only a reload
        // can show them.
        server.store.link(1, "recent_lesson", 3, true);
        server.store.link(1, "favourite_category", 9, true);
        // The swipe layout is found by climbing from the Recent heading.
        View v = find(page, "Recent");
        while (!(v instanceof SwipeRefreshLayout)) v = (View) v.getParent();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) v;
        // setRefreshing(true) only shows the spinner. The listener is then called through
        // reflection to start the reload a swipe gesture would.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The wait also needs the spinner cleared, which happens only when the reload ends.
        waitUntil(() -> texts(page).contains("English Grammar") && !swipe.isRefreshing());
        List<String> shown = texts(page);
        // The newly recent lesson sits exactly two texts after the Recent heading: a heading at
        // index 4 puts it at index 6.
        assertEquals(0, shown.indexOf("Light and Optics") - shown.indexOf("Recent") - 2);
        // The new favourite category shows before the Categories section.
        assertTrue(shown.indexOf("English Grammar") < shown.indexOf("Categories"));

        // Unlinking all three favourites (3, 5 and the 9 just added) and then resuming removes the
        // favourite card. Algebra goes with it, while Science stays under Categories.
        for (int id : new int[]{3, 5, 9}) server.store.link(1, "favourite_category", id, false);
        c.pause().resume();
        waitUntil(() -> !texts(page).contains("Favourite categories"));
        assertFalse(texts(page).contains("Algebra"));
        assertTrue(texts(page).contains("Science"));

        // A recent lesson tile opens the lesson screen.
        tap(page, "Light and Optics");
        assertEquals(LessonHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedFirstLoadShowsRetryWhichReloads() throws Exception {
        signIn(1, "asha");
        // With the server down from the start, the Home page shows its retry and the
        // undefined-error message.
        server.stop();
        Activity home = startApp();
        View retry = home.findViewById(R.id.viewpager_parent).findViewById(R.id.imageview_retry);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertTrue(find(home.getWindow().getDecorView(), app.getString(R.string.error_learnapt_connection_undefined)) != null);
        // A server on the same port and data replaces the stopped one. The retry then loads both
        // the categories and the recent lessons and hides the retry image.
        server = Server.start(3000, new File("src/test/resources/testdata.json"));
        retry.performClick();
        View page = home.findViewById(R.id.viewpager_parent);
        waitUntil(() -> texts(page).contains("Languages") && texts(page).contains("Linear Equations"));
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void offlineStartShowsRetryAndToast() throws Exception {
        signIn(1, "asha");
        // Offline from the start, the retry shows, the unavailable-connection toast is raised, and
        // no Recent card is drawn.
        setOnline(false);
        Activity home = startApp();
        View retry = home.findViewById(R.id.viewpager_parent).findViewById(R.id.imageview_retry);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.error_learnapt_connection_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(texts(home.findViewById(R.id.viewpager_parent)).contains("Recent"));
    }
}
