/*
 * Tests Facebook and Google sign-in from the login screen. signInWith taps a provider button and
 * runs SignInActivity with the intent the login screen started for a result, until it finishes. It
 * then runs a hook that can change the server or the connection, and feeds the result code and
 * intent back to the login screen. The tests cover signing in a linked account, creating a new
 * one, the dialog offered when the email already has an account, and the failure toasts. After
 * each failure the login button stays enabled and no session is kept.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.facebook.Profile;
import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.activities.homescreen.HomeActivity;
import in.mineto.learnaptandroid.activities.startupscreens.RecoverPasswordActivity;
import in.mineto.learnaptandroid.models.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import standin.client.SignInActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialLoginTest extends AppTest {

    /** Taps a sign-in button, lets the stand-in sign-in screen answer, then hands its result back to the login screen. */
    private void signInWith(Activity login, int button, Runnable beforeResult) throws Exception {
        login.findViewById(button).performClick();
        // Reading the started-for-result intent takes it from the shadow's queue. The same intent
        // is passed back with the result.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        final Activity signIn = Robolectric.buildActivity(SignInActivity.class, request.intent).setup().get();
        waitUntil(signIn::isFinishing);
        // The hook runs after sign-in has answered but before the login screen sees the answer, so
        // its changes affect only the app's own server call that follows.
        beforeResult.run();
        shadowOf(login).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    }

    private Activity openLogin() throws Exception {
        startApp();
        return next();
    }

    /**
     * Success means the login screen finished, the live user has the given email, and both the
     * social-login and session flags are set. The next screen must be the home screen with its
     * five tabs.
     */
    private void landsOnHome(Activity login, String email) throws Exception {
        waitUntil(login::isFinishing);
        assertEquals(email, User.getLiveUser(app).getEmail());
        assertTrue(User.getSocialLoginFlag(app));
        assertTrue(User.isSessionContinue(app));
        Activity home = next();
        assertTrue(home instanceof HomeActivity);
        assertEquals(5, ((TabLayout) home.findViewById(R.id.tablayout_parent)).getTabCount());
    }

    @Test
    public void facebookSignsInLinkedAccount() throws Exception {
        Activity login = openLogin();
        signInWith(login, R.id.fb_login_button, () -> { });
        landsOnHome(login, "rohan.das@example.com");
        // The Facebook account in the test data resolves to the existing user 4.
        assertEquals(4, User.getLiveUser(app).getId());
    }

    @Test
    public void googleSignsUpNewAccount() throws Exception {
        Activity login = openLogin();
        int users = server.store.all("users").size();
        signInWith(login, R.id.google_login_button, () -> { });
        landsOnHome(login, "nisha.kapoor@example.com");
        // No user has this Google id yet, so the sign-in creates one: the user count rises by one
        // and the new record's id becomes the live user's.
        JsonObject created = server.store.findBy("users", "google_id", "g-2001");
        assertEquals(users + 1, server.store.all("users").size());
        assertEquals(Store.num(created, "id"), User.getLiveUser(app).getId());
        assertEquals("Nisha", User.getLiveUser(app).getFirstName());
    }

    @Test
    public void googleSignInWithoutConnectionLeavesTheScreenUsable() throws Exception {
        Activity login = openLogin();
        // Going offline between the answer and its delivery makes the app's server call fail.
        signInWith(login, R.id.google_login_button, () -> setOnline(false));
        assertTrue(login.findViewById(R.id.login_button_login).isEnabled());
        assertEquals(false, User.isSessionContinue(app));
    }

    @Test
    public void emailOfPasswordAccountOffersEmailLoginOrRecovery() throws Exception {
        Activity login = openLogin();
        // With the first Facebook account record gone, the test expects a dialog about an existing
        // account instead of a sign-in.
        server.store.all("facebook_accounts").remove(0);
        signInWith(login, R.id.fb_login_button, () -> { });
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Existing account found", shadowOf(dialog).getTitle());
        // The Facebook profile is cleared when the dialog is offered.
        assertNull(Profile.getCurrentProfile());
        // The positive button copies the account's email into the login field. Idling the main
        // looper runs the work it posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("asha.rao@example.com", ((EditText) login.findViewById(R.id.login_edittext_login)).getText().toString());

        server.store.all("google_accounts").remove(0);
        signInWith(login, R.id.google_login_button, () -> { });
        // The Facebook dialog is still the latest until the new one shows, so the test waits for a
        // different object.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        // The neutral button starts password recovery, carrying the email from the attempt as an
        // extra.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent recover = shadowOf(app).getNextStartedActivity();
        assertEquals(RecoverPasswordActivity.class.getName(), recover.getComponent().getClassName());
        assertEquals("meera.iyer@example.com", recover.getStringExtra(RecoverPasswordActivity.EXTRA_PREVIOUS_ATTEMPT_EMAIL));
        assertEquals(false, User.isSessionContinue(app));
    }

    @Test
    public void failedSignInsShowTheirToast() throws Exception {
        Activity login = openLogin();
        signInWith(login, R.id.google_login_button,
                () -> server.store.all("google_accounts").get(0).getAsJsonObject().addProperty("id_token", "expired"));
        waitUntil(() -> "Could not verify your Google account. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.login_button_login).isEnabled());

        // After three records are removed, the Facebook failure toast is checked without waiting,
        // so it is already shown by the time the result has been delivered.
        server.store.all("facebook_accounts").remove(0);
        server.store.all("facebook_accounts").remove(0);
        server.store.all("facebook_accounts").remove(0);
        signInWith(login, R.id.fb_login_button, () -> { });
        assertEquals("Facebook login failed", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.google_login_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // A cancelled result with no data, and no sign-in screen run at all, gives a toast
        // starting "Google Login failed".
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Google Login failed"));
        assertTrue(login.findViewById(R.id.login_button_login).isEnabled());
        assertEquals(false, User.isSessionContinue(app));
    }
}
