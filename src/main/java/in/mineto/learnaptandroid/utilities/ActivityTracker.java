package in.mineto.learnaptandroid.utilities;

import android.content.Context;
import android.util.Log;

/**
 * Records what the user did in a lesson (e.g. "visited_item", "started_video",
 * "commented_on_item") on a target of the given type and id. There is no server call for this, so
 * it goes to the log.
 */
public class ActivityTracker {
    private static final String TAG = "ActivityTracker";

    public static void logActivity(Context context, int lessonID, int targetID, String action, String targetType) {
        Log.d(TAG, action + " " + targetType + ":" + targetID + " lesson:" + lessonID);
    }
}
