package in.mineto.learnaptandroid.profileScreens.userScreens.show;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.mineto.learnaptandroid.R;

/**
 * A user's profile, through ProfileActivityFragment. The extra keys below are filled by
 * User.getFillIntentDetails; EXTRA_TAB_REQUEST takes one of the TAB_* values. The About tab needs
 * its host to be its OnFragmentInteractionListener; nothing is sent to it.
 */
public class ProfileActivity extends AppCompatActivity implements AboutFragment.OnFragmentInteractionListener {

    public static final String EXTRA_USER_ID = "extraUserID";
    public static final String EXTRA_USER_FULL_NAME = "extraUserFullName";
    public static final String EXTRA_USER_POINTS = "extraUserPoints";
    public static final String EXTRA_USER_RANK = "extraUserRank";
    public static final String EXTRA_USER_THUMB = "extraUserThumb";
    public static final String EXTRA_USER_FIRST_NAME = "extraUserFirstName";
    public static final String EXTRA_USER_LAST_NAME = "extraUserLastName";
    public static final String EXTRA_USER_USER_NAME = "extraUserUserName";
    public static final String EXTRA_TAB_REQUEST = "extraTabRequest";

    public static final String TAB_ABOUT = "about";
    public static final String TAB_ACTIVITIES = "activities";
    public static final String TAB_REPORT = "report";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
