package in.mineto.learnaptandroid.profileScreens.userScreens.edit;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.mineto.learnaptandroid.R;

/**
 * Edits the signed-in user's profile, through EditProfileActivityFragment.
 */
public class EditProfileActivity extends AppCompatActivity {

    /**
     * Int extra: the tab to open first.
     */
    public static final String TARGET_TAB_INDEX = "targetTabIndex";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
    }
}
