/*
 * Hosts the contact screen: its layout holds the fragment, so only the content view is set here.
 */
package in.mineto.learnaptandroid.activities.infoScreens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.mineto.learnaptandroid.R;

/**
 * Hosts the contact screen layout (ContactUsActivityFragment).
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity sets up no views of its own.
        setContentView(R.layout.activity_contact_us);
    }
}
