package in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.mineto.learnaptandroid.R;

/**
 * Hosts the quiz review layout (QuizReviewActivityFragment), which reads the "doSubmit?" extra and
 * returns QuizPlayerActivity.RESULT_DONE.
 */
public class QuizReviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_review);
    }
}
