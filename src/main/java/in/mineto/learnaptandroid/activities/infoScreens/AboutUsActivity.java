/*
 * Sets up the about screen: it inflates its layout, then gives the shared app bar the about title
 * from string resources.
 */
package in.mineto.learnaptandroid.activities.infoScreens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.views.CustomAppBar;

/**
 * The about screen: the app's name and description from string resources.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // This runs after setContentView so the bar can find its views under the content root; the
        // second text is passed empty.
        new CustomAppBar(findViewById(android.R.id.content)).setDetails(this, getString(R.string.about_us_title), "");
    }
}
