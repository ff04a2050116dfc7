/*
 * Drives comment flows on lesson items through the player set up by the base class. It covers
 * posting a comment, replying from the replies screen and carrying the result back, upvotes,
 * comments on a gallery image, and behaviour when the server is down or the device is offline.
 * Rows are found by their text inside list views, and results are checked both on screen and in
 * the server's store. Activities the app starts are built by hand from the started intents, since
 * Robolectric only records them.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.activities.lessonScreens.AllRepliesActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.StandaloneComment;
import in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer.ImageGalleryPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments under an item of the player, their replies and upvotes, and a gallery image's comments (user 2). */
@Config(qualifiers = "w400dp-h3000dp")
public class CommentsTest extends LessonPlayerBase {

    /** The list row (comment, reply, ...) showing this text. */
    static View row(View root, String text) {
        // A view counts as a row when its parent is a RecyclerView; each view is checked before
        // its children, so among nested rows the outer one that contains the text is returned.
        if (root.getParent() instanceof RecyclerView && texts(root).contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String upvotes(View row) {
        // Reads the first upvote count view inside the row, as shown text rather than a number.
        return ((TextView) row.findViewById(R.id.textView_upvoteCount)).getText().toString();
    }

    /** Opens the compose dialog of a screen and types the text; returns the dialog's view. */
    View compose(AppCompatActivity screen, View root, String text) throws Exception {
        clickText(root, "Add a comment");
        // An always-true condition returns after a single idle of the main looper, which is enough
        // for the dialog fragment to be shown.
        waitUntil(() -> true);
        // The dialog is reached through its fragment tag; it must already be added, or the lookup
        // returns null.
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Compose comment")).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.editText_comment)).setText(text);
        return dialog;
    }

    JsonObject lastComment() {
        List<JsonObject> all = server.store.list("comments");
        // The last entry of the store's comments list, read as the one just posted.
        return all.get(all.size() - 1);
    }

    ActivityController<AllRepliesActivity> replies(String comment, int button) throws Exception {
        // The button's click starts the replies screen for a result; the test takes that intent
        // and builds the activity itself.
        row(page().getView(), comment).findViewById(button).performClick();
        Intent intent = shadowOf(player.get()).getNextStartedActivityForResult().intent;
        ActivityController<AllRepliesActivity> replies = Robolectric.buildActivity(AllRepliesActivity.class, intent).setup();
        // Ready once the replies list shows any text.
        waitUntil(() -> !texts(replies.get().findViewById(R.id.recyclerView)).isEmpty());
        return replies;
    }

    /** Leaves the replies screen with its back arrow and hands its result to the player. */
    void back(ActivityController<AllRepliesActivity> replies) throws Exception {
        replies.get().findViewById(R.id.imageview_up).performClick();
        // Hands over the result code and data the replies screen set, so the player's result
        // handling updates its list as it would on a device.
        shadowOf(player.get()).receiveResult(new Intent(app, AllRepliesActivity.class), shadowOf(replies.get()).getResultCode(), shadowOf(replies.get()).getResultIntent());
        waitUntil(() -> true);
    }

    @Test
    public void commentAndReplyStayAfterReloadAndUpvoteCounts() throws Exception {
        play(11, 101);
        waitUntil(() -> row(page().getView(), "Can someone explain net force once more?") != null);
        assertTrue(texts(page().getView()).containsAll(Arrays.asList("2 Comments", "Nice explanation of balanced forces!", "View all replies")));

        View dialog = compose(player.get(), page().getView(), "   ");
        // Text made only of spaces leaves submit disabled.
        assertFalse(dialog.findViewById(R.id.button_submit).isEnabled());
        ((EditText) dialog.findViewById(R.id.editText_comment)).setText("Friction is a force too");
        dialog.findViewById(R.id.button_submit).performClick();
        waitUntil(() -> row(page().getView(), "Friction is a force too") != null);
        assertTrue(texts(page().getView()).contains("3 Comments"));
        // Posted comments are stored against the item that was open, 101 here.
        assertEquals(101, lastComment().get("item_id").getAsInt());

        // "Reply" opens the replies with the keyboard; the posted reply comes back to the item's list.
        ActivityController<AllRepliesActivity> replies = replies("Can someone explain net force once more?", R.id.linear_reply);
        ((EditText) replies.get().findViewById(R.id.editText_comment)).setText("Thanks, that clears it up");
        replies.get().findViewById(R.id.imageView_send).performClick();
        waitUntil(() -> texts(replies.get().findViewById(R.id.recyclerView)).contains("Thanks, that clears it up"));
        // The reply goes to the comment with id 5 in the data, the same comment whose upvotes are
        // checked below.
        assertEquals(5, lastComment().get("parent_id").getAsInt());
        back(replies);
        assertTrue(texts(row(page().getView(), "Thanks, that clears it up")).contains("Vikram Shah"));

        View comment = row(page().getView(), "Can someone explain net force once more?");
        comment.findViewById(R.id.linear_upvote).performClick();
        // The count rises on screen right away; the store is checked only after waiting.
        assertEquals("1", upvotes(comment));
        waitUntil(() -> server.store.get("comments", 5).getAsJsonArray("upvoter_ids").size() == 1);

        // A reload from the app's start shows all of it from the server.
        play(11, 101);
        waitUntil(() -> row(page().getView(), "Friction is a force too") != null);
        assertTrue(texts(page().getView()).containsAll(Arrays.asList("3 Comments", "Thanks, that clears it up")));
        assertEquals("1", upvotes(row(page().getView(), "Can someone explain net force once more?")));
    }

    @Test
    public void viewAllRepliesReturnsChangesAndGalleryImageComments() throws Exception {
        play(11, 101);
        waitUntil(() -> row(page().getView(), "View all replies") != null);
        ActivityController<AllRepliesActivity> replies = replies("View all replies", R.id.relativeHolder);
        View list = replies.get().findViewById(R.id.recyclerView);
        assertTrue(texts(list).containsAll(Arrays.asList("Nice explanation of balanced forces!", "Agreed, the examples make it easy.", "The tug of war example clicked for me.")));
        row(list, "Agreed, the examples make it easy.").findViewById(R.id.linear_upvote).performClick();
        // Comment 3 is the upvoted reply; back() then shows the new count in the item's list.
        waitUntil(() -> server.store.get("comments", 3).getAsJsonArray("upvoter_ids").size() == 1);
        back(replies);
        assertEquals("1", upvotes(row(page().getView(), "Agreed, the examples make it easy.")));

        // The gallery's first image: its own comments, and a new one on that image.
        for (int i = 0; i < 4; i++) tap(R.id.linear_next);
        tap(R.id.linear_action);
        Activity gallery = Robolectric.buildActivity(ImageGalleryPlayerActivity.class, started(ImageGalleryPlayerActivity.class)).setup().get();
        // The first image's comment count opens its own comment screen.
        clickText(gallery.getWindow().getDecorView(), "1 Comment");
        AppCompatActivity comments = (AppCompatActivity) Robolectric.buildActivity(StandaloneComment.class, started(StandaloneComment.class)).setup().get();
        View screen = comments.getWindow().getDecorView();
        waitUntil(() -> texts(screen).contains("Love this photo of the rocket launch."));
        compose(comments, screen, "What a launch").findViewById(R.id.button_submit).performClick();
        waitUntil(() -> texts(screen).containsAll(Arrays.asList("What a launch", "2 Comments")));
        // The new comment is stored against image 111.
        assertEquals(111, lastComment().get("item_image_id").getAsInt());
    }

    @Test
    public void emptyListFailedReplyAndNoConnection() throws Exception {
        play(11, 102);
        waitUntil(() -> row(page().getView(), "Great demonstration in this video.") != null);
        ActivityController<AllRepliesActivity> replies = replies("Great demonstration in this video.", R.id.linear_reply);
        EditText reply = (EditText) replies.get().findViewById(R.id.editText_comment);
        reply.setText("Agreed");
        // Stopping the server makes sending the reply fail.
        server.stop();
        replies.get().findViewById(R.id.imageView_send).performClick();
        waitUntil(() -> replies.get().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // After the failure the progress bar hides, the input and send button are usable again,
        // and the typed reply is kept for another try.
        assertTrue(reply.isEnabled() && replies.get().findViewById(R.id.imageView_send).isClickable());
        assertEquals("Agreed", reply.getText().toString());
        back(replies);

        tap(R.id.linear_next);
        // The next item has no comments, so the empty message shows.
        assertTrue(texts(page().getView()).contains("No comment added yet. Be the first one to comment."));
        setOnline(false);
        compose(player.get(), page().getView(), "Hello").findViewById(R.id.button_submit).performClick();
        // Offline, submitting shows the no-connection toast at once and leaves the compose dialog
        // open.
        assertEquals(app.getString(R.string.error_learnapt_connection_unavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(player.get().getSupportFragmentManager().findFragmentByTag("Compose comment").isAdded());
    }
}
