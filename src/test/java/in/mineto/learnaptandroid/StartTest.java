/*
 * Checks that starting without a session finishes the first screen and opens the login screen with
 * its fields and button.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import in.mineto.learnaptandroid.activities.startupscreens.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void startWithoutSessionShowsLogin() throws Exception {
        Activity home = startApp();
        assertTrue(home.isFinishing());
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        assertNotNull((EditText) login.findViewById(R.id.login_edittext_login));
        assertNotNull((EditText) login.findViewById(R.id.login_edittext_password));
        assertNotNull((Button) login.findViewById(R.id.login_button_login));
    }
}
