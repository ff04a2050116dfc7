/*
 * Exercises search from Home's Search tab: recent queries, a typed query, result tabs with counts,
 * rows that open their screens, searches within one part, clearing history and failures. search
 * types a query and taps go. tabs joins the five tab labels. opens taps a row and names the class
 * of the screen it started. searchTab selects Home's tab 2 and waits for its page. find and tap
 * come from CategoryTest.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.activities.categoryScreens.CategoryActivity;
import in.mineto.learnaptandroid.activities.courseScreens.CourseHomeActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.Store;

import static in.mineto.learnaptandroid.CategoryTest.find;
import static in.mineto.learnaptandroid.CategoryTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h2000dp")
public class SearchTest extends AppTest {

    /** Types the query in the open search screen and taps go, as a user does. */
    static void search(Activity search, String query) {
        ((EditText) search.findViewById(R.id.editText_search)).setText(query);
        search.findViewById(R.id.textView_action_search).performClick();
    }

    /** The five tab labels, one line. */
    static String tabs(Activity search) {
        TabLayout tabs = (TabLayout) search.findViewById(R.id.tabLayout);
        StringBuilder s = new StringBuilder();
        // Line breaks inside a label become spaces, so each label reads as one line, as in
        // "lessons (14)".
        for (int i = 0; i < 5; i++) s.append(i > 0 ? " " : "").append(tabs.getTabAt(i).getText());
        return s.toString().replace('\n', ' ');
    }

    /** Taps the shown row text and returns the class of the screen it opened. */
    String opens(View root, String text) {
        tap(root, null, text);
        // Only the started intent is read, so the screen is named without being built, and the
        // intent is taken off the queue for the next call.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** The Search tab of a started Home. */
    View searchTab(Activity home) throws InterruptedException {
        ((TabLayout) home.findViewById(R.id.tablayout_parent)).getTabAt(2).select();
        // The page is the parent of the search header, and it is ready once "Search in Lessons"
        // shows.
        View page = (View) home.findViewById(R.id.header_search).getParent();
        waitUntil(() -> find(page, null, "Search in Lessons") != null);
        return page;
    }

    @Test
    public void typedQueryShowsEveryTabPagedRowsOpenAndJoinsRecentQueriesThenHistoryClears() throws Exception {
        signIn(1, "asha");
        // Ten copies of lesson 2, ids 100 to 109 named Extra 100 to Extra 109, join the lesson
        // results; waiting for Extra 109 waits until their rows are listed.
        for (int id = 100; id < 110; id++) {
            JsonObject l = server.store.get("lessons", 2).deepCopy();
            l.addProperty("id", id);
            l.addProperty("name", "Extra " + id);
            server.store.add("lessons", l);
        }
        Activity home = startApp();
        View page = searchTab(home);
        waitUntil(() -> find(page, null, "Clear history") != null);
        // Before any typed query, the recent queries algebra and physics head the page, followed
        // by Clear history and the Search in options.
        assertEquals(Arrays.asList("algebra", "physics", "Clear history", "Search in Lessons"), texts(page).subList(0, 4));

        home.findViewById(R.id.editText_search_query).performClick();
        Activity search = next();
        search(search, "an");
        View screen = search.getWindow().getDecorView();
        waitUntil(() -> texts(screen).contains("Extra 109"));
        assertEquals("lessons (14) courses (1) categories (1) users (1) organizations (1)", tabs(search));
        assertEquals(LessonHomeActivity.class.getName(), opens(screen, "Quadratic Equations"));
        ViewPager pager = (ViewPager) search.findViewById(R.id.viewPager);
        String[] rows = {"Foundations of Physics", "Languages", "Rohan Das", "Riverbank School"};
        String[] opened = {CourseHomeActivity.class.getName(), CategoryActivity.class.getName(),
                "in.mineto.learnaptandroid.profileScreens.userScreens.show.ProfileActivity",
                "in.mineto.learnaptandroid.profileScreens.organizationScreens.ProfileActivity"};
        for (int i = 0; i < 4; i++) {
            // Pager pages 1 to 4 hold courses, categories, users and organizations in tab order;
            // each row opens its own screen.
            pager.setCurrentItem(i + 1);
            String row = rows[i];
            waitUntil(() -> find(screen, null, row) != null);
            assertEquals(opened[i], opens(screen, row));
        }

        ((TabLayout) home.findViewById(R.id.tablayout_parent)).getTabAt(0).select();
        // Reselecting the tab reloads the recent queries, now headed by the typed query an.
        searchTab(home);
        waitUntil(() -> find(page, null, "an") != null);
        assertEquals(Arrays.asList("an", "algebra", "physics", "Clear history"), texts(page).subList(0, 4));
        tap(page, null, "Clear history");
        waitUntil(() -> find(page, null, "Clear history") == null);
        assertEquals("Search in Lessons", texts(page).get(0));
        // Clearing also removes user 1's stored queries from the server.
        assertTrue(server.store.list("search_queries").stream().noneMatch(q -> q.get("user_id").getAsInt() == 1));
    }

    @Test
    public void recentQueryAndSearchInPartKeepTheirTabWhileATypedQueryJumpsToTheFirstTabWithResults() throws Exception {
        signIn(1, "asha");
        Activity home = startApp();
        View page = searchTab(home);
        waitUntil(() -> find(page, null, "physics") != null);
        tap(page, null, "physics");
        Activity recent = next();
        View screen = recent.getWindow().getDecorView();
        // A recent query opens on the first tab even when it finds no lessons; tapping a tab label
        // moves the pager.
        waitUntil(() -> find(screen, null, "No lesson found for 'physics'") != null);
        assertEquals("lessons (0) courses (1) categories (1) users (0) organizations (0)", tabs(recent));
        ViewPager pager = (ViewPager) recent.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        tap(screen, null, "courses (1)");
        assertEquals(1, pager.getCurrentItem());

        tap(page, null, "Search in Courses");
        Activity part = next();
        waitUntil(() -> find(part.getWindow().getDecorView(), null, "Algebra Essentials") != null);
        // Search in Courses opens a search limited to courses, shown by its hint and by listing
        // courses straight away.
        assertEquals("Search courses...", ((EditText) part.findViewById(R.id.editText_search)).getHint().toString());

        home.findViewById(R.id.editText_search_query).performClick();
        Activity typed = next();
        search(typed, "Riverbank");
        // For Riverbank the first tab with results is organizations, index 4. The pager jumps
        // there, and the server stores that tab with the query.
        waitUntil(() -> ((ViewPager) typed.findViewById(R.id.viewPager)).getCurrentItem() == 4);
        waitUntil(() -> find(typed.getWindow().getDecorView(), null, "Riverbank School") != null);
        waitUntil(() -> "organizations".equals(Store.str(server.store.findBy("search_queries", "query_text", "Riverbank"), "active_tab")));
    }

    @Test
    public void noMatchAnywhereNoConnectionAndFailedHistoryClear() throws Exception {
        signIn(1, "asha");
        Activity home = startApp();
        View page = searchTab(home);
        waitUntil(() -> find(page, null, "Clear history") != null);
        home.findViewById(R.id.editText_search_query).performClick();
        Activity search = next();
        View screen = search.getWindow().getDecorView();
        search(search, "zzz");
        waitUntil(() -> find(screen, null, "Could not find anything matching 'zzz'.") != null);
        assertEquals("lessons (0) courses (0) categories (0) users (0) organizations (0)", tabs(search));

        // Offline, both a search and a history clear stop at the connection toast.
        setOnline(false);
        String offline = app.getString(R.string.error_learnapt_connection_unavailable);
        search(search, "light");
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
        tap(page, null, "Clear history");
        assertEquals(offline, ShadowToast.getTextOfLatestToast());

        setOnline(true);
        // Online but with the server stopped, the clear fails with its own toast and the history
        // stays on the page.
        server.stop();
        tap(page, null, "Clear history");
        waitUntil(() -> "Could not remove history, try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find(page, null, "Clear history") != null);
    }
}
