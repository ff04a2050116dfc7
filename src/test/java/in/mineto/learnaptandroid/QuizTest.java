/*
 * Drives a lesson's practice quiz through its screens against the test server's stored data:
 * starting, answering and checking, finishing and listing attempts, resuming, retrying after a
 * failed call, and refusing quiz types the app will not play. quizItem opens the item page where
 * every test begins. storedQuiz and lastAttempt read the server store directly, so a test can
 * change the quiz before pressing a button or check what an attempt saved.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w400dp-h3000dp")
public class QuizTest extends AppTest {

    /** The item page of the practice quiz of "Motion and Forces", opened from its lesson's content. */
    Activity quizItem() throws Exception {
        Activity lessonHome = openHomeLesson("Motion and Forces");
        // The quiz link is waited for before it is clicked, since it may not be on screen as soon
        // as the lesson opens.
        waitUntil(() -> texts(lessonHome.getWindow().getDecorView()).contains("Forces practice quiz"));
        clickText(lessonHome.getWindow().getDecorView(), "Forces practice quiz");
        Activity player = next();
        // Returns before the session starts, so a test can still change the stored quiz and have
        // the start use it.
        waitUntil(() -> texts(shownPage(player)).contains("Start new session"));
        return player;
    }

    /** The data's quiz 601 as the server keeps it. */
    JsonObject storedQuiz() {
        // Path to the quiz: section 13, its first item, that item's quiz object.
        return server.store.get("sections", 13).getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("quiz");
    }

    JsonObject lastAttempt() {
        List<JsonObject> attempts = server.store.list("quiz_attempts");
        // The last listed attempt is taken as the newest; with no attempt stored the index is -1
        // and get throws.
        return attempts.get(attempts.size() - 1);
    }

    @Test
    public void practiceQuizIsScoredAndListedAmongPreviousAttempts() throws Exception {
        Activity player = quizItem();
        press(shownPage(player), "Start new session");
        Activity quiz = next();
        waitUntil(() -> texts(shownPage(quiz)).contains("Newton"));
        // One list of options per question; the second question gets two options pressed before it
        // is checked.
        List<List<String>> answers = Arrays.asList(Arrays.asList("Newton"), Arrays.asList("Force", "Mass"), Arrays.asList("5 N"));
        // Only the first answer is right, so the attempt should score 1 correct and 2 incorrect
        // out of 3.
        List<String> verdicts = Arrays.asList("Correct", "Incorrect", "Incorrect");
        for (int i = 0; i < 3; i++) {
            for (String option : answers.get(i)) press(shownPage(quiz), option);
            press(shownPage(quiz), "Check answer");
            assertTrue(texts(shownPage(quiz)).contains(verdicts.get(i)));
            // The third question is the last, so Next is pressed only after the first two.
            if (i < 2) press(shownPage(quiz), "Next ");
        }
        assertTrue(texts(shownPage(quiz)).contains("F = m × a = 2 × 3 = 6 N."));
        confirmDialog();
        Activity review = next();
        // The attempt's counts are checked only once the store shows it completed, since saving
        // runs behind the screen.
        waitUntil(() -> lastAttempt().get("completed").getAsBoolean());
        assertEquals(1, lastAttempt().get("correct_questions_count").getAsInt());
        assertEquals(2, lastAttempt().get("incorrect_questions_count").getAsInt());
        waitUntil(() -> texts(review.getWindow().getDecorView()).contains("1/3"));

        press(review.getWindow().getDecorView(), "Done");
        // Robolectric does not pass the review's result back by itself, so it is handed to the
        // quiz, which then finishes.
        shadowOf(quiz).receiveResult(review.getIntent(), shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        assertTrue(quiz.isFinishing());
        press(shownPage(player), "Completed Sessions");
        press(shownPage(player), "Load more");
        waitUntil(() -> texts(shownPage(player)).containsAll(Arrays.asList("12 Mar 2024", "13 Mar 2024")));
        List<String> shown = texts(shownPage(player));
        // The first row starts two texts after the header. Each row spans six texts, so the number
        // is at row + 6i and the score at row + 6i + 3. Expected: attempt 3 scoring 1, then
        // attempt 2 scoring 3, then attempt 1 scoring 2.
        int row = shown.indexOf("Completed on") + 2;
        // rows of number, date, time, score, " / ", questions: the new attempt first, then the data's two
        for (int i = 0; i < 3; i++) assertEquals(Arrays.asList("3", "1", "2", "3", "1", "2").subList(2 * i, 2 * i + 2),
                Arrays.asList(shown.get(row + 6 * i), shown.get(row + 6 * i + 3)));
    }

    @Test
    public void resumedAttemptKeepsChoicesAndStarsForTheFilter() throws Exception {
        Activity player = quizItem();
        press(shownPage(player), "Start new session");
        Activity quiz = next();
        waitUntil(() -> texts(shownPage(quiz)).contains("Joule"));
        press(shownPage(quiz), "Joule");
        // Starring marks question 611; the star and the chosen option are both saved to the
        // attempt without a check.
        shownPage(quiz).findViewById(R.id.imageView_star).performClick();
        JsonObject answer = lastAttempt().getAsJsonObject("answers");
        waitUntil(() -> answer.has("611") && answer.getAsJsonObject("611").get("marked").getAsBoolean()
                && answer.getAsJsonObject("611").getAsJsonArray("selected_option_ids").size() == 1);
        // Leaving through the up button leaves the attempt unfinished, so the player then offers
        // to resume it.
        quiz.findViewById(R.id.imageView_buttonUp).performClick();
        assertTrue(quiz.isFinishing());

        press(shownPage(player), "Resume quiz");
        Activity resumed = next();
        waitUntil(() -> texts(shownPage(resumed)).contains("Check answer"));
        press(resumed.getWindow().getDecorView(), "Review");
        Activity review = next();
        List<String> shown = texts(review.getWindow().getDecorView());
        // The Marked filter counts one question, and choosing it leaves only question 1 in the
        // list.
        assertEquals("1", shown.get(shown.indexOf("Marked") + 1));
        press(review.getWindow().getDecorView(), "Marked");
        shown = texts(review.getWindow().getDecorView());
        assertTrue(shown.contains("Question 1"));
        assertFalse(shown.contains("Question 2"));
    }

    @Test
    public void failedCallShowsRetryAndAnEmptyFirstPageLeaves() throws Exception {
        Activity player = quizItem();
        // With the server stopped, the start fails and the quiz screen shows its retry overlay.
        server.stop();
        press(shownPage(player), "Start new session");
        Activity quiz = next();
        waitUntil(() -> quiz.findViewById(R.id.linearOverlayRetry).getVisibility() == View.VISIBLE);
        startServer();
        // The restarted server now has a quiz with no questions, so the retry gets an empty first
        // page and the screen closes with the error toast.
        storedQuiz().add("questions", new JsonArray());
        quiz.findViewById(R.id.imageOverlayRetry).performClick();
        waitUntil(quiz::isFinishing);
        assertEquals("Something is wrong. We are working hard to correct it. Check after sometime.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuizWithFewerQuestionsThanItsCountStillOpens() throws Exception {
        Activity player = quizItem();
        // Removing the third question leaves fewer questions than the quiz counts, yet the first
        // one still opens.
        storedQuiz().getAsJsonArray("questions").remove(2);
        press(shownPage(player), "Start new session");
        Activity quiz = next();
        waitUntil(() -> texts(shownPage(quiz)).contains("Newton"));
    }

    @Test
    public void onlyPracticeAndAssessmentQuizzesPlay() throws Exception {
        // The practice item becomes a survey and the final quiz becomes a practice quiz, and each
        // is refused with the same toast.
        storedQuiz().addProperty("quiz_type", "Survey");
        server.store.list("final_quizzes").get(0).addProperty("quiz_type", "Practice");
        Activity player = quizItem();
        press(shownPage(player), "Start new session");
        assertEquals("This quiz is not supported in mobile.", ShadowToast.getTextOfLatestToast());
        // Two Next presses walk the player on to the final quiz's page.
        press(shownPage(player), "Next");
        press(shownPage(player), "Next");
        waitUntil(() -> texts(shownPage(player)).contains("Start Final Quiz"));
        // The toast is reset so that the next check can pass only on a new toast.
        ShadowToast.reset();
        press(shownPage(player), "Start Final Quiz");
        assertEquals("This quiz is not supported in mobile.", ShadowToast.getTextOfLatestToast());
        // Neither refusal started a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
