package in.mineto.learnaptandroid.utilities;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import in.mineto.learnaptandroid.models.User;

/**
 * This is special class to hold global instance of analytics (Google Analytics at this time)
 * Also provides global accessor to the instance as {@code analytics}.
 * We initialize/create global app instance at inside onCreate method which is the first step in lifecycle.
 */
public class LearnaptApplication extends MultiDexApplication {
    public static GoogleAnalytics analytics;
    public static Tracker tracker;

    public static CallbackManager callbackManager;


    @Override
    public void onCreate() {
        super.onCreate();
        // Palettes and analytics are set up before lesson memory is cleared and the session is
        // checked.
        LearnaptPalette.initiatePalettes(this);
        EventReporter.setupReporter(this);
        setupGA();
        initiateFB();

        //Clear any lesson data held in memory
        ActiveLessonManager.clearMemory();

        logoutIfRequired(this);


    }

    private void initiateFB() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    private void setupGA() {

        //Initializing analytics
        analytics = GoogleAnalytics.getInstance(this);
        //Setting Dispatch period
        analytics.setLocalDispatchPeriod(1800);
        //Initialize GA tracker to track the events
        tracker = analytics.newTracker("UA-00000000-0");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

    }

    /**This is helper method to check and may log out user from current session when API (endPoint) not same and also need SignIn is required*/
    private void logoutIfRequired(Context context) {
        // The user stays signed in when the stored API is empty or differs from the active
        // endpoint without a continued session, or when it matches with a continued session.
        Log.d("Writing Premium","in logoutIfRequired out of if");

        // last login by user api is diferent then current active api.
        if (
                (((!User.getLastLoginAPI(this).equals(RetrofitHelper.getActiveAPIEndpoint(context)))||(User.getLastLoginAPI(this).length() == 0))&& (!User.isSessionContinue(this)))
                        ||( (User.getLastLoginAPI(this).equals(RetrofitHelper.getActiveAPIEndpoint(context)))&&(User.isSessionContinue(this)))) {
            //Keep the current user signed in
        }
        else
        {
            // Log out the user
            if (User.getLastLoginAPI(this).length() != 0 && !User.getLastLoginAPI(this).equals(RetrofitHelper.getActiveAPIEndpoint(context))&&User.isSessionContinue(this)) {
                // Session data is erased only when the stored API is non-empty, differs from the
                // active endpoint, and the session-continue flag is set.
                User.eraseSessionData(this);
                Toast.makeText(this, "Please login again.", Toast.LENGTH_LONG).show();
            }
        }
        // When no API is stored, the current endpoint is recorded, so the next launch compares
        // against it.
        if(User.getLastLoginAPI(this).length() == 0)
        {
            User.setLoginAPI(this);//first time app running
        }
    }

}
