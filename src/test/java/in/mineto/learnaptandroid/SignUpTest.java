/*
 * Drives the sign-up form end to end against the server that AppTest provides. Each test reaches
 * the form through openSignUp, then fills it and submits it through fill. The first test checks
 * that a valid form creates a user, lands on the home screen, and that the same credentials sign
 * in again after logout. The second checks the local field errors, the server's duplicate errors
 * shown on their own fields, and the offline message. The server's user count proves that refused
 * forms create nothing.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.activities.homescreen.HomeActivity;
import in.mineto.learnaptandroid.activities.startupscreens.NewAccountActivity;
import in.mineto.learnaptandroid.models.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTest {

    /**
     * With no session, startApp leads to the login screen. The first next() returns that screen,
     * and the second returns the screen its sign-up button started, so the click must come between
     * them.
     */
    private Activity openSignUp() throws Exception {
        startApp();
        Activity login = next();
        login.findViewById(R.id.login_button_signup).performClick();
        return next();
    }

    /**
     * Every call sets all five fields, including empty strings, so earlier values never carry
     * over. The last name is not among them and must be set before the call.
     */
    private static void fill(Activity a, String first, String username, String email, String phone, String password) {
        ((EditText) a.findViewById(R.id.editText_firstName)).setText(first);
        ((EditText) a.findViewById(R.id.editText_userName)).setText(username);
        ((EditText) a.findViewById(R.id.editText_email)).setText(email);
        ((EditText) a.findViewById(R.id.editText_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.editText_password)).setText(password);
        a.findViewById(R.id.textView_signup).performClick();
    }

    /**
     * A null error is mapped to "", so a cleared field can be checked with a plain equals.
     */
    private static String error(Activity a, int layout) {
        CharSequence e = ((TextInputLayout) a.findViewById(layout)).getError();
        return e == null ? "" : e.toString();
    }

    @Test
    public void newAccountLandsOnHomeAndSignsInAgain() throws Exception {
        final Activity signUp = openSignUp();
        assertTrue(signUp instanceof NewAccountActivity);
        ((EditText) signUp.findViewById(R.id.editText_lastName)).setText("Kumar");
        fill(signUp, "Dev", "dev_k", "dev.kumar@example.com", "98765 43210", "devpass1");
        // A dialog shows while the request runs. The form then finishes itself once the account
        // exists.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(signUp::isFinishing);
        JsonObject created = server.store.findBy("users", "username", "dev_k");
        // The phone was typed as "98765 43210" but is stored as "+919876543210", with the space
        // dropped and the +91 prefix added.
        assertEquals("+919876543210", Store.str(created, "phone"));
        assertEquals("Kumar", Store.str(created, "last_name"));
        // The locally saved live user must carry the id the server assigned.
        assertEquals(Store.num(created, "id"), User.getLiveUser(app).getId());
        Activity home = next();
        assertTrue(home instanceof HomeActivity);
        assertEquals(5, ((TabLayout) home.findViewById(R.id.tablayout_parent)).getTabCount());

        // After logout the login screen is prefilled with the last username, so only the password
        // is typed.
        User.logout(home);
        final Activity login = next();
        assertEquals("dev_k", ((EditText) login.findViewById(R.id.login_edittext_login)).getText().toString());
        ((EditText) login.findViewById(R.id.login_edittext_password)).setText("devpass1");
        login.findViewById(R.id.login_button_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(Store.num(created, "id"), User.getLiveUser(app).getId());
    }

    @Test
    public void fieldErrorsShowTogetherAndServerErrorsOnTheirFields() throws Exception {
        final Activity signUp = openSignUp();
        // This baseline is compared again later to show that no refused submission added a user.
        int users = server.store.all("users").size();
        // All blank fields: each field's error is shown at once, rather than only the first one.
        fill(signUp, "", "", "", "", "");
        assertEquals("First Name, Please.", error(signUp, R.id.tl_firstName));
        assertEquals(app.getString(R.string.error_signUp_userName_blank), error(signUp, R.id.tl_userName));
        assertEquals(app.getString(R.string.error_signUp_email_blank), error(signUp, R.id.tl_email));
        assertEquals(app.getString(R.string.error_signUp_password_blank), error(signUp, R.id.tl_password));

        // "d" is too short, "dev@example" fails the email format and "12345" is too short, while
        // the first name's error clears.
        fill(signUp, "Dev", "d", "dev@example", "", "12345");
        assertEquals("", error(signUp, R.id.tl_firstName));
        assertEquals(app.getString(R.string.error_signUp_userName_short), error(signUp, R.id.tl_userName));
        assertEquals(app.getString(R.string.error_signUp_email_format), error(signUp, R.id.tl_email));
        assertEquals(app.getString(R.string.error_signUp_password_short), error(signUp, R.id.tl_password));
        fill(signUp, "Dev", "dev-k", "dev@example.com", "", "devpass1");
        assertEquals(app.getString(R.string.error_signUp_userName_format), error(signUp, R.id.tl_userName));
        assertEquals("", error(signUp, R.id.tl_password));
        // A trailing hyphen and an inner space both fail the same username format rule as "dev-k".
        for (String name : new String[]{"d-", "dev k"}) {
            fill(signUp, "Dev", name, "dev@example.com", "", "devpass1");
            assertEquals(app.getString(R.string.error_signUp_userName_format), error(signUp, R.id.tl_userName));
        }
        assertEquals(users, server.store.all("users").size());

        // "asha" and this email already belong to users in the store. The server's answers arrive
        // asynchronously, so the test waits for them.
        fill(signUp, "Dev", "asha", "vikram.shah@example.com", "", "devpass1");
        waitUntil(() -> error(signUp, R.id.tl_userName).equals("Username has already been taken"));
        assertEquals("Email has already been taken", error(signUp, R.id.tl_email));
        assertEquals(users, server.store.all("users").size());
        // The email field stays enabled, so the user can correct it and resubmit.
        assertTrue(signUp.findViewById(R.id.tl_email).isEnabled());

        // Offline, a valid form shows the connection error somewhere in the window and the screen
        // stays open.
        setOnline(false);
        fill(signUp, "Dev", "dev_k", "dev.kumar@example.com", "", "devpass1");
        waitUntil(() -> texts(signUp.getWindow().getDecorView()).contains(app.getString(R.string.error_learnapt_connection_undefined)));
        assertFalse(signUp.isFinishing());
    }
}
