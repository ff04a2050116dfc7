/*
 * Tests answering questions in the lesson player for "Motion and Forces". question() taps a
 * question in the lesson home's content and waits for the player page that shows it. press taps
 * options and the check button, and counting the server's question_attempts shows each answer
 * being recorded. One test grades a wrong single choice and a right double choice, checking the
 * stored option ids and the solution image. The other checks the choice limit and grading with the
 * server stopped.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w400dp-h3000dp")
public class QuestionTest extends AppTest {

    static final String FIRST_LAW = "Which law explains why passengers lurch forward when a bus brakes suddenly?";
    static final String AT_A_DISTANCE = "Which of these forces act at a distance?";

    /** The player at a question of "Motion and Forces", opened from the lesson's content. */
    Activity question(Activity lessonHome, String text) throws Exception {
        // The lesson content loads asynchronously, so its text is awaited before the tap; the
        // joined text of the shown page then confirms the player is at that question.
        waitUntil(() -> texts(lessonHome.getWindow().getDecorView()).contains(text));
        clickText(lessonHome.getWindow().getDecorView(), text);
        Activity player = next();
        waitUntil(() -> texts(shownPage(player)).toString().contains(text));
        return player;
    }

    /** The image of the solution panel that is shown (each option row has one). */
    static ImageView solutionImage(View page) {
        // Scans the option rows for the one solution holder that is shown; hidden panels are
        // skipped, and null is returned when none is open.
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View holder = rows.getChildAt(i).findViewById(R.id.relative_solutionImage);
            if (holder != null && holder.isShown()) return (ImageView) holder.findViewById(R.id.imageView_solution);
        }
        return null;
    }

    int attempts() {
        // Counts every stored attempt, whatever the user or question, so the expected totals
        // include attempts already there or made earlier in the test.
        return server.store.list("question_attempts").size();
    }

    @Test
    public void rightAndWrongAnswersShowTheirVerdictAndTheSolution() throws Exception {
        Activity lessonHome = openHomeLesson("Motion and Forces");
        Activity player = question(lessonHome, FIRST_LAW);
        press(shownPage(player), "Newton's second law");
        press(shownPage(player), "Check answer");
        List<String> shown = texts(shownPage(player));
        assertTrue(shown.containsAll(Arrays.asList("Incorrect", "CORRECT ANSWER", "YOUR ANSWER",
                "Bodies keep moving until a force stops them: that is inertia, Newton's first law.")));
        waitUntil(() -> attempts() == 2);
        // The attempt is sent asynchronously; the wrong answer is the second entry, and its
        // selected ids form a JSON array with the single chosen option.
        JsonObject wrong = server.store.list("question_attempts").get(1);
        assertEquals("[5012]", wrong.get("selected_option_ids").toString());

        // Back returns to the lesson home, which question() reuses to open the next question.
        player.onBackPressed();
        Activity next = question(lessonHome, AT_A_DISTANCE);
        press(shownPage(next), "Gravity");
        press(shownPage(next), "Magnetic force");
        press(shownPage(next), "Check answer");
        assertTrue(texts(shownPage(next)).containsAll(Arrays.asList("Correct", "Gravity and magnetism need no contact; friction and tension do.")));
        ImageView image = solutionImage(shownPage(next));
        // Picasso hands loaded images over in batches, after a delay on the looper clock
        waitUntil(() -> {
            // Each poll advances the looper clock by 50 ms, and the loop ends once the image is
            // set and the third attempt is stored.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return image.getDrawable() != null && attempts() == 3;
        });
        // Both chosen options are stored, in the order shown in the array.
        assertEquals("[5021,5022]", server.store.list("question_attempts").get(2).get("selected_option_ids").toString());
    }

    @Test
    public void checkWaitsForTheRequiredChoicesAndJudgesWithoutConnection() throws Exception {
        Activity player = question(openHomeLesson("Motion and Forces"), AT_A_DISTANCE);
        press(shownPage(player), "Gravity");
        // With one of two required choices picked, the check control reads "Choose two options",
        // and pressing it grades nothing.
        press(shownPage(player), "Choose two options");
        assertFalse(texts(shownPage(player)).contains("Incorrect"));
        press(shownPage(player), "Magnetic force");
        press(shownPage(player), "Friction");
        // A third choice is refused with a toast, so the selection stays at two.
        assertEquals("Can not select more than 2 options. Tap again on selected option to deselect.", ShadowToast.getTextOfLatestToast());

        // With the server stopped, grading still shows a verdict; once graded, further taps only
        // report that the answer was already assessed.
        server.stop();
        press(shownPage(player), "Check answer");
        assertTrue(texts(shownPage(player)).contains("Correct"));
        press(shownPage(player), "Gravity");
        assertEquals("Already assessed", ShadowToast.getTextOfLatestToast());
    }
}
