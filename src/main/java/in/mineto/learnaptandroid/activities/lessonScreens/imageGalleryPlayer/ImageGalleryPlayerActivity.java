/*
 * Hosts the full-screen image gallery player: onCreate removes the title bar and sets the
 * full-screen window flag before inflating the gallery layout. The EXTRA_ constants are intent
 * keys for the lesson, section, gallery item and target position. A static field holds a gallery
 * fragment that other code can reach through the static getter and setter.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import in.mineto.learnaptandroid.R;

public class ImageGalleryPlayerActivity extends AppCompatActivity {

    public static final String EXTRA_ACTIVE_LESSON_INDEX="activeLessonIndex";
    public static final String EXTRA_SECTION_INDEX="sectionIndex";
    public static final String EXTRA_GALLERY_ITEM_INDEX="itemIndex";
    public static final String EXTRA_TARGET_POSITION="targetPosition";

    /**
     * Static, so it is shared by all instances and outlives any one activity; it holds whatever
     * was last passed to the setter, and nothing here clears it.
     */
    public static ImageGalleryPlayerFragment currentGalleryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_gallery_player);
    }

    public static ImageGalleryPlayerFragment getCurrentGalleryFragment() {
        return currentGalleryFragment;
    }

    public static void setCurrentGalleryFragment(ImageGalleryPlayerFragment currentGalleryFragment) {
        ImageGalleryPlayerActivity.currentGalleryFragment = currentGalleryFragment;
    }
}
