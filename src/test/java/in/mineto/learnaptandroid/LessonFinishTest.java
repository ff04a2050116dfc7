/*
 * Tests the finish page reached from a lesson home's "Lesson completed" link, and the report page
 * reached from "View full report". Each test opens a lesson home through openHomeLesson and works
 * the player's shown page by its texts. It then checks both the screen and the server store, such
 * as the lesson's completed flag read by completed. Further tests stop the server, hold its
 * connection while the player is destroyed, or mark a course paid in the store. That store is
 * shared state, so a test must change it before it opens the lesson it affects.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import in.mineto.learnaptandroid.activities.lessonScreens.reports.LessonFinishFragment;

import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs on a screen 400dp wide and 3000dp tall.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class LessonFinishTest extends AppTest {

    /**
     * Reads the "completed" flag from the store's view of the lesson for user 1. A view without
     * that key makes get return null, so this throws rather than returning false.
     */
    boolean completed(int lesson) {
        return server.store.lessonView(server.store.get("lessons", lesson), 1).get("completed").getAsBoolean();
    }

    /** The player at a link of the lesson's content. */
    Activity playerAt(Activity lessonHome, String link) throws Exception {
        // Content arrives asynchronously, so the link is clicked only after its text is on screen;
        // next() then gives the activity the click started.
        waitUntil(() -> texts(lessonHome.getWindow().getDecorView()).contains(link));
        clickText(lessonHome.getWindow().getDecorView(), link);
        return next();
    }

    @Test
    public void finishLessonOfCourseThenOpenTheNextLesson() throws Exception {
        Activity lessonHome = openHomeLesson("Linear Equations");
        // In the lesson called "Linear Equations" the store's lesson is id 6, which is the id
        // completed(6) checks below.
        Activity player = playerAt(lessonHome, "Lesson completed");
        waitUntil(() -> texts(shownPage(player)).contains("You have completed this lesson"));
        // Besides its message, the finish page names the course and its next lesson.
        assertTrue(texts(shownPage(player)).containsAll(Arrays.asList("Algebra Essentials", "Quadratic Equations")));
        // Each toggle waits for the page to change before reading the store, so the assertion sees
        // the result of the server round trip.
        press(shownPage(player), "Mark as incomplete");
        waitUntil(() -> texts(shownPage(player)).contains("Mark lesson as complete"));
        assertFalse(completed(6));
        press(shownPage(player), "Mark lesson as complete");
        waitUntil(() -> texts(shownPage(player)).contains("You have completed this lesson"));
        assertTrue(completed(6));

        // Tapping the next lesson's title finishes the player with a result for the lesson home.
        press(shownPage(player), "Quadratic Equations");
        assertTrue(player.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the player's
        // result code and intent are handed to the lesson home here.
        shadowOf(lessonHome).receiveResult(player.getIntent(), shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertTrue(lessonHome.isFinishing());
        // The lesson home finishes in response and starts the next lesson, which is checked by a
        // line of its content.
        Activity nextLesson = next();
        waitUntil(() -> texts(nextLesson.getWindow().getDecorView()).contains("Three ways to solve a quadratic equation."));
    }

    @Test
    public void completedFinalQuizCompletesTheLesson() throws Exception {
        // "Motion and Forces" is lesson 1 in the store, which completed(1) checks later.
        Activity player = playerAt(openHomeLesson("Motion and Forces"), "Forces practice quiz");
        waitUntil(() -> texts(shownPage(player)).contains("Start new session"));
        // a practice session begun and left on the way must not take the final quiz's result
        press(shownPage(player), "Start new session");
        // next() is the practice session's activity, and backing out leaves that session
        // unfinished.
        next().onBackPressed();
        // Two "Next" presses move the player from the practice quiz's page to the final quiz's
        // page.
        press(shownPage(player), "Next");
        press(shownPage(player), "Next");
        waitUntil(() -> texts(shownPage(player)).contains("Start Final Quiz"));
        // While the final quiz is pending, the page offers no manual "Mark lesson as complete".
        assertFalse(texts(shownPage(player)).contains("Mark lesson as complete"));
        press(shownPage(player), "Start Final Quiz");
        Activity quiz = next();
        waitUntil(() -> texts(shownPage(quiz)).contains("Second law"));
        // There is one list of options per question, and the third question takes two choices.
        List<List<String>> answers = Arrays.asList(Arrays.asList("Second law"), Arrays.asList("the same body"),
                Arrays.asList("Friction", "Normal force"), Arrays.asList("zero"));
        for (List<String> answer : answers) {
            for (String option : answer) press(shownPage(quiz), option);
            // The inner loop taps each option of the answer. "Next " with its trailing space moves
            // on, and after the fourth answer, found by reference, there is no next question.
            if (answer != answers.get(3)) press(shownPage(quiz), "Next ");
        }
        // Confirms the submission, which starts the review activity returned by next().
        confirmDialog();
        Activity review = next();
        // Waits until both the store and the player page show completion, since they update
        // separately.
        waitUntil(() -> completed(1) && texts(shownPage(player)).contains("You have completed this lesson"));
        assertTrue(texts(review.getWindow().getDecorView()).containsAll(Arrays.asList("Attempt summery", "3/4")));
        assertTrue(texts(shownPage(player)).contains("Review final quiz"));
    }

    /**
     * Returns true when any fragment found by fragmentsIn is a LessonFinishFragment whose view
     * exists, meaning the page has been created and not just added.
     */
    private static boolean finishPageIn(FragmentActivity a) {
        for (Fragment f : fragmentsIn(a.getSupportFragmentManager())) if (f instanceof LessonFinishFragment && f.getView() != null) return true;
        return false;
    }

    @Test
    public void leavingTheFinishPageBeforeItsAnswerComes() throws Exception {
        Activity lessonHome = openHomeLesson("Linear Equations");
        waitUntil(() -> texts(lessonHome.getWindow().getDecorView()).contains("Lesson completed"));
        clickText(lessonHome.getWindow().getDecorView(), "Lesson completed");
        // The intent is taken rather than started through next(), so the player can be built with
        // a controller whose lifecycle the test drives.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // From here the server is held, so the finish page's request gets no answer before the
        // player goes away.
        Socket held = holdServer();
        ActivityController<? extends FragmentActivity> player = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent).setup();
        assertTrue(finishPageIn(player.get()));
        // Pause, stop and destroy run while the request is still pending.
        player.pause().stop().destroy();
        // Closing the held socket lets the late answer arrive. settle() then runs it against the
        // destroyed page, and the test passes if nothing throws.
        held.close();
        settle();
    }

    @Test
    public void failedMarkShowsRetry() throws Exception {
        Activity player = playerAt(openHomeLesson("Linear Equations"), "Lesson completed");
        waitUntil(() -> texts(shownPage(player)).contains("Mark as incomplete"));
        // With the server stopped, the mark request fails and the page shows its retry image.
        server.stop();
        press(shownPage(player), "Mark as incomplete");
        // The retry view is looked up before it shows, so the wait polls that same view's
        // visibility.
        View retry = shownPage(player).findViewById(R.id.imageViewRetry);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        startServer();
        retry.performClick();
        // After the retry the page again reads "You have completed this lesson" and the store
        // still has the lesson completed, so the failed mark did not change it.
        waitUntil(() -> texts(shownPage(player)).contains("You have completed this lesson"));
        assertTrue(completed(6));
    }

    @Test
    public void paidCourseGatesTheFinishPageAndTheReport() throws Exception {
        // Course 2, the course of "Linear Equations", becomes paid before the lesson home loads.
        server.store.get("courses", 2).addProperty("paid", true);
        Activity lessonHome = openHomeLesson("Linear Equations");
        String message = "This lesson is part of the course, Algebra Essentials. This course is a paid course. To start this course, get latest version of app from the playstore.";
        // Both links are checked the same way: the paid-course dialog appears and no activity
        // starts.
        for (String link : new String[]{"Lesson completed", "View full report"}) {
            waitUntil(() -> texts(lessonHome.getWindow().getDecorView()).contains(link));
            // Resetting first makes getLatestDialog return only the dialog opened by this click.
            ShadowDialog.reset();
            clickText(lessonHome.getWindow().getDecorView(), link);
            assertEquals(message, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void reportListsItemsByTypeAndOpensThePlayerAtATappedItem() throws Exception {
        Activity lessonHome = openHomeLesson("Motion and Forces");
        waitUntil(() -> texts(lessonHome.getWindow().getDecorView()).contains("View full report"));
        clickText(lessonHome.getWindow().getDecorView(), "View full report");
        Activity report = next();
        List<String> shown = texts(report.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Quizzes", "Forces practice quiz", "Pictures", "A free body diagram",
                "Videos", "Newton's first law in action", "PDFs", "Laws of motion notes")));
        // Each type's heading comes before its items, as seen with "Pictures" and the image item.
        assertTrue(shown.indexOf("Pictures") < shown.indexOf("A free body diagram"));
        clickText(report.getWindow().getDecorView(), "A free body diagram");
        // Tapping a report item opens the player at that item, whose title shows on its page.
        Activity player = next();
        waitUntil(() -> texts(shownPage(player)).contains("A free body diagram"));
    }
}
