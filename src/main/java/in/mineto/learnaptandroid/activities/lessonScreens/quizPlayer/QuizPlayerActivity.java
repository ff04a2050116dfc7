/*
 * Hosts the quiz player screen by inflating its layout, and declares the intent extra keys and the
 * request and result codes shared with other screens; the review fragment finishes this activity
 * with RESULT_DONE when its exit button is tapped.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.mineto.learnaptandroid.R;

public class QuizPlayerActivity extends AppCompatActivity {
    public static final String EXTRA_LESSON_ID = "lessonID";
    public static final int EXTRA_REQUEST_DONE = 21;
    /**
     * Result code set by the review fragment's exit button just before it finishes the activity.
     */
    public static final int RESULT_DONE = 1;
    public static String EXTRA_ATTEMPT_JSON="attemptJson";
    public static String EXTRA_QUIZ_JSON = "quizJson";
    public static String EXTRA_DIRECT_REVIEW="review";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_player);

    }
}
