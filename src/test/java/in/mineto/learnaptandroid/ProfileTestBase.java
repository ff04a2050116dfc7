/*
 * Gives profile tests two shared helpers. openFromExplore starts the app, switches to Explore,
 * waits for the given name, and taps it. It stores the home screen and the opened profile in
 * fields that subclasses read afterwards. The offline and retry scenario signs in as user 4 and
 * takes the link type and target id, so one body serves each kind of profile.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.view.View;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Opens a profile from the Explore tab's educators, as user and organization profiles are reached. */
abstract class ProfileTestBase extends AppTest {
    Activity home, opened;

    View openFromExplore(String name) throws Exception {
        home = startApp();
        View root = home.getWindow().getDecorView();
        clickText(root, "Explore");
        waitUntil(() -> texts(root).contains(name));
        clickText(root, name);
        opened = next();
        return opened.getWindow().getDecorView();
    }

    /** As rohan: Follow offline is refused and links nothing; with the server down the profile offers retry, which loads it. */
    void followOfflineIsRefusedAndAFailedLoadRetries(String name, String link, int id, String loaded) throws Exception {
        signIn(4, "rohan");
        View profile = openFromExplore(name);
        waitUntil(() -> texts(profile).contains("Follow"));
        setOnline(false);
        clickText(profile, "Follow");
        assertEquals("Internet connection required.", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(profile).contains("Follow"));
        assertFalse(server.store.sources(link, id).contains(4));

        setOnline(true);
        server.stop();
        clickText(home.getWindow().getDecorView(), name);
        Activity failed = next();
        View retry = failed.findViewById(R.id.imageview_retry);
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        server = Server.start(3000, new File("src/test/resources/testdata.json"));
        retry.performClick();
        waitUntil(() -> texts(failed.getWindow().getDecorView()).containsAll(Arrays.asList("Follow", loaded)));
    }
}
