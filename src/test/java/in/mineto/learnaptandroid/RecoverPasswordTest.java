/*
 * Tests password recovery: reaching the screen from a failed login, the acknowledgement dialog
 * that hands off to an email app, field errors for blank, malformed and unregistered addresses, a
 * failed connection, and replies that arrive after the screen is gone. send fills the address
 * field and taps the recover link. error reads the field's error as a string, so comparisons never
 * meet null.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import in.mineto.learnaptandroid.activities.startupscreens.RecoverPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecoverPasswordTest extends AppTest {

    private static void send(Activity a, String email) {
        ((EditText) a.findViewById(R.id.editText_email)).setText(email);
        a.findViewById(R.id.textView_recoverPassword).performClick();
    }

    private static String error(Activity a) {
        CharSequence e = ((TextInputLayout) a.findViewById(R.id.tl_email)).getError();
        // A field with no error reads as "", so the wait loops below can call equals on it.
        return e == null ? "" : e.toString();
    }

    @Test
    public void emailTriedAtLoginGetsRecoveryMessage() throws Exception {
        startApp();
        final Activity login = next();
        ((EditText) login.findViewById(R.id.login_edittext_login)).setText("asha.rao@example.com");
        ((EditText) login.findViewById(R.id.login_edittext_password)).setText("forgotten");
        login.findViewById(R.id.login_button_login).performClick();
        // The forgot-password button is used only once it is enabled after the failed login.
        waitUntil(() -> login.findViewById(R.id.login_button_forgotPassword).isEnabled());
        login.findViewById(R.id.login_button_forgotPassword).performClick();
        Activity recover = next();
        assertTrue(recover instanceof RecoverPasswordActivity);
        // The address typed at login carries over into the recovery field.
        assertEquals("asha.rao@example.com", ((EditText) recover.findViewById(R.id.editText_email)).getText().toString());

        recover.findViewById(R.id.textView_recoverPassword).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.forgotPassword_email_ack_title), shadowOf(dialog).getTitle());
        assertEquals("We have sent the instructions to reset your password to asha.rao@example.com.", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog button; after that an email
        // app has been started and the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertTrue(mail.hasCategory(Intent.CATEGORY_APP_EMAIL));
        assertTrue(recover.isFinishing());
    }

    @Test
    public void badOrUnknownEmailShowsFieldError() throws Exception {
        startApp();
        next().findViewById(R.id.login_button_forgotPassword).performClick();
        final Activity recover = next();
        // Blank and malformed addresses are checked straight away, with no wait, while an
        // unregistered one needs the server's reply.
        send(recover, "");
        assertEquals(app.getString(R.string.error_forgotPassword_email_blank), error(recover));
        send(recover, "asha@example");
        assertEquals(app.getString(R.string.error_forgotPassword_email_format), error(recover));

        send(recover, "nobody@example.com");
        waitUntil(() -> error(recover).equals(app.getString(R.string.error_forgotPassword_email_notRegistered)));
        // After the unregistered reply, the field is enabled for another try and no dialog
        // appears.
        assertTrue(recover.findViewById(R.id.tl_email).isEnabled());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the server stopped, the failure shows as text on the screen, not as a dialog.
        server.stop();
        send(recover, "asha.rao@example.com");
        waitUntil(() -> texts(recover.getWindow().getDecorView()).contains(app.getString(R.string.error_learnapt_connection_undefined)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void answersThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        startApp();
        next().findViewById(R.id.login_button_forgotPassword).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // a registered address is answered with its message, an unknown one with a 400
        for (String email : new String[]{"asha.rao@example.com", "nobody@example.com"}) {
            // The held socket is closed only after the activity is destroyed, so the reply can
            // reach only a screen that is gone; settle then lets the pending work run.
            Socket held = holdServer();
            // Each round builds a fresh activity from the intent the login screen started.
            ActivityController<RecoverPasswordActivity> recover = Robolectric.buildActivity(RecoverPasswordActivity.class, intent).setup();
            send(recover.get(), email);
            recover.pause().stop().destroy();
            held.close();
            settle();
        }
        // Neither late reply, the message or the 400, raised a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
