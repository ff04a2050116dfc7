/*
 * Tests the home screen's Menu tab against the server's fixture users. openMenu starts the app and
 * taps "Menu". open taps a row, takes the started activity, waits for one expected text, and then
 * returns every text on that screen. tab reads the selected tab label of that same screen. The
 * fields home and opened carry the current home screen and the last opened screen between these
 * helpers, so open must run before tab. Dial, map, mail and web intents are read from the
 * application's started-activity queue and are never launched.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import in.mineto.learnaptandroid.activities.startupscreens.LoginActivity;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.profileScreens.userScreens.show.ProfileActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Menu tab's rows, contact us, about us and logging out. */
@Config(qualifiers = "h3000dp")
public class MenuTest extends AppTest {
    /**
     * home is set by openMenu and opened by open; assertions after those calls read them.
     */
    Activity home, opened;

    View openMenu() {
        home = startApp();
        // The whole window's decor view is returned, so later row taps search everything shown and
        // not only the menu fragment.
        View root = home.getWindow().getDecorView();
        clickText(root, "Menu");
        return root;
    }

    /** Taps the row and returns the texts of the screen it opens once it shows the text. */
    List<String> open(View menu, String row, String shows) throws Exception {
        clickText(menu, row);
        opened = next();
        View screen = opened.getWindow().getDecorView();
        // The screen loads asynchronously, so waiting on one known text keeps a partial list from
        // being returned; the texts are read again after the wait.
        waitUntil(() -> texts(screen).contains(shows));
        return texts(screen);
    }

    String tab() {
        TabLayout tabs = (TabLayout) opened.findViewById(R.id.tabLayout);
        // Label of the selected tab of the last opened screen; labels carry a count on a second
        // line, e.g. "Lessons\n(2)".
        return tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString();
    }

    @Test
    public void menuRowsOpenTheirScreensWithTheStandinsData() throws Exception {
        signIn(1, "asha");
        View menu = openMenu();
        List<String> shown = texts(menu);
        // The user's name anchors the check: its initials must come just before it and "View
        // profile" just after it in text order.
        int name = shown.indexOf("Asha Rao");
        assertEquals(Arrays.asList("AR", "Asha Rao", "View profile"), shown.subList(name - 1, name + 2));
        assertTrue(shown.containsAll(Arrays.asList("Connected Server URL:", "http://localhost:3000/v1")));

        // The profile counts as loaded once "340" shows; it must then hold the handle, the bio and
        // an About tab, and its intent carries user id 1.
        assertTrue(open(menu, "View profile", "340").containsAll(Arrays.asList("@asha", "Curious learner from Pune", "About")));
        assertEquals(1, opened.getIntent().getIntExtra(ProfileActivity.EXTRA_USER_ID, 0));
        assertTrue(open(menu, "Recent lessons", "Motion and Forces").contains("Linear Equations"));
        assertEquals("Lessons\n(2)", tab());
        assertTrue(open(menu, "Recent courses", "Foundations of Physics").contains("Algebra Essentials"));
        assertEquals("Courses\n(2)", tab());
        // Compared as a whole list, so the screen must show exactly the title, the owner, the
        // count and both lessons in this order.
        assertEquals(Arrays.asList("Favourite lessons", "Asha Rao", "2 lessons", "Linear Equations", "Motion and Forces"),
                open(menu, "Favourite lessons", "Motion and Forces"));
        // Only the first three texts are compared here; the course itself is only awaited, not
        // checked for position.
        assertEquals(Arrays.asList("Favourite courses", "Asha Rao", "1 course"), open(menu, "Favourite courses", "Algebra Essentials").subList(0, 3));
        assertTrue(open(menu, "About us", "About us").contains(app.getString(R.string.about_us_text)));
    }

    @Test
    public void contactUsFiresCallMapMailAndWebsiteIntents() throws Exception {
        signIn(1, "asha");
        View contact = openMenu();
        open(contact, "Contact us", "Write to us");
        // The contact screen's decor view replaces the menu root, so the later taps find the
        // contact rows.
        contact = opened.getWindow().getDecorView();
        clickText(contact, "+15550100");
        // started() pops one intent per call, so each assert must follow its tap one for one.
        assertEquals("android.intent.action.DIAL tel:+15550100", started());
        clickText(contact, "+15550101");
        assertEquals("android.intent.action.DIAL tel:+15550101", started());
        clickText(contact, "Find us");
        assertEquals("android.intent.action.VIEW http://maps.google.com/maps?q=loc:18.5204,73.8567 (Learnapt)", started());
        clickText(contact, "Visit our website");
        assertEquals("android.intent.action.VIEW http://localhost:3000", started());
        clickText(contact, "Write to us");
        // The mail tap starts an intent that wraps the real SENDTO intent in EXTRA_INTENT; its
        // subject and body include the user's name and id.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.SENDTO support@learnapt.example", mail.getAction() + " " + mail.getData().getSchemeSpecificPart());
        assertEquals("General Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hellow, I'm Asha Rao(1). Consider following feedback regarding app.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Pops the next started intent and joins its action and data with a space; if nothing was
     * started, the null intent makes this throw.
     */
    String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    @Test
    public void logoutAsksFirstThenLandsOnLoginAsTheOnlyScreenAndStaysThere() throws Exception {
        signIn(1, "asha");
        View menu = openMenu();
        // Clearing queued intents first lets the later null check prove that cancelling started
        // nothing.
        shadowOf(app).clearNextStartedActivities();
        clickText(menu, "Log out");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to log out of your account?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the dialog button posted before the state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(User.isSessionContinue(app));
        assertFalse(home.isFinishing());
        assertTrue(shadowOf(app).getNextStartedActivity() == null);

        clickText(menu, "Log out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent clears the task and starts a new one, so login is the only screen left;
        // the session ends and the live user's id reads 0.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertFalse(User.isSessionContinue(app));
        assertEquals(0, User.getLiveUser(app).getId());

        // A fresh launch then finishes its first screen and moves on to login, which shows the
        // logout was stored.
        assertTrue(startApp().isFinishing());
        assertTrue(next() instanceof LoginActivity);
    }
}
