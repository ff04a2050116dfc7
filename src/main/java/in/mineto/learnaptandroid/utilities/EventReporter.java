/*
 * Sends lesson analytics events through a static Google Analytics tracker; setupReporter does
 * nothing, so an event is sent only after GATracker has been assigned.
 */
package in.mineto.learnaptandroid.utilities;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class EventReporter {
    public static Tracker GATracker = null; //GA4
    public static GoogleAnalytics GAanalytics; //GA4

    public static String CATEGORY_LESSON = "Lesson";
    public static String ACTION_STARTED = "started";

    static String TAG = "GA_analytics";

    public static void setupReporter(Context context) {
    }

    /**
     * Sends one event with category Lesson, action started and the lesson ID as its value; with no
     * tracker it only writes the debug log line.
     */
    public static void reportLessonStarted(int lessonID) {
        if (GATracker != null)
            GATracker.send(new HitBuilders.EventBuilder()
                    .setCategory(CATEGORY_LESSON)
                    .setAction(ACTION_STARTED)
                    .setValue(lessonID)
                    .build()
            );
        Log.d("GAv4", "reportFileTouch");
    }

}
