package in.mineto.learnaptandroid.activities.lessonScreens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import in.mineto.learnaptandroid.R;

/**
 * Shows an item's image full screen, with no title bar, through ItemFullScreenImageActivityFragment
 * (extras "activeLessonIndex", "sectionIndex", "itemIndex"; it returns scrollToNext / scrollToBack).
 */
public class ItemFullScreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_item_full_screen_image);
    }
}
