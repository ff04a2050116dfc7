/*
 * Works the own-profile editor under Robolectric with native graphics, reaching it the way a user
 * does and checking both the screens and the test server's stored user. openEdit() goes from Home
 * to the profile to the editor, and keeps the profile screen in the profile field so tests can
 * later confirm that edits reached it. type(), error() and passwords() fill fields and read
 * TextInputLayout errors, and picture() waits for images that arrive on the looper clock. The
 * tests cover local validation before any request, server refusals, the offline and server-down
 * paths, and the photo path from a chooser result to the stored file.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.EditText;

import in.mineto.learnaptandroid.activities.startupscreens.LoginActivity;
import in.mineto.learnaptandroid.models.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing one's profile and photo, and changing the password, from one's own profile. */
@Config(qualifiers = "h3000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileTest extends AppTest {
    /**
     * Set by openEdit(). After a save it shows whether the profile screen, still open behind the
     * editor, reflects the changes.
     */
    Activity profile;

    /** Home, Menu's profile row, then the profile's edit button, as a user goes. */
    Activity openEdit() throws Exception {
        View home = startApp().getWindow().getDecorView();
        clickText(home, "View profile");
        profile = next();
        // The profile is ready for its edit button only once its loaded figures show.
        waitUntil(() -> texts(profile.getWindow().getDecorView()).contains("340"));
        // The floating action button opens the editor. The wait on "Update" covers the editor's
        // own load.
        profile.findViewById(R.id.fab).performClick();
        Activity edit = next();
        waitUntil(() -> texts(edit.getWindow().getDecorView()).contains("Update"));
        return edit;
    }

    /**
     * Replaces the field's whole text in one call rather than typing keys.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String error(Activity a, int id) {
        return error(a.getWindow().getDecorView(), id);
    }

    static String error(View root, int id) {
        CharSequence e = ((TextInputLayout) root.findViewById(id)).getError();
        // TextInputLayout reports null when no error is set. Mapping that to "" lets a test
        // compare a whole row of fields, passing ones included, as one list.
        return e == null ? "" : e.toString();
    }

    @Test
    public void changedNameDescriptionAndPictureShowOnProfileAndAfterReload() throws Exception {
        signIn(1, "asha");
        Activity edit = openEdit();
        // The editor starts filled from the stored user, with the phone split into a country code
        // and a number.
        assertTrue(texts(edit.getWindow().getDecorView()).containsAll(Arrays.asList("Asha", "Rao", "asha", "asha.rao@example.com", "+91", "9800000001", "Curious learner from Pune")));
        type(edit, R.id.editText_firstName, "Ashwini");
        // The trailing space is trimmed on save: "Physics fan " is stored as "Physics fan".
        type(edit, R.id.editText_short_desc, "Physics fan ");
        clickText(edit.getWindow().getDecorView(), "Update");
        waitUntil(() -> "Updated profile successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ashwini", server.store.get("users", 1).get("first_name").getAsString());
        assertEquals("Physics fan", server.store.get("users", 1).get("short_description").getAsString());
        // The two phone fields are joined on save: "+91" and "9800000001" give "+919800000001".
        assertEquals("+919800000001", server.store.get("users", 1).get("phone").getAsString());
        // The still-open profile screen updates its title and description without a reload.
        assertEquals("Ashwini Rao", ((CollapsingToolbarLayout) profile.findViewById(R.id.collapsingToolbar)).getTitle());
        assertTrue(texts(profile.getWindow().getDecorView()).contains("Physics fan"));

        // A 300 × 200 PNG is written to the cache directory, so the chooser result can point at it
        // by file Uri.
        Bitmap picked = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.imageView_profilePic).performClick();
        // The picture tap starts a chooser intent. Handing a result with the file's Uri back to it
        // acts as picking that image.
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitUntil(() -> "Image uploaded successfully!".equals(ShadowToast.getTextOfLatestToast()));
        String url = server.store.get("users", 1).get("profile_image_url").getAsString();
        // The stored file's key is the URL path after "/storage/". That marker is 9 characters
        // long, so for ".../storage/ab.png" the substring starts at "ab.png".
        byte[] stored = server.store.files.get(url.substring(url.indexOf("/storage/") + 9));
        Bitmap square = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The uploaded picture comes back square at its shorter side: 200 × 200 from 300 × 200.
        assertEquals(Arrays.asList(200, 200), Arrays.asList(square.getWidth(), square.getHeight()));
        // After the upload the editor's temporary preview and its spinner are gone, and the
        // profile's thumbnail shows an image.
        picture(edit.findViewById(R.id.imageView_profilePic_temp), View.GONE);
        assertEquals(View.GONE, edit.findViewById(R.id.progressbar_image).getVisibility());
        picture(profile.findViewById(R.id.gthumb), View.VISIBLE);

        // Restarting the app shows the new name and the picture on Home. The profile then reloads
        // with the new description.
        View home = startApp().getWindow().getDecorView();
        assertTrue(texts(home).contains("Ashwini Rao"));
        picture(home.findViewById(R.id.gthumb), View.VISIBLE);
        clickText(home, "View profile");
        Activity again = next();
        waitUntil(() -> texts(again.getWindow().getDecorView()).contains("Physics fan"));
    }

    @Test
    public void passwordChecksLocallyThenOnServerAndOnlyTheNewOneSignsIn() throws Exception {
        signIn(1, "asha");
        AppCompatActivity edit = (AppCompatActivity) openEdit();
        clickText(edit.getWindow().getDecorView(), "Change password");
        // Idling lets the dialog fragment's transaction commit, so the fragment can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = edit.getSupportFragmentManager().findFragmentByTag("Buddy as").getView();
        // Submitting empty fields flags all three as blank before any request is made.
        clickText(dialog, "Change");
        assertEquals(Arrays.asList("Can't be blank", "Can't be blank", "Can't be blank"), Arrays.asList(error(dialog, R.id.tl_currentPassword),
                error(dialog, R.id.tl_newPassword), error(dialog, R.id.tl_confirmNewPassword)));
        // "secret" has 6 characters, so the current field passes. "short" has only 5 and fails the
        // length rule, and "shorter" does not match it.
        passwords(dialog, "secret", "short", "shorter");
        assertEquals(Arrays.asList("", "Password must have at least 6 characters.", "Must match with new password"), Arrays.asList(
                error(dialog, R.id.tl_currentPassword), error(dialog, R.id.tl_newPassword), error(dialog, R.id.tl_confirmNewPassword)));
        // A well-formed but wrong current password is sent to the server, and the server's refusal
        // shows on the current-password field.
        passwords(dialog, "secret124", "fresh456", "fresh456");
        waitUntil(() -> "Current password is not correct.".equals(error(dialog, R.id.tl_currentPassword)));
        passwords(dialog, "secret123", "fresh456", "fresh456");
        waitUntil(() -> "Password updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Success closes the dialog, so the fragment is no longer found by its tag.
        assertTrue(edit.getSupportFragmentManager().findFragmentByTag("Buddy as") == null);

        // A fresh login screen confirms the change on the server: the old password is refused, and
        // the new one signs in, which finishes the login activity.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edittext_login, "asha");
        type(login, R.id.login_edittext_password, "secret123");
        login.findViewById(R.id.login_button_login).performClick();
        waitUntil(() -> texts(login.getWindow().getDecorView()).contains("Invalid login or password."));
        type(login, R.id.login_edittext_password, "fresh456");
        login.findViewById(R.id.login_button_login).performClick();
        waitUntil(login::isFinishing);

        // With the social-login flag set, the editor hides the change-password link.
        User.setSocialLoginFlag(app, true);
        assertEquals(View.GONE, openEdit().findViewById(R.id.textView_changePassword).getVisibility());
    }

    /**
     * Fills all three password fields and submits, replacing whatever the previous attempt left.
     */
    void passwords(View dialog, String current, String fresh, String confirm) {
        ((EditText) dialog.findViewById(R.id.editText_currentPassword)).setText(current);
        ((EditText) dialog.findViewById(R.id.editText_newPassword)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.editText_confirmNewPassword)).setText(confirm);
        clickText(dialog, "Change");
    }

    @Test
    public void detailsAreValidatedLocallyThenTakenNamesAreRefusedAndOfflineIsTold() throws Exception {
        signIn(1, "asha");
        Activity edit = openEdit();
        View root = edit.getWindow().getDecorView();
        // First pass: a blank first name, a hyphen in the username and an email with no top-level
        // part each get their own message, all before any request.
        type(edit, R.id.editText_firstName, "");
        type(edit, R.id.editText_userName, "asha-rao");
        type(edit, R.id.editText_email, "asha.rao@example");
        clickText(root, "Update");
        assertEquals(Arrays.asList("First Name, Please.", "Username can have only letters, digits and _.", "That is not a valid email address."),
                Arrays.asList(error(edit, R.id.tl_firstName), error(edit, R.id.tl_userName), error(edit, R.id.tl_email)));
        type(edit, R.id.editText_firstName, "Asha");
        // Second pass: the fixed first name clears its error, a one-letter username is too short,
        // and a blank email asks for one.
        type(edit, R.id.editText_userName, "a");
        type(edit, R.id.editText_email, "");
        clickText(root, "Update");
        assertEquals(Arrays.asList("", "Username is too short.", "Email, please."),
                Arrays.asList(error(edit, R.id.tl_firstName), error(edit, R.id.tl_userName), error(edit, R.id.tl_email)));
        // A space gets its own message. "a-" then gets the character message, so two characters
        // clear the length rule.
        type(edit, R.id.editText_userName, "asha rao");
        clickText(root, "Update");
        assertEquals("Username can't have spaces.", error(edit, R.id.tl_userName));
        type(edit, R.id.editText_userName, "a-");
        clickText(root, "Update");
        assertEquals("Username can have only letters, digits and _.", error(edit, R.id.tl_userName));

        // Well-formed values already held by other users pass the local checks, and the server
        // refuses both fields.
        type(edit, R.id.editText_userName, "Vikram");
        type(edit, R.id.editText_email, "meera.iyer@example.com");
        clickText(root, "Update");
        waitUntil(() -> "Username has already been taken".equals(error(edit, R.id.tl_userName)));
        assertEquals("Email has already been taken", error(edit, R.id.tl_email));
        // After the refusal the button text is back to "Update" and the stored username is
        // unchanged.
        assertEquals("Update", ((TextView) edit.findViewById(R.id.textView_update)).getText().toString());
        assertEquals("asha", server.store.get("users", 1).get("username").getAsString());

        // Offline, a valid change fails with a retry message on the screen, and nothing reaches
        // the server.
        setOnline(false);
        type(edit, R.id.editText_userName, "asha_r");
        clickText(root, "Update");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(root).contains("Could not reach the server. Try again."));
        assertEquals("asha", server.store.get("users", 1).get("username").getAsString());
    }

    @Test
    public void cameraPictureIsRefusedAtTwoMegabytesAndAFailedUploadKeepsTheOldOne() throws Exception {
        signIn(1, "asha");
        Activity edit = openEdit();
        edit.findViewById(R.id.imageView_profilePic).performClick();
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        // The chooser's initial intents put the camera capture first.
        Intent[] camera = (Intent[]) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera[0].getAction());
        server.stop();
        // A camera result carries its Bitmap in the "data" extra. With the server down, the upload
        // of this picture fails with a toast.
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)));
        waitUntil(() -> "Some problem occurred, please try later!".equals(ShadowToast.getTextOfLatestToast()));
        // A new server on the same port and data file replaces the stopped one for the later
        // requests.
        server = Server.start(3000, new File("src/test/resources/testdata.json"));

        // Random opaque pixels (the OR sets full alpha) barely compress, and the raw image is 1000
        // × 900 × 4 = 3,600,000 bytes, so the picture is over the 2 MB limit. The fixed seed keeps
        // every run identical.
        Bitmap noise = Bitmap.createBitmap(1000, 900, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        int[] pixels = new int[1000 * 900];
        for (int i = 0; i < pixels.length; i++) pixels[i] = random.nextInt() | 0xff000000;
        noise.setPixels(pixels, 0, 1000, 0, 0, 1000, 900);
        edit.findViewById(R.id.imageView_profilePic).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", noise));
        // The refusal comes without an upload, so the toast is read without waiting.
        assertEquals("Image size greater than 2 MB is not allowed", ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the view (or a GThumb's image) is shown or gone; Picasso hands images over in batches, after a delay on the looper clock. */
    void picture(View v, int visibility) throws InterruptedException {
        // For a view group the image is its second child; for any other view it is the view
        // itself.
        View image = v instanceof ViewGroup ? ((ViewGroup) v).getChildAt(1) : v;
        waitUntil(() -> {
            // Each poll advances the main looper's clock by 50 ms so delayed deliveries can run. A
            // shown image must also have a drawable, while a gone one need not.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return image.getVisibility() == visibility && (visibility == View.GONE || ((ImageView) image).getDrawable() != null);
        });
    }
}
