package in.mineto.learnaptandroid.activities.lessonScreens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.mineto.learnaptandroid.R;

/**
 * Hosts the lesson player layout (LessonPlayerFragment). The fragment reads the extras:
 * ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX, "sectionPos", "itemPos" and "landOnFinishScreen".
 */
public class LessonPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_player);
    }
}
