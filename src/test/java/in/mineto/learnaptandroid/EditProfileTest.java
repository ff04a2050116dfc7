package in.mineto.learnaptandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import in.mineto.learnaptandroid.activities.startupscreens.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: editing one's profile and photo, and changing the password, from one's own profile. */
@Config(qualifiers = "h3000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileTest extends AppTest {
    Activity profile;

    /** Home, Menu's profile row, then the profile's edit button, as a user goes. */
    Activity openEdit() throws Exception {
        View home = startApp().getWindow().getDecorView();
        clickText(home, "View profile");
        profile = next();
        waitUntil(() -> texts(profile.getWindow().getDecorView()).contains("340"));
        profile.findViewById(R.id.fab).performClick();
        Activity edit = next();
        waitUntil(() -> texts(edit.getWindow().getDecorView()).contains("Update"));
        return edit;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String error(Activity a, int id) {
        CharSequence e = ((TextInputLayout) a.findViewById(id)).getError();
        return e == null ? "" : e.toString();
    }

    @Test
    public void changedNameDescriptionAndPictureShowOnProfileAndAfterReload() throws Exception {
        signIn(1, "asha");
        Activity edit = openEdit();
        assertTrue(texts(edit.getWindow().getDecorView()).containsAll(Arrays.asList("Asha", "Rao", "asha", "asha.rao@example.com", "+91", "9800000001", "Curious learner from Pune")));
        type(edit, R.id.editText_firstName, "Ashwini");
        type(edit, R.id.editText_short_desc, "Physics fan ");
        clickText(edit.getWindow().getDecorView(), "Update");
        waitUntil(() -> "Updated profile successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ashwini", server.store.get("users", 1).get("first_name").getAsString());
        assertEquals("Physics fan", server.store.get("users", 1).get("short_description").getAsString());
        assertEquals("+919800000001", server.store.get("users", 1).get("phone").getAsString());
        assertEquals("Ashwini Rao", ((CollapsingToolbarLayout) profile.findViewById(R.id.collapsingToolbar)).getTitle());
        assertTrue(texts(profile.getWindow().getDecorView()).contains("Physics fan"));

        Bitmap picked = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.imageView_profilePic).performClick();
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitUntil(() -> "Image uploaded successfully!".equals(ShadowToast.getTextOfLatestToast()));
        String url = server.store.get("users", 1).get("profile_image_url").getAsString();
        byte[] stored = server.store.files.get(url.substring(url.indexOf("/storage/") + 9));
        Bitmap square = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertEquals(Arrays.asList(200, 200), Arrays.asList(square.getWidth(), square.getHeight()));
        System.out.println("URL " + url + " LIVE " + in.mineto.learnaptandroid.models.User.getLiveUser(app).getProfileImageUrl());
        // Picasso hands loaded images over in batches, after a delay on the looper clock
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return edit.findViewById(R.id.imageView_profilePic_temp).getVisibility() == View.GONE;
        });

        View home = startApp().getWindow().getDecorView();
        assertTrue(texts(home).contains("Ashwini Rao"));
        clickText(home, "View profile");
        Activity again = next();
        waitUntil(() -> texts(again.getWindow().getDecorView()).contains("340"));
        assertTrue(texts(again.getWindow().getDecorView()).contains("Physics fan"));
        System.out.println("AGAIN " + texts(again.getWindow().getDecorView()));
    }
}
