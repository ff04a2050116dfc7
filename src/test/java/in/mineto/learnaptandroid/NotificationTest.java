/*
 * Tests the home screen's fourth tab, the notification list, against records kept in the server's
 * store. openTab starts or takes a home screen, selects tab index 3, and waits until the
 * fragment's recycler shows rows. row finds a laid-out row by its text, shows looks for a
 * consecutive run of texts, and options waits for the long-press dialog fragment tagged "TITLE".
 * openTab, or the retry test directly, sets home and tabs, and every other helper reads them, so
 * that setup runs first. notification() writes records straight into the store, so data can be
 * seeded before or after the app loads it.
 */
package in.mineto.learnaptandroid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.activities.homescreen.HomeActivity;
import in.mineto.learnaptandroid.activities.homescreen.NotificationFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayer;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.profileScreens.userScreens.show.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Notifications tab. A tall screen lays out whole lists. */
@Config(qualifiers = "h3000dp")
public class NotificationTest extends AppTest {
    /**
     * Set by openTab, or directly in the retry test; read by fragmentView, options and icon.
     */
    private AppCompatActivity home;
    private TabLayout tabs;

    @Test
    public void notificationsShowMarkAllReadAndOpenTheirItem() throws Exception {
        signIn(3, "meera");
        View list = openTab();
        // shows needs consecutive order, so each row's text, then its timestamp, then the next
        // row's initials pins both the order of the list and the shown times.
        assertTrue(shows(list, "Asha Rao upvoted your comment on The discriminant", "2024-03-14T09:00:00.000Z",
                "AR", "Asha Rao replied to your comment on a photo in Forces around us", "2024-03-13T12:00:05.000Z",
                "VS", "Vikram Shah replied to your comment on What is a force?"));
        // Opening the tab marks everything read: the tab icon becomes ic_notifications_white_24dp,
        // the stored unread count drops to 0, and the server records 4 to 6 as seen.
        waitUntil(() -> icon() == R.drawable.ic_notifications_white_24dp);
        assertEquals(0, User.getLiveUser(app).getUnreadNotificationsCount());
        for (int id : new int[]{4, 5, 6}) assertTrue(server.store.get("notifications", id).get("seen").getAsBoolean());
        // back on the tab, a new unread notification reloads the list
        notification(3, "user_upvoted_comment", "Vikram Shah upvoted your comment", 7).addProperty("seen", false);
        notification(3, "user_upvoted_comment", "Asha Rao upvoted your comment on <b>F</b> & m", 7);
        // Selecting another tab and then this one again re-enters the notification tab; the wait
        // also needs record 7 to be marked seen on the server.
        tabs.getTabAt(0).select();
        tabs.getTabAt(3).select();
        waitUntil(() -> shows(list, "Vikram Shah upvoted your comment") && server.store.get("notifications", 7).get("seen").getAsBoolean());
        assertTrue(shows(list, "Asha Rao upvoted your comment on <b>F</b> & m"));

        // The tap clears the record's action_pending flag on the server, and the lesson home it
        // opens is taken by next().
        row(list, "Asha Rao replied to your comment on a photo in Forces around us").performClick();
        waitUntil(() -> !server.store.get("notifications", 6).get("action_pending").getAsBoolean());
        next();
        // the lesson home opens the player at the notified section (2nd) and item (1st of it)
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(LessonPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("sectionPos", -1));
        assertEquals(0, player.getIntExtra("itemPos", -1));
    }

    @Test
    public void longPressOffersMarkOpenProfileAndDelete() throws Exception {
        signIn(1, "asha");
        View list = openTab();
        // no sender and no item: only mark and delete
        row(list, "Lumen Academy published Light and Optics").performLongClick();
        View options = options();
        // The first label follows action_pending: notification 3 starts with it false, so "Mark as
        // undone" shows, and tapping it sets the flag to true.
        assertEquals(Arrays.asList("Mark as undone", "Delete"), texts(options));
        options.findViewById(R.id.linear_optionRead).performClick();
        waitUntil(() -> server.store.get("notifications", 3).get("action_pending").getAsBoolean());

        row(list, "Vikram Shah replied to your comment on Slope and intercept").performLongClick();
        options = options();
        // With a sender and an item, the dialog adds "Open item" and "Open profile" between the
        // mark and delete options.
        assertEquals(Arrays.asList("Mark as done", "Open item", "Open profile", "Delete"), texts(options));
        options.findViewById(R.id.linear_optionRead).performClick();
        waitUntil(() -> !server.store.get("notifications", 2).get("action_pending").getAsBoolean());
        // Reopening the dialog after the change shows the flipped label, so the row has taken up
        // the new flag.
        row(list, "Vikram Shah replied to your comment on Slope and intercept").performLongClick();
        options = options();
        assertEquals("Mark as undone", texts(options).get(0));
        options.findViewById(R.id.linear_optionOpenProfile).performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // Open profile starts the profile screen with the sender's id, which is 2 for this record.
        assertEquals(2, profile.getIntExtra(ProfileActivity.EXTRA_USER_ID, -1));

        row(list, "Meera Iyer commented on What is a force? in Motion and Forces").performLongClick();
        options().findViewById(R.id.linear_optionDelete).performClick();
        // Deleting must both remove record 1 from the store and drop its row, while the other rows
        // stay.
        waitUntil(() -> server.store.find("notifications", 1) == null
                && !shows(list, "Meera Iyer commented on What is a force? in Motion and Forces"));
        assertTrue(shows(list, "Vikram Shah replied to your comment on Slope and intercept"));
    }

