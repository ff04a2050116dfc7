/*
 * Exercises the category screens against the test server's store. It covers opening a category
 * from the home screen and marking it favourite, paging through view-all lists, the primary
 * category chooser, and recovery through the retry button. Failures come from removing records
 * from the store or going offline, and are undone before retrying. The helpers find and tap texts
 * by their position after a heading, since the same label can appear under several headings.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.activities.categoryScreens.CategoryActivity;
import in.mineto.learnaptandroid.activities.categoryScreens.CategoryViewAllActivity;
import in.mineto.learnaptandroid.activities.categoryScreens.PrimaryCategoryChooserActivity;
import in.mineto.learnaptandroid.models.Category;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A very tall screen lets the lists lay out all their rows at once, so the text helpers, which
 * walk only laid-out views, can see them.
 */
@Config(qualifiers = "h2000dp")
public class CategoryTest extends AppTest {

    /** The shown text views under v, in layout order. */
    static List<TextView> shown(View v, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        // Unlike texts, this keeps text views with empty text too, and a hidden group cuts off its
        // whole subtree.
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The first shown text (after the text `after`, unless null), null when none. */
    static TextView find(View root, String after, String text) {
        boolean on = after == null;
        for (TextView t : shown(root, new ArrayList<>())) {
            if (on && t.getText().toString().equals(text)) return t;
            // The match test runs before `on` is updated. With after "Categories" and text
            // "Science", the heading itself switches matching on and the next "Science" is
            // returned; a "Science" before the heading is skipped.
            on |= t.getText().toString().equals(after);
        }
        return null;
    }

    /** Taps the shown text through its nearest clickable ancestor, as a user does. */
    static void tap(View root, String after, String text) {
        View v = find(root, after, text);
        assertTrue("no '" + text + "' shown", v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static int star(Activity a) {
        // Compares by the drawable resource id the star was set from, read off Robolectric's
        // shadow, so R.drawable constants can be checked against it.
        return shadowOf(((ImageView) a.findViewById(R.id.imageView_star)).getDrawable()).getCreatedFromResId();
    }

    /** Ten more published lessons in Physics (id 3), named "Extra 100" to "Extra 109". */
    void addLessons() {
        for (int id = 100; id < 110; id++) {
            // A deep copy, so setting the new id and name leaves lesson 1 in the store unchanged;
            // dropping course_id detaches the copies from lesson 1's course.
            JsonObject l = server.store.get("lessons", 1).deepCopy();
            l.addProperty("id", id);
            l.addProperty("name", "Extra " + id);
            l.remove("course_id");
            server.store.add("lessons", l);
        }
    }

    @Test
    public void categoryOpensFromHomeFavouriteSurvivesAndViewAllPages() throws Exception {
        signIn(1, "asha");
        addLessons();
        View home = startApp().findViewById(R.id.viewpager_parent);
        waitUntil(() -> find(home, "Categories", "Science") != null);
        tap(home, "Categories", "Science");
        CategoryActivity science = next();
        View list = science.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(list).contains("Light and Optics"));
        assertEquals(Arrays.asList("Science", "Physics, biology and more", "Subjects", "View all", "Physics", "Motion, energy and light",
                "Biology", "Life and living things", "Science", "View all", "2 Lessons ", "Foundations of Physics"),
                texts(science.getWindow().getDecorView()).subList(0, 12));
        assertEquals(R.drawable.ic_app_fav_unfilled, star(science));
        science.findViewById(R.id.relative_markFavourite).performClick();
        // The star turns filled at once on click, before the server answers; the wait below then
        // checks that the favourite link was stored.
        assertEquals(R.drawable.ic_app_fav_filled, star(science));
        waitUntil(() -> server.store.linked(1, "favourite_category", 1));

        // Two "View all" texts are shown; searching after "Lessons" picks the one that follows
        // that heading.
        tap(list, "Lessons", "View all");
        View all = next().getWindow().getDecorView();
        waitUntil(() -> texts(all).contains("Extra 109"));
        // 13 is the ten lessons added above plus three from the data.
        assertTrue(texts(all).containsAll(Arrays.asList("13 lessons", "Motion and Forces", "Light and Optics")));

        // A fresh screen built from the same intent must show the star filled, so the favourite
        // state comes back from the server rather than from the first screen.
        CategoryActivity again = Robolectric.buildActivity(CategoryActivity.class, science.getIntent()).setup().get();
        waitUntil(() -> again.findViewById(R.id.relative_markFavourite).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_app_fav_filled, star(again));
        View home2 = startApp().findViewById(R.id.viewpager_parent);
        waitUntil(() -> find(home2, "Categories", "Science") != null);
        List<String> shown = texts(home2);
        // Science must sit between the "Favourite categories" and "Categories" headings, which is
        // the favourites section of a newly started home screen.
        assertTrue(shown.subList(shown.indexOf("Favourite categories"), shown.indexOf("Categories")).contains("Science"));
    }

    @Test
    public void categoryViewAllChainsFullPagesAndShowsRetryOnFailure() throws Exception {
        signIn(1, "asha");
        addLessons();
        Category physics = new Category();
        physics.setId(3);
        physics.setName("Physics");
        CategoryViewAllActivity.launchFor(app, CategoryViewAllActivity.TYPE.TYPE_LESSONS, physics);
        Activity all = next();
        RecyclerView list = (RecyclerView) all.findViewById(R.id.recyclerView);
        // Waits on the adapter's count instead of the texts: 13 entries means every lesson, the
        // added ones included, has reached the list.
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        List<String> shown = texts(all.getWindow().getDecorView());
        assertEquals(Arrays.asList("Physics", "All lessons", "Motion and Forces"), shown.subList(0, 3));
        assertTrue(shown.contains("Extra 109"));

        // Id 99 makes the load fail, so the retry button shows and the list is hidden.
        physics.setId(99);
        CategoryViewAllActivity.launchFor(app, CategoryViewAllActivity.TYPE.TYPE_COURSE, physics);
        Activity missing = next();
        waitUntil(() -> missing.findViewById(R.id.imageview_retry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, missing.findViewById(R.id.recyclerView).getVisibility());

        JsonObject physicsData = server.store.get("categories", 3);
        server.store.remove("categories", 3);
        physics.setId(3);
        CategoryViewAllActivity.launchFor(app, CategoryViewAllActivity.TYPE.TYPE_LESSONS, physics);
        Activity failed = next();
        waitUntil(() -> failed.findViewById(R.id.imageview_retry).getVisibility() == View.VISIBLE);
        // The record is put back before the retry click, so the second load succeeds in the same
        // screen.
        server.store.add("categories", physicsData);
        failed.findViewById(R.id.imageview_retry).performClick();
        waitUntil(() -> texts(failed.findViewById(R.id.recyclerView)).contains("Extra 109"));
    }

    @Test
    public void categoryLoadFailureRetriesFailedFavouriteRevertsAndOffline() throws Exception {
        signIn(1, "asha");
        JsonObject languages = server.store.get("categories", 8);
        // Removed before launching, so the screen's first load fails; the category object is built
        // from the saved JSON, which still holds it.
        server.store.remove("categories", 8);
        Category.launchCategoryScreen(app, new Gson().fromJson(languages, Category.class));
        CategoryActivity screen = next();
        View retry = screen.findViewById(R.id.imageview_retry), star = screen.findViewById(R.id.relative_markFavourite);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        server.store.add("categories", languages);
        retry.performClick();
        // The star appears only once the category has loaded, which makes it the signal that the
        // retry worked.
        waitUntil(() -> star.getVisibility() == View.VISIBLE);
        assertTrue(texts(screen.findViewById(R.id.recyclerView)).contains("English Grammar"));

        server.store.remove("categories", 8);
        star.performClick();
        // With the category gone again, the favourite request fails: the toast names the category
        // and the star ends unfilled.
        waitUntil(() -> "Could not mark Languages as favourite.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_app_fav_unfilled, star(screen));

        setOnline(false);
        star.performClick();
        // Offline, the toast comes right after the click with no wait, and the star never changes.
        assertEquals("Please turn on adapter in order to connect to the Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_app_fav_unfilled, star(screen));
        Category.launchCategoryScreen(app, new Gson().fromJson(languages, Category.class));
        // Checked straight after setup with no waiting: offline, the retry button is already
        // shown.
        assertEquals(View.VISIBLE, next().findViewById(R.id.imageview_retry).getVisibility());
    }

    @Test
    public void chooserDrillsDownSetsPrimaryAndRetries() throws Exception {
        signIn(1, "asha");
        final Category[] chosen = new Category[1];
        setOnline(false);
        PrimaryCategoryChooserActivity.setCategoryUpdateListener(c -> chosen[0] = c);
        Activity chooser = Robolectric.buildActivity(PrimaryCategoryChooserActivity.class,
                new Intent(app, PrimaryCategoryChooserActivity.class)).setup().get();
        View root = chooser.getWindow().getDecorView();
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.imageview_retry).getVisibility());
        setOnline(true);
        chooser.findViewById(R.id.imageview_retry).performClick();
        waitUntil(() -> find(root, null, "Science") != null);
        assertEquals(Arrays.asList("Choose category", "Select a category to set as primary category", "Categories", "Science"),
                texts(root).subList(0, 4));
        tap(root, null, "Science");
        waitUntil(() -> find(root, null, "Biology") != null);
        tap(root, null, "Biology");
        waitUntil(() -> find(root, null, "Genetics") != null);
        tap(root, null, "Genetics");
        waitUntil(() -> find(root, null, "No subcategory available.") != null);
        // The full text list: a leaf category offers setting itself as primary and has no
        // subcategories.
        assertEquals(Arrays.asList("Genetics", "Set as primary category", "or", "Select from sub categories", "No subcategory available."),
                texts(root));
        chooser.findViewById(R.id.imageView_buttonUp).performClick();
        waitUntil(() -> find(root, null, "Genetics") != null && find(root, null, "Biology") != null);

        chooser.findViewById(R.id.relative_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation names Biology, the level shown after going up, not Genetics.
        assertEquals("Do you want to set Biology as your primary category?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> chosen[0] != null);
        assertEquals("Biology", chosen[0].getName());
        // The server's user record now holds Biology's id, 4 in this data, and the chooser closes.
        assertEquals(4, server.store.get("users", 1).get("primary_category_id").getAsInt());
        assertTrue(chooser.isFinishing());
    }
}
