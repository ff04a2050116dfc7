/*
 * Drives the login screen against the local server held in the inherited server field. A helper
 * opens the screen that follows app start, fills both fields, and reads the error label only while
 * it is visible. One test signs in, checks the busy state, the stored user and the home tabs, then
 * logs out and expects the login name to be kept. Another walks through blank, rejected and
 * offline submissions. The third reruns the application's onCreate and expects a session tied to
 * another server address to be dropped.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import in.mineto.learnaptandroid.activities.homescreen.HomeActivity;
import in.mineto.learnaptandroid.activities.startupscreens.LoginActivity;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.AppStorageAgent;
import in.mineto.learnaptandroid.utilities.LearnaptApplication;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * The first screen started is taken as the login screen; this is only called before any
     * signIn, so no session is stored and the launch forwards to login.
     */
    private Activity openLogin() throws Exception {
        startApp();
        return next();
    }

    private static void type(Activity a, String login, String password) {
        ((EditText) a.findViewById(R.id.login_edittext_login)).setText(login);
        ((EditText) a.findViewById(R.id.login_edittext_password)).setText(password);
    }

    /**
     * Gives null instead of old text while the label is hidden, so waitUntil callers keep polling
     * until the expected message is actually visible.
     */
    private static String error(Activity a) {
        TextView label = a.findViewById(R.id.login_textView_errorMsg);
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
    }

    @Test
    public void signInFromStartLandsOnHomeTabsAndStays() throws Exception {
        final Activity login = openLogin();
        type(login, "asha", "secret123");
        login.findViewById(R.id.login_button_login).performClick();
        // Checked right after the click, before any response arrives: the progress overlay is up
        // and the password field is disabled while the request runs.
        assertEquals(View.VISIBLE, login.findViewById(R.id.relative_progress).getVisibility());
        assertFalse(login.findViewById(R.id.login_edittext_password).isEnabled());
        // Login finishes itself once the server accepts, so polling isFinishing waits for the
        // asynchronous request rather than for a fixed time.
        waitUntil(login::isFinishing);
        // The server's user 1 is now the stored live user, and the session is flagged as not a
        // social login.
        assertEquals(1, User.getLiveUser(app).getId());
        assertFalse(User.getSocialLoginFlag(app));
        Activity home = next();
        assertTrue(home instanceof HomeActivity);
        assertEquals(5, ((TabLayout) home.findViewById(R.id.tablayout_parent)).getTabCount());

        // With a session stored, a fresh launch keeps its first screen, so the app stays signed
        // in.
        assertFalse(startApp().isFinishing());
        // Logging out from home leads back to login with the last login name prefilled.
        User.logout(home);
        Activity again = next();
        assertTrue(again instanceof LoginActivity);
        assertEquals("asha", ((EditText) again.findViewById(R.id.login_edittext_login)).getText().toString());
    }

    @Test
    public void errorsShowAndUnfreeze() throws Exception {
        // A touch screen, as on a phone: Enter in the last field then reaches the activity instead of moving focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        final Activity login = openLogin();
        type(login, "asha", "");
        login.findViewById(R.id.login_button_login).performClick();
        // A blank password is rejected locally with the resource message, so the label can be read
        // at once without waiting.
        assertEquals(app.getString(R.string.error_login_loginDetail_blank), error(login));

        type(login, "asha.rao@example.com", "wrong");
        // Focus must be on the password field so that the Enter key events, reaching the activity
        // in touch mode, submit the form.
        login.findViewById(R.id.login_edittext_password).requestFocus();
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The server's rejection text is shown as sent; afterwards the button is re-enabled and
        // the overlay becomes INVISIBLE rather than GONE.
        waitUntil(() -> "Invalid login or password.".equals(error(login)));
        assertTrue(login.findViewById(R.id.login_button_login).isEnabled());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.relative_progress).getVisibility());

        // Offline, the connection message is searched across the whole window, since it may not be
        // in the error label, and the login screen stays open.
        setOnline(false);
        type(login, "asha", "secret123");
        login.findViewById(R.id.login_button_login).performClick();
        waitUntil(() -> texts(login.getWindow().getDecorView()).contains(app.getString(R.string.error_learnapt_connection_unavailable)));
        assertFalse(login.isFinishing());
    }

    @Test
    public void sessionOfAnotherServerIsDroppedAtStart() throws Exception {
        signIn(1, "asha");
        ((LearnaptApplication) app).onCreate();
        // A stored session survives a plain rerun of the application's onCreate.
        assertTrue(User.isSessionContinue(app));
        assertFalse(startApp().isFinishing());

        // Recording a different server as the last login API makes the next onCreate end the
        // session with a toast, so the launch screen finishes and moves on.
        AppStorageAgent.setSharedStoreString(User.KEY_LAST_LOGIN_API, "http://old.example.com", app);
        ((LearnaptApplication) app).onCreate();
        assertFalse(User.isSessionContinue(app));
        assertEquals("Please login again.", ShadowToast.getTextOfLatestToast());
        assertTrue(startApp().isFinishing());
    }
}
