/*
 * Checks the Explore tab: its cards and their order, the list each card's View all opens, search
 * within a list, and the retry paths when offline or when the server is down. openExplore() signs
 * in as user 1, selects tab index 1 and returns the page whose texts are read. viewAll() finds a
 * card by its title and taps that card's View all, using HomeDashboardTest's find() and tap().
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import in.mineto.learnaptandroid.list_screens.ViewAllListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static in.mineto.learnaptandroid.HomeDashboardTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A 2000dp-tall screen gives the page room to lay out all its cards at once.
 */
@Config(qualifiers = "h2000dp")
public class ExploreTest extends AppTest {

    /** Signs in, starts the app and opens the Explore tab; returns the tab's page. */
    private View openExplore() {
        signIn(1, "asha");
        Activity home = startApp();
        ((TabLayout) home.findViewById(R.id.tablayout_parent)).getTabAt(1).select();
        return home.findViewById(R.id.relative_common_recycler_holder);
    }

    /** Taps the "View all" of the card titled title. */
    static void viewAll(View root, String title) {
        // Climbs from the title until an ancestor's shown subtree contains a View all. The first
        // such ancestor is the card, so the tap reaches this card's button and not a later card's.
        View card = find(root, title);
        while (find(card, "View all") == null) card = (View) card.getParent();
        HomeDashboardTest.tap(card, "View all");
    }

    @Test
    public void exploreShowsEveryCardAndEachViewAllListFilters() throws Exception {
        View page = openExplore();
        waitUntil(() -> texts(page).contains("Popular courses"));
        List<String> shown = texts(page);
        assertEquals("Light and Optics", shown.get(0)); // the promoted lesson
        List<String> cards = Arrays.asList("Featured lessons", "Educators", "Popular lessons", "Featured courses", "Popular courses");
        // Each card title must appear before the next one, which fixes the order of all five
        // through consecutive pairs.
        for (int i = 1; i < cards.size(); i++) assertTrue(shown.indexOf(cards.get(i - 1)) < shown.indexOf(cards.get(i)));
        assertTrue(shown.containsAll(Arrays.asList("Vikram Shah", "Lumen Academy", "Quadratic Equations", "Algebra Essentials", "Foundations of Physics")));

        // Each row holds the card title, the heading of the list it opens, and the count that
        // shows once that list loads.
        String[][] lists = {{"Featured lessons", "Featured Lessons", "5 lessons"}, {"Popular lessons", "Popular Lessons", "5 lessons"},
                {"Featured courses", "Featured Courses", "2 courses"}, {"Popular courses", "Popular Courses", "2 courses"}, {"Educators", "Educators", "2 educators"}};
        Activity list = null;
        for (String[] l : lists) {
            // Every list opens from the same Explore page. After the loop, list holds the last one
            // opened, the educators list, which the search below uses.
            viewAll(page, l[0]);
            list = next();
            View root = list.getWindow().getDecorView();
            waitUntil(() -> texts(root).contains(l[2]));
            assertEquals(l[1], texts(root).get(0));
        }
        View root = list.getWindow().getDecorView();
        // Tapping the overlay opens the search box. The lowercase query still matches, and the
        // result line quotes it.
        list.findViewById(R.id.viewSearchOverlay).performClick();
        ((EditText) list.findViewById(R.id.editText_search)).setText("lumen");
        list.findViewById(R.id.image_option_go).performClick();
        waitUntil(() -> texts(root).contains("1 educator matched `lumen`"));
        assertTrue(texts(root).contains("Lumen Academy") && !texts(root).contains("Vikram Shah"));
        // Cancelling the search restores the full list of two educators.
        list.findViewById(R.id.image_option_cancel).performClick();
        waitUntil(() -> texts(root).contains("2 educators") && texts(root).contains("Vikram Shah"));
    }

    @Test
    public void offlineShowsSnackbarAndTryAgainWhichReloads() throws Exception {
        setOnline(false);
        View page = openExplore();
        View retry = page.findViewById(R.id.imageview_retry);
        // The snackbar is searched from the root view because it sits outside the page.
        waitUntil(() -> find(page.getRootView(), app.getString(R.string.error_learnapt_connection_unavailable)) != null);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // While offline the list is invisible rather than gone.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.recyclerView).getVisibility());
        setOnline(true);
        // Retrying after reconnecting loads the cards and hides the retry image.
        retry.performClick();
        waitUntil(() -> texts(page).contains("Popular courses"));
        assertFalse(retry.getVisibility() == View.VISIBLE);
    }

    @Test
    public void unreachableServerShowsTryAgainWhichReloads() throws Exception {
        // With the server stopped the first load fails and shows the retry. startServer() brings
        // the server back before the retry tap.
        server.stop();
        View page = openExplore();
        View retry = page.findViewById(R.id.imageview_retry);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        startServer();
        retry.performClick();
        waitUntil(() -> texts(page).contains("Popular courses"));
    }
}
