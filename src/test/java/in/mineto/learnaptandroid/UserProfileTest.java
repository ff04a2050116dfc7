/*
 * Tests user profiles opened from the Explore tab, from the menu's report row and from follower
 * rows, using ProfileTestBase's helpers. Following and unfollowing are checked both on screen and
 * in the server's follow_user records. Reopening a profile must show the new follower count. The
 * user's own profile opens on its Report tab without a follow button, and a non-educator's profile
 * has no Educator tab. The offline case is passed to the shared helper with this screen's values.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import in.mineto.learnaptandroid.activities.categoryScreens.EducatorCategoryActivity;
import in.mineto.learnaptandroid.list_screens.ViewAllListActivity;
import in.mineto.learnaptandroid.profileScreens.EducatorFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's profile, reached from the Explore tab's educators and from user rows. */
@Config(qualifiers = "h3000dp")
public class UserProfileTest extends ProfileTestBase {
    @Test
    public void anotherUsersProfileShowsItsTabsAndFollowingReachesTheirFollowers() throws Exception {
        signIn(4, "rohan");
        View profile = openFromExplore("Vikram Shah");
        // These four texts come from separate parts of the profile. Waiting for all of them
        // ensures everything has loaded before the rest is checked at once.
        waitUntil(() -> texts(profile).containsAll(Arrays.asList("Follow", "Followers (2)", "1250", "Linear Equations")));
        assertTrue(texts(profile).containsAll(Arrays.asList("@vikram", "Maths and biology teacher", "Educator", "About", "Report",
                "Mathematics", "Algebra Essentials", "Has taught school mathematics and biology for twelve years.", "Asha Rao", "Meera Iyer")));
        clickText(profile, "Follow");
        waitUntil(() -> texts(profile).contains("Following"));
        // The server's follow_user sources for user 2 must now include user 4.
        assertTrue(server.store.sources("follow_user", 2).contains(4));
        // Opening the profile again from the home window loads it fresh, so the count rises from 2
        // to 3 and Rohan is listed.
        clickText(home.getWindow().getDecorView(), "Vikram Shah");
        View again = next().getWindow().getDecorView();
        waitUntil(() -> texts(again).containsAll(Arrays.asList("Followers (3)", "Rohan Das", "Following")));
    }

    @Test
    public void educatorTabOpensItsCategoryAndFullSearch() throws Exception {
        signIn(4, "rohan");
        View profile = openFromExplore("Vikram Shah");
        waitUntil(() -> texts(profile).contains("Mathematics"));
        clickText(profile, "Mathematics");
        Activity category = next();
        assertTrue(category instanceof EducatorCategoryActivity);
        waitUntil(() -> texts(category.getWindow().getDecorView()).containsAll(Arrays.asList("Branches", "Algebra", "Algebra Essentials", "Linear Equations")));
        // The educator fragment's fab, on the activity held in opened, leads to the full list
        // screen.
        for (Fragment f : ((AppCompatActivity) opened).getSupportFragmentManager().getFragments())
            if (f instanceof EducatorFragment) f.getView().findViewById(R.id.fab).performClick();
        assertTrue(next() instanceof ViewAllListActivity);
    }

    @Test
    public void menuReportRowOpensOwnProfileOnReportWithoutFollowButton() throws Exception {
        signIn(1, "asha");
        View root = startApp().getWindow().getDecorView();
        clickText(root, "My report");
        Activity own = next();
        waitUntil(() -> texts(own.getWindow().getDecorView()).containsAll(Arrays.asList("340", "Favourite categories")));
        TabLayout tabs = (TabLayout) own.findViewById(R.id.tablayout);
        // The user's own profile shows two tabs with Report selected. The follow row is hidden and
        // the fab is shown.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Report", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        assertEquals(View.GONE, own.findViewById(R.id.relativeFollow).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void unfollowAndAFollowerRowOpensTheirProfileWithoutEducatorTab() throws Exception {
        signIn(3, "meera");
        View profile = openFromExplore("Vikram Shah");
        waitUntil(() -> texts(profile).containsAll(Arrays.asList("Following", "Asha Rao")));
        // User 3 already follows user 2, so this tap unfollows and removes her from the server's
        // records.
        clickText(profile, "Following");
        waitUntil(() -> texts(profile).contains("Follow"));
        assertFalse(server.store.sources("follow_user", 2).contains(3));
        clickText(profile, "Asha Rao");
        View asha = next().getWindow().getDecorView();
        waitUntil(() -> texts(asha).contains("Favourite categories"));
        assertTrue(texts(asha).containsAll(Arrays.asList("@asha", "Following", "Recent courses", "Recent lessons", "Following (2)", "Followers (2)", "Algebra")));
        // User 1's profile has no Educator tab.
        assertFalse(texts(asha).contains("Educator"));
    }

    @Test
    public void followOfflineIsRefusedAndAFailedLoadOffersRetry() throws Exception {
        followOfflineIsRefusedAndAFailedLoadRetries("Vikram Shah", "follow_user", 2, "1250");
    }
}
