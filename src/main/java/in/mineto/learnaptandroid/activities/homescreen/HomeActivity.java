package in.mineto.learnaptandroid.activities.homescreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.startupscreens.LoginActivity;
import in.mineto.learnaptandroid.models.User;

/**
 * The app's start: hosts HomeActivityFragment (placed by its layout) when a session is stored,
 * else opens the login screen and finishes.
 */
public class HomeActivity extends AppCompatActivity {

    private static HomeActivityFragment currentFragment;
    private static MainHomeFragment currentMainHomeFragment;

    public static void setCurrentFragment(HomeActivityFragment fragment) {
        currentFragment = fragment;
    }

    public static void setCurrentMainHomeFragment(MainHomeFragment fragment) {
        currentMainHomeFragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!User.isSessionContinue(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once this screen closes, the fragments registered above are let go.
        if (isFinishing()) {
            currentFragment = null;
            currentMainHomeFragment = null;
        }
    }
}
