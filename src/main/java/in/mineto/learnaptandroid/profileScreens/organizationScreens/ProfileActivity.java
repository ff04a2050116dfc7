/*
 * Shows an organization's profile screen by setting activity_organization_profile as its content.
 * The constants are the keys and tab value that callers put into the launching intent.
 */
package in.mineto.learnaptandroid.profileScreens.organizationScreens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.mineto.learnaptandroid.R;

/**
 * An organization's profile, through ProfileActivityFragment. The extra keys below are filled by
 * Organization.getFillIntentDetails; EXTRA_TAB_REQUEST takes TAB_ABOUT.
 */
public class ProfileActivity extends AppCompatActivity {

    /**
     * onCreate here reads none of these extras; it only sets the layout, so anything that uses
     * them must read them from the activity's intent.
     */
    public static final String EXTRA_ORGANIZATION_ID = "extraORGANIZATIONID";
    public static final String EXTRA_ORGANIZATION_FULL_NAME = "extraORGANIZATIONFullName";
    public static final String EXTRA_ORGANIZATION_THUMB = "extraORGANIZATIONThumb";
    public static final String EXTRA_TAB_REQUEST = "extraTabRequest";

    public static final String TAB_ABOUT = "about";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_profile);
    }
}
