/*
 * Tests organization profiles reached two ways: by tapping an educator in the Explore tab through
 * the inherited openFromExplore, and through organization search. Each is checked against the
 * server store's follow links. One test follows, uses the contact card, and checks the follower
 * count on a second visit. Another unfollows and shows that an organization without educator
 * content gets only an About tab. The last runs the shared offline and retry scenario on the
 * follow_organization link of organization 1.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;

import in.mineto.learnaptandroid.activities.support_screens.WebTab;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An organization's profile, reached from the Explore tab's educators and from search results. */
@Config(qualifiers = "h3000dp")
public class OrganizationProfileTest extends ProfileTestBase {
    @Test
    public void organizationShowsItsTabsFollowingAndContactCard() throws Exception {
        signIn(4, "rohan");
        View profile = openFromExplore("Lumen Academy");
        // The profile loads in parts, so the wait covers the follow button, the counter, the
        // website and a course before the fixed texts are checked.
        waitUntil(() -> texts(profile).containsAll(Arrays.asList("Follow", "Followers (2)", "http://lumen.example", "Foundations of Physics")));
        assertTrue(texts(profile).containsAll(Arrays.asList("Organization", "Science and language courses for school students", "Educator", "About",
                "Science", "Lumen Academy builds short, clear lessons in science and English for classes 6 to 12.", "Asha Rao", "Meera Iyer")));
        clickText(profile, "Follow");
        waitUntil(() -> texts(profile).contains("Following"));
        // Following records user 4 as a source of the follow_organization link to organization 1.
        assertTrue(server.store.sources("follow_organization", 1).contains(4));

        // The phone and mail rows start DIAL and SENDTO intents, which are read from the started
        // queue.
        clickText(profile, "+912240000000");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+912240000000", dial.getDataString());
        clickText(profile, "hello@lumen.example");
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("hello@lumen.example", mail.getData().getSchemeSpecificPart());
        clickText(profile, "http://lumen.example");
        // The website opens in the app's own web screen, titled with the organization name and
        // loading the same URL.
        Activity web = next();
        assertTrue(web instanceof WebTab);
        assertTrue(texts(web.getWindow().getDecorView()).contains("Lumen Academy"));
        assertEquals("http://lumen.example", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // Opening the organization again from home gives a fresh profile, where the count rises
        // from 2 to 3 and the follower list includes Rohan.
        clickText(home.getWindow().getDecorView(), "Lumen Academy");
        View again = next().getWindow().getDecorView();
        waitUntil(() -> texts(again).containsAll(Arrays.asList("Followers (3)", "Rohan Das", "Following")));
    }

    @Test
    public void unfollowFromSearchAndAnOrganizationThatIsNoEducatorHasOnlyAbout() throws Exception {
        signIn(1, "asha");
        View root = startApp().getWindow().getDecorView();
        clickText(root, "Search in Organizations");
        View search = next().getWindow().getDecorView();
        // Waiting for Riverbank School, which is opened later, makes sure the search results have
        // loaded.
        waitUntil(() -> texts(search).contains("Riverbank School"));
        clickText(search, "Lumen Academy");
        View lumen = next().getWindow().getDecorView();
        waitUntil(() -> texts(lumen).contains("Following"));
        // Asha starts as a follower of Lumen, so the button reads Following; tapping it unfollows
        // and removes the link from user 1.
        clickText(lumen, "Following");
        waitUntil(() -> texts(lumen).contains("Follow"));
        assertFalse(server.store.sources("follow_organization", 1).contains(1));

        // The search screen's views stay attached, so another result can be tapped from them to
        // start the next profile.
        clickText(search, "Riverbank School");
        Activity riverbank = next();
        waitUntil(() -> texts(riverbank.getWindow().getDecorView()).contains("office@riverbank.example"));
        TabLayout tabs = (TabLayout) riverbank.findViewById(R.id.tablayout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("About", tabs.getTabAt(0).getText());
        assertTrue(texts(riverbank.getWindow().getDecorView()).containsAll(Arrays.asList("Follow", "A day school in Nashik")));
    }

    @Test
    public void followOfflineIsRefusedAndAFailedLoadOffersRetry() throws Exception {
        followOfflineIsRefusedAndAFailedLoadRetries("Lumen Academy", "follow_organization", 1, "Followers (2)");
    }
}
