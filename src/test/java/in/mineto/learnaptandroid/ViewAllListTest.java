/*
 * Opens ViewAllListActivity directly by screen type, with one intent carrying every extra the
 * various openers supply. Each type must list its count label and a known item from the server. A
 * type with a full first page keeps paging until a short page. The search-only types count results
 * on every tab and switch to the first tab that has some. Offline, a retry button appears, and it
 * reloads once the connection is back.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.list_screens.ViewAllListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class ViewAllListTest extends AppTest {

    /** Opens a screen type with the extras its openers give: educator 2 (Lumen Academy), category 1 (Science), user 1, organization 1. */
    private Activity open(int screenType) {
        // One intent carries the extras for every type at once, so any screen type opened here
        // finds the ids and names it reads.
        Intent i = new Intent(app, ViewAllListActivity.class).putExtra(ViewAllListActivity.EXTRA_SCREEN_TYPE, screenType)
                .putExtra("educatorID", 2).putExtra("educatorFullName", "Lumen Academy").putExtra("educatorType", "organization").putExtra("userOrgID", 1)
                .putExtra("categoryID", 1).putExtra("name", "Science").putExtra("categoryCollectionName", "Science").putExtra("subcategoriesName", "Subjects")
                .putExtra("extraUserID", 1).putExtra("extraFullName", "Asha Rao").putExtra("orgID", 1).putExtra("orgName", "Lumen Academy");
        return Robolectric.buildActivity(ViewAllListActivity.class, i).setup().get();
    }

    /**
     * The overlay must be tapped to reveal the search field before the query is typed and
     * submitted.
     */
    private static void search(Activity list, String query) {
        list.findViewById(R.id.viewSearchOverlay).performClick();
        ((EditText) list.findViewById(R.id.editText_search)).setText(query);
        list.findViewById(R.id.image_option_go).performClick();
    }

    @Test
    public void everyScreenTypeListsItsServerItems() throws Exception {
        signIn(1, "asha");
        // Each case is a screen type, the count label it shows and an item it lists. Type 25 shows
        // its count as the tab text "Courses\n(2)". Type 15 is checked separately below, and types
        // 1, 2 and 17 are checked in the search test.
        String[][] cases = {{"3", "3 lessons", "Energy and Work"}, {"4", "1 course", "Foundations of Physics"}, {"5", "1 category", "Science"},
                {"6", "1 category", "Physics"}, {"7", "3 lessons", "Light and Optics"}, {"8", "1 course", "Foundations of Physics"},
                {"9", "2 educators", "Lumen Academy"}, {"10", "2 lessons", "Linear Equations"}, {"11", "2 courses", "Algebra Essentials"},
                {"12", "2 lessons", "Motion and Forces"}, {"13", "1 course", "Algebra Essentials"}, {"14", "2 users", "Meera Iyer"},
                {"16", "2 followers", "Rohan Das"}, {"18", "2 categories", "Biology"}, {"19", "3 lessons", "Motion and Forces"},
                {"20", "1 course", "Foundations of Physics"}, {"21", "2 categories", "Algebra"}, {"22", "2 users", "Vikram Shah"},
                {"23", "2 followers", "Asha Rao"}, {"24", "5 lessons", "Quadratic Equations"}, {"25", "Courses\n(2)", "Algebra Essentials"},
                {"26", "5 lessons", "Energy and Work"}, {"27", "2 courses", "Algebra Essentials"}, {"28", "2 courses", "Foundations of Physics"}};
        for (String[] c : cases) {
            View root = open(Integer.parseInt(c[0])).getWindow().getDecorView();
            // Each screen loads asynchronously, so each is waited for before the next one opens.
            waitUntil(() -> texts(root).contains(c[1]) && texts(root).contains(c[2]));
        }
        // Type 15 refuses with a toast and leaves retry showing.
        Activity orgs = open(15);
        waitUntil(() -> "Not supported yet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, orgs.findViewById(R.id.imageview_retry).getVisibility());
    }

    @Test
    public void pagesUntilAShortPage() throws Exception {
        signIn(1, "asha");
        // Nine more educator rows for user 3 join the two existing ones, making 11. The nine
        // "Meera Iyer" rows must all appear, which needs more than one page.
        for (int i = 0; i < 9; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("type", "user");
            e.addProperty("user_id", 3);
            server.store.add("educators", e);
        }
        Activity list = open(9);
        View root = list.getWindow().getDecorView();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitUntil(() -> Collections.frequency(texts(root), "Meera Iyer") == 9);
        assertTrue(texts(root).contains("11 educators"));
        // Twelve items means the header plus 11 educators, with no loading row left, so paging
        // stopped after the short page.
        assertEquals(12, rv.getAdapter().getItemCount()); // header and 11 educators, no loading row
    }

    @Test
    public void searchOnlyScreensCountEveryTabAndPickTheFirstWithResults() throws Exception {
        signIn(1, "asha");
        for (int type : new int[]{1, 2, 17}) {
            Activity list = open(type);
            View root = list.getWindow().getDecorView();
            TabLayout tabs = (TabLayout) list.findViewById(R.id.tabLayout);
            // Before any query, tab 1 reads plain "Lessons" with no count.
            assertEquals("Lessons", tabs.getTabAt(1).getText()); // nothing is fetched before a query
            search(list, "motion");
            // Only tab 1 has results for "motion", so the pager moves to index 1, the first tab
            // with results.
            waitUntil(() -> String.valueOf(tabs.getTabAt(2).getText()).endsWith("\n(1)"));
            assertTrue(String.valueOf(tabs.getTabAt(0).getText()).endsWith("\n(0)"));
            assertEquals("Lessons\n(1)", tabs.getTabAt(1).getText());
            assertEquals(1, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
            assertTrue(texts(root).contains("1 lesson matched `motion`"));
            search(list, "zzz");
            // A query with no matches gives both a toast and an empty-list message.
            waitUntil(() -> "No result found.".equals(ShadowToast.getTextOfLatestToast()) && texts(root).contains("No result to show"));
        }
    }

    @Test
    public void offlineShowsRetryWhichReloads() throws Exception {
        signIn(1, "asha");
        // Offline when the screen opens, retry and the unavailable toast are checked without
        // waiting. Once back online, retry loads the two educators.
        setOnline(false);
        Activity list = open(9);
        View retry = list.findViewById(R.id.imageview_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(app.getString(R.string.error_learnapt_connection_unavailable), ShadowToast.getTextOfLatestToast());
        setOnline(true);
        retry.performClick();
        View root = list.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("2 educators"));
    }
}