    @Test
    public void optionsDialogOpenAtARotationClosesWithIt() throws Exception {
        signIn(1, "asha");
        // A controller-built home lets recreate() simulate a configuration change; openTab takes
        // it instead of launching a new one.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        View list = openTab(controller.get());
        row(list, "Lumen Academy published Light and Optics").performLongClick();
        options();
        controller.recreate();
        home = controller.get();
        // Idling lets fragment restoration on the recreated activity finish, so the lookup sees
        // that the TITLE dialog was not restored.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("TITLE"));
    }

    @Test
    public void deleteAllAfterConfirmationLeavesNoNotificationYet() throws Exception {
        signIn(1, "asha");
        View list = openTab();
        // The delete-all control sits outside the list, so the root view is searched for it.
        clickText(list.getRootView(), "Delete all notifications");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete all notifications?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shows(list, "No notification yet"));
        // Only user 1's records are removed; the other users' 3 records remain, and the delete-all
        // control disappears along with the rows.
        assertTrue(server.store.list("notifications").stream().noneMatch(n -> n.get("user_id").getAsInt() == 1));
        assertEquals(3, server.store.list("notifications").size());
        assertFalse(shows(list.getRootView(), "Delete all notifications"));
    }

    @Test
    public void pagesOfFifteenAndTapsWithoutTarget() throws Exception {
        // Sixteen published records plus one upvote for user 2 exceed one page of fifteen; each
        // title must appear exactly once, so paging neither drops nor repeats rows.
        for (int i = 1; i <= 16; i++) notification(2, "new_lesson_published", "Published " + i, 3);
        // With lesson_id 0, this upvote has no lesson to open.
        notification(2, "user_upvoted_comment", "Upvote on a removed lesson", 0);
        signIn(2, "vikram");
        View list = openTab();
        waitUntil(() -> shows(list, "Published 1"));
        for (int i = 1; i <= 16; i++) assertEquals(1, Collections.frequency(texts(list), "Published " + i));

        // a type the app doesn't open does nothing; a known one without its lesson says so
        row(list, "Published 3").performClick();
        // No started intent and no toast together show that the tap on an unhandled type was
        // ignored.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        row(list, "Upvote on a removed lesson").performClick();
        assertEquals("We are working on problem. Try after sometime.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedFirstPageShowsRetryAndEmptyListSaysSo() throws Exception {
        signIn(2, "vikram");
        // With the server stopped before launch, the first page fails and the retry image shows
        // instead of the list.
        server.stop();
        home = (AppCompatActivity) startApp();
        tabs = (TabLayout) home.findViewById(R.id.tablayout_parent);
        tabs.getTabAt(3).select();
        View retry = fragmentView().findViewById(R.id.imageview_retry);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        // The server restarts on the same port from the same fixture; user 2 has no records there,
        // so after retry the empty text shows and the delete-all control stays hidden.
        server = Server.start(3000, new File("src/test/resources/testdata.json"));
        retry.performClick();
        waitUntil(() -> shows(fragmentView(), "No notification yet"));
        assertFalse(shows(fragmentView(), "Delete all notifications"));
    }

    /**
     * Builds a record for the given user with sender 1, zero section and item, and seen and
     * action_pending both true. The seconds of created_at are the store's next id plus 10, so
     * later records get later times: if nextId gives 7, the seconds are 17. Callers may edit the
     * returned object after adding it, as the unseen record above does.
     */
    private JsonObject notification(int user, String type, String text, int lesson) {
        JsonObject n = new JsonObject();
        n.addProperty("user_id", user);
        n.addProperty("notification_type", type);
        n.addProperty("plain_content", text);
        n.addProperty("sender_id", 1);
        n.addProperty("lesson_id", lesson);
        n.addProperty("section_id", 0);
        n.addProperty("item_id", 0);
        n.addProperty("seen", true);
        n.addProperty("action_pending", true);
        n.addProperty("created_at", "2024-01-01T00:00:" + (10 + server.store.nextId("notifications")) + ".000Z");
        return server.store.add("notifications", n);
    }

    /** Starts the app and opens the Notifications tab; gives its list once loaded. */
    private View openTab() throws Exception {
        return openTab((AppCompatActivity) startApp());
    }

    /** Opens the Notifications tab of a started home screen; gives its list once loaded. */
    private View openTab(AppCompatActivity started) throws Exception {
        home = started;
        tabs = (TabLayout) home.findViewById(R.id.tablayout_parent);
        tabs.getTabAt(3).select();
        View list = fragmentView().findViewById(R.id.recyclerView);
        // Both visibility and at least one row text are required, so a visible but still empty
        // list does not count as loaded.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && !texts(list).isEmpty());
        return list;
    }

    private View fragmentView() {
        // Finds the notification fragment among the home's fragments rather than by id, and fails
        // the test if the tab was never created.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof NotificationFragment) return f.getView();
        throw new AssertionError("no notification tab");
    }

    private int icon() {
        // The icon is identified by the resource id its drawable was created from, which is how
        // the read state is observed.
        return shadowOf(tabs.getTabAt(3).getIcon()).getCreatedFromResId();
    }

    /** The shown options dialog of a long press. */
    private View options() throws InterruptedException {
        // The dialog fragment is added after the long press returns, so it is awaited before its
        // view is read.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("TITLE") != null);
        return home.getSupportFragmentManager().findFragmentByTag("TITLE").getView();
    }

    /** The notification row showing this text. */
    private static View row(View list, String text) {
        RecyclerView r = (RecyclerView) list;
        // Only laid-out children are searched, which is why the tall screen matters; a row outside
        // the laid-out area fails here.
        for (int i = 0; i < r.getChildCount(); i++) if (texts(r.getChildAt(i)).contains(text)) return r.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View root, String... seq) {
        // Matches seq as a contiguous run within the texts in order, so both order and adjacency
        // count; with one text it is a plain contains check.
        return Collections.indexOfSubList(texts(root), Arrays.asList(seq)) >= 0;
    }
}
