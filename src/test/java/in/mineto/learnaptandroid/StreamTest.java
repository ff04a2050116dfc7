/*
 * Tests the activity stream reached through Menu then My activities, and the YouTube link reader.
 * showStream stores the fragment in stream, which rows, swipe and the tests then read, so it must
 * run first. comment adds a server comment built from comment 12 with its own id, author, text and
 * time. Several tests replace ShadowPausedAsyncTask's executor to choose when background loads
 * run. Each restores a thread-per-task executor before it ends.
 */
package in.mineto.learnaptandroid;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.activities.homescreen.StreamFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivity;
import in.mineto.learnaptandroid.activities.support_screens.YouTubeVideoPlayer;
import in.mineto.learnaptandroid.profileScreens.userScreens.show.ProfileActivity;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.YouttubeLinkTester;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The activity stream, opened from the menu, and the YouTube link reader. */
@Config(qualifiers = "w400dp-h3000dp")
public class StreamTest extends LessonPlayerBase {
    /**
     * Set by showStream and replaced on each call; it is null until the first call.
     */
    StreamFragment stream;

    /** Opens the stream from the app's start: Menu, then My activities. */
    View showStream() throws Exception {
        View home = startApp().getWindow().getDecorView();
        clickText(home, "Menu");
        clickText(home, "My activities");
        AppCompatActivity host = next();
        assertEquals("My activities", host.getTitle().toString());
        // The fragment is found by its container id in the host activity.
        stream = (StreamFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_stream);
        return stream.getView();
    }

    int rows() {
        RecyclerView.Adapter adapter = ((RecyclerView) stream.getView().findViewById(R.id.recyclerView)).getAdapter();
        // Before the adapter is attached this returns 0, so wait conditions can poll it before the
        // first load.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    void comment(int id, int user, String content, String at) {
        // deepCopy keeps the stored comment 12 unchanged. Fields not overridden here, such as
        // where the comment belongs, come from it.
        JsonObject c = server.store.get("comments", 12).deepCopy();
        c.addProperty("id", id);
        c.addProperty("user_id", user);
        c.addProperty("content", content);
        c.addProperty("created_at", at);
        server.store.add("comments", c);
    }

