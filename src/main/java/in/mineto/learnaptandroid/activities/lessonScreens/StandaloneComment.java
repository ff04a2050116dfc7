package in.mineto.learnaptandroid.activities.lessonScreens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.mineto.learnaptandroid.R;

/**
 * Comments on one image of an image gallery item, through StandaloneCommentFragment (extras
 * Lesson.ARG_ACTIVE_LESSON_INDEX, ARG_SECTION_POSITION, ARG_ITEM_POSITION, ARG_SUB_ITEM_POSITION).
 */
public class StandaloneComment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standalone_comment);
    }
}
