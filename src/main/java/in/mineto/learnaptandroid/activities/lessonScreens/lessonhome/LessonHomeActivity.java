/*
 * Hosts the lesson home screen. Its static helpers open it with an index into ActiveLessonManager
 * rather than the lesson object itself, and going back suspends that lesson's tasks and removes
 * the lesson from the manager.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.lessonhome;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;

public class LessonHomeActivity extends AppCompatActivity{

    public static String EXTRA_TARGET_SECTION_POSITION = "targetSectionPosition", EXTRA_TARGET_ITEM_POSITION = "targetItemPosition";
    public static String EXTRA_TARGET_SECTION_INDEX = "targetSectionIndex", EXTRA_TARGET_ITEM_INDEX = "targetItemIndex", EXTRA_TARGET_SUB_ITEM_INDEX = "targetSubItemIndex";
    public static int EXTRA_REQUEST_OPEN_NEW_LESSON = 11, RESULT_OPEN_NEW_LESSON = 22;
    public static String EXTRA_NEXT_LESSON_ACTIVE_ID = "newLessonActiveID";

    /**
     * Registers the lesson with ActiveLessonManager and puts the returned index in the intent, so
     * the screen finds the lesson by that index. FLAG_ACTIVITY_NEW_TASK allows a context that is
     * not an activity to start it.
     */
    public static void openLesson(Context context, Lesson lesson){
        Intent lessonScreenIntent = new Intent(context, LessonHomeActivity.class);
        int activeIndex = ActiveLessonManager.addNewActiveLesson(lesson);
        Log.d("LessonHomeActivity", " Index generated is " + activeIndex);
        lessonScreenIntent.putExtra(ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX, activeIndex);
        lessonScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(lessonScreenIntent);
        }else{
            context.startActivity(lessonScreenIntent);
        }
    }

    /**
     * Opens a lesson that is already registered, reusing its index without adding a new entry.
     */
    public static void openLessonForActiveIndex(Context context, int activeIndex){
        Intent lessonScreenIntent = new Intent(context, LessonHomeActivity.class);
        Log.d("LessonHomeActivity", " Index generated is " + activeIndex);
        lessonScreenIntent.putExtra(ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX, activeIndex);
        lessonScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(lessonScreenIntent);
        }else{
            context.startActivity(lessonScreenIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_home);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed; getIntent still returns the launching intent, so the
        // index can still be read.
        cleanData();
    }

    public void cleanData(){
        // -1 marks an intent that carries no index, and then nothing is cleaned. Otherwise the
        // lesson's ongoing tasks are suspended if it is still present, and its index is removed
        // from the manager in either case.
        int lessonIndex = getIntent().getIntExtra(ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX, -1);
        if(lessonIndex != -1){
            Lesson lesson = ActiveLessonManager.getLesson(lessonIndex);
            if(lesson != null){
                lesson.suspendAllOnGoingTask();
            }
            ActiveLessonManager.removeLesson(lessonIndex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