    @Test
    public void streamListsFollowedPeoplesCommentsNewestFirstWithOnePostedInTheApp() throws Exception {
        // The comment is posted through the lesson player so that it reaches the server the way
        // the app sends it.
        play(11, 101);
        clickText(page().getView(), "Add a comment");
        waitUntil(() -> true);
        View dialog = ((DialogFragment) player.get().getSupportFragmentManager().findFragmentByTag("Compose comment")).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.editText_comment)).setText("Friction is a force too");
        dialog.findViewById(R.id.button_submit).performClick();
        waitUntil(() -> texts(page().getView()).contains("Friction is a force too"));

        // User 1 follows the commenter, so the comment just posted appears in her stream.
        signIn(1, "asha");
        View list = showStream();
        waitUntil(() -> texts(list).contains("Vikram Shah: \"Friction is a force too\""));
        List<String> shown = texts(list);
        // There are 7 rows. The newest item comes first: its heading, then the quoted text and the
        // item title, then the next item's heading. The last-but-one text is the oldest comment.
        assertEquals(7, rows());
        assertEquals(Arrays.asList("Vikram Shah commented in Motion and Forces", "Vikram Shah: \"Friction is a force too\"", "What is a force?",
                "Meera Iyer commented in Quadratic Equations"), Arrays.asList(shown.get(0), shown.get(2), shown.get(3), shown.get(4)));
        assertEquals("Meera Iyer: \"Nice explanation of balanced forces!\"", shown.get(shown.size() - 2));
        list.findViewById(R.id.imageView_icon).performClick();
        // The first row's icon opens the commenter's profile, user 2.
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra(ProfileActivity.EXTRA_USER_ID, 0));
        // A row opens its lesson at the commented item.
        list.findViewById(R.id.relative_holder).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(11, opened.getIntExtra(LessonHomeActivity.EXTRA_TARGET_SECTION_INDEX, 0));
        assertEquals(101, opened.getIntExtra(LessonHomeActivity.EXTRA_TARGET_ITEM_INDEX, 0));
    }

    @Test
    public void streamPagesShowsNewerItemsInItsBubbleAndHasItsEmptyAndRetryStates() throws Exception {
        signIn(1, "asha");
        // Fifteen comments by user 2, dated day 10 to day 24 of one month, so "Note 14" is newest.
        // Waiting for 21 rows covers them and the rows already in her stream.
        for (int i = 0; i < 15; i++) comment(100 + i, 2, "Note " + i, "2024-04-" + (10 + i) + "T08:00:00.000Z");
        View list = showStream();
        waitUntil(() -> rows() == 21);
        assertEquals("Vikram Shah: \"Note 14\"", texts(list).get(2));
        comment(200, 3, "Fresh thought", "2024-05-01T08:00:00.000Z");
        // Making the fragment visible triggers a refresh. It adds the new item but leaves the top
        // row in place and offers it in the bubble instead.
        stream.setUserVisibleHint(true);
        waitUntil(() -> rows() == 22);
        // Half a second of idling shows that no automatic scroll moved "Note 14" from the top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Vikram Shah: \"Note 14\"", texts(list).get(2));
        // Tapping the bubble scrolls to the newest item.
        clickText(list, "1 new item");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Meera Iyer: \"Fresh thought\"", texts(list).get(2));

        signIn(2, "vikram");
        // With the server stopped, user 2's stream fails to load and shows retry. The server
        // restarts on the same port with the same data before the tap, and retry then reaches her
        // empty stream.
        server.stop();
        View failed = showStream();
        View retry = failed.findViewById(R.id.imageview_retry);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        server = Server.start(3000, new File("src/test/resources/testdata.json"));
        retry.performClick();
        waitUntil(() -> texts(failed).contains("Your stream items will start appearing here."));
    }

    /** Pulls the list down, as a swipe does. */
    void swipe() {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(stream.getView().findViewById(R.id.swipeRefreshLayout))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void refreshesEndWhenTheHeadItemIsGoneAndASwipeAfterAQuietRefreshScrollsUp() throws Exception {
        signIn(1, "asha");
        comment(100, 2, "Latest", "2024-05-01T08:00:00.000Z");
        View list = showStream();
        waitUntil(() -> texts(list).contains("Vikram Shah: \"Latest\""));
        int shown = rows();
        TextView bubble = list.findViewById(R.id.textView_bubble);

        // a quiet refresh finds nothing new; a swipe then finds one item and scrolls to it, with no new-items bubble
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With tasks run inline, this refresh completes during the idle call and finds nothing, so
        // the swipe is the call that fetches comment 101.
        stream.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        comment(101, 3, "Fresh thought", "2024-05-02T08:00:00.000Z");
        swipe();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(shown + 1, rows());
        // A swipe scrolls to what it found, so the bubble stays empty.
        assertEquals("", bubble.getText().toString());
        ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(r).start());

        // the head item is deleted on the server before a newer one comes: the refresh stops at the next item held
        server.store.remove("comments", 101);
        comment(102, 2, "Third thought", "2024-05-03T08:00:00.000Z");
        stream.setUserVisibleHint(true);
        // Comment 101 was removed on the server but stays in the list, so the list grows by only
        // the new comment 102.
        waitUntil(() -> rows() == shown + 2);
        assertEquals("1 new item", bubble.getText().toString());

        // every item held is gone from the server and two new ones come: the refresh ends at its short page
        for (JsonObject c : server.store.list("comments")) c.addProperty("user_id", 1);
        comment(103, 3, "Last thought", "2024-05-04T08:00:00.000Z");
        comment(104, 2, "Very last thought", "2024-05-05T08:00:00.000Z");
        stream.setUserVisibleHint(true);
        waitUntil(() -> bubble.getText().toString().equals("2 new items"));
        // None of the rows already shown are removed; the list grows by these two.
        assertEquals(shown + 4, rows());
    }

    @Test
    public void aSecondPageEndCallWhileAPageLoadWaitsStartsNoOtherLoad() throws Exception {
        signIn(1, "asha");
        for (int i = 0; i < 15; i++) comment(100 + i, 2, "Note " + i, "2024-04-" + (10 + i) + "T08:00:00.000Z");
        List<Runnable> held = new ArrayList<>();
        // Background tasks are only collected here, so each load runs when the test starts it.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        showStream();
        // A copy is iterated so the loop stays fixed even if held grows meanwhile.
        for (Runnable r : new ArrayList<>(held)) new Thread(r).start();
        // Eleven rows means the first page is shown. The next page's load is then queued in held
        // and never started.
        waitUntil(() -> rows() == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int pending = held.size();
        // the trigger row is bound again, as a second layout pass does, while the next page still waits
        stream.onPageEndReached();
        assertEquals(pending, held.size());
        ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(r).start());
    }

    @Test
    public void linkReaderFindsTheIdsOfItsLinksAndOfTheLinkAVideoItemPlays() throws Exception {
        // System.out is swapped so the reader's printed lines can be compared. The finally block
        // restores it even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            YouttubeLinkTester.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Each printed line pairs a URL with the id read from it, covering the watch, embed,
        // short-link and scheme-less forms. \R splits on any line break.
        assertEquals(Arrays.asList("for URL:https://www.youtube.com/watch?v=6FWUjJF1ai0&feature=fried_spam is :6FWUjJF1ai0",
                "for URL:https://www.youtube.com/embed/lMXzrUIQSfA?feature=oembed is :lMXzrUIQSfA",
                "for URL:https://youtu.be/n4Q1GM_lr94 is :n4Q1GM_lr94",
                "for URL:youtube.com/watch?v=6FWUjJF1ai0 is :6FWUjJF1ai0"), Arrays.asList(printed.toString().trim().split("\\R")));
        // A channel URL holds no video id, so the reader returns null.
        assertEquals(null, LearnaptUtil.getIDfromVideoURL("https://www.youtube.com/channel"));

        // The video item's player loads a URL into the WebView that is the first child of its
        // content view. The id read from that URL must match the item's stored video id.
        play(11, 102);
        tap(R.id.linear_action);
        YouTubeVideoPlayer video = Robolectric.buildActivity(YouTubeVideoPlayer.class, started(YouTubeVideoPlayer.class)).setup().get();
        String link = shadowOf((WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
        assertEquals(item().getItemVideo().getYoutubeVideoId(), LearnaptUtil.getIDfromVideoURL(link));
    }
}
