/*
 * Tests studying lesson 1 in the player as user 2, starting each test through play. One test steps
 * "next" through every page type to the lesson end. Along the way it checks the activities started
 * by action buttons and which items the store marks completed. Others cover resuming at a stored
 * item, the section drawer, the full-screen image's result, the PDF card's counts, and PDF
 * download, completion and favourite errors.
 */
package in.mineto.learnaptandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.activities.lessonScreens.ItemFullScreenImageActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer.ImageGalleryPlayerActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.LessonFinishFragment;
import in.mineto.learnaptandroid.activities.support_screens.YouTubeVideoPlayer;
import in.mineto.learnaptandroid.models.Lesson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import standin.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Studying lesson 1 (every item type) in the player. */
public class LessonPlayerTest extends LessonPlayerBase {

    @Test
    public void playsEveryItemTypeToTheLessonEnd() throws Exception {
        // With no stored position, the player opens on the first section's title page.
        play(0, 0);
        assertTrue(texts(page().getView()).contains("Introduction"));
        tap(R.id.linear_next);
        assertEquals(101, item().getId());
        WebView html = (WebView) page().getView().findViewById(R.id.webView);
        // The text item's HTML is loaded straight into the WebView as data.
        assertTrue(shadowOf(html).getLastLoadData().data.contains("Pushes and pulls"));
        // A text item completes just by being shown.
        waitUntil(() -> completed(101));

        tap(R.id.linear_next);
        assertTrue(texts(page().getView()).contains("Newton's first law in action"));
        tap(R.id.linear_action);
        // The video's action starts YouTubeVideoPlayer with the item's video id.
        assertEquals("nL1stLawDem", started(YouTubeVideoPlayer.class).getStringExtra(YouTubeVideoPlayer.EXTRA_YOUTUBE_VIDEO_ID));

        tap(R.id.linear_next);
        assertEquals(103, item().getId());
        waitUntil(() -> completed(103));
        tap(R.id.linear_action);
        Intent full = started(ItemFullScreenImageActivity.class);
        // The image is the third item of the first section (101, 102, 103), so the full-screen
        // view gets indexes 0 and 2.
        assertEquals(0, full.getIntExtra("sectionIndex", -1));
        assertEquals(2, full.getIntExtra("itemIndex", -1));

        tap(R.id.linear_next);
        // The next section begins with a title page of its own.
        assertTrue(texts(page().getView()).contains("Newton's Laws"));
        tap(R.id.linear_next);
        assertEquals(104, item().getId());
        // The gallery's child images load after the page, so the count is read only once they
        // exist.
        waitUntil(() -> item().getItemImageGallery().getChildImages() != null);
        assertEquals(4, item().getItemImageGallery().getChildImages().size());
        tap(R.id.linear_action);
        // The started intent is built into a real gallery activity, which lists the gallery title
        // and numbered images from #1 to #4.
        Activity gallery = Robolectric.buildActivity(ImageGalleryPlayerActivity.class, started(ImageGalleryPlayerActivity.class)).setup().get();
        assertTrue(texts(gallery.getWindow().getDecorView()).containsAll(Arrays.asList("Forces around us", "#1", "#4")));

        String[] rest = {"laws-of-motion.pdf", "Which law explains", "Practice", "Forces practice quiz", "Which of these forces act", "End of lesson"};
        for (String shown : rest) {
            tap(R.id.linear_next);
            // Each step is checked against the joined text of the page, so part of a longer line
            // is enough.
            assertTrue(shown, texts(page().getView()).toString().contains(shown));
        }
        assertTrue(page() instanceof LessonFinishFragment);
        // Only text and image complete on a visit; the video and the others wait for their action.
        assertFalse(completed(102) || completed(105) || completed(106) || completed(107));
    }

    @Test
    public void resumesAtTheStoredItemAndKeepsWhereTheLearnerIs() throws Exception {
        // The stored position is section 12, item 105, which is the PDF.
        play(12, 105);
        assertEquals(105, item().getId());
        // The PDF comes from the storage stand-in into the app's files, and the viewer opens at once.
        tap(R.id.linear_action);
        // The PDF download finishes before the viewer intent starts, so the test waits for it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The bytes of the file the viewer opens equal the store's bytes under that path.
        assertArrayEquals(server.store.files.get("learnapt-pdfs/lessons/1/laws-of-motion.pdf"), Files.readAllBytes(new File(view.getData().getPath()).toPath()));
        waitUntil(() -> completed(105));

        // The drawer lists the sections; a section's items open from it.
        outerPage().getView().findViewById(R.id.image_action_drawer).performClick();
        // The drawer slides in as the screen draws.
        for (int i = 0; i < 10; i++) {
            // Each round advances the main looper's clock by 100 ms and draws the window to a
            // bitmap, about one second in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            player.get().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        }
        View drawer = player.get().findViewById(R.id.recyclerView_drawer);
        assertTrue(texts(drawer).containsAll(Arrays.asList("Introduction", "Newton's Laws", "A free body diagram")));
        clickText(drawer, "A free body diagram");
        waitUntil(() -> true);
        // Tapping "A free body diagram" in the drawer moves the player to item 103.
        assertEquals(103, item().getId());

        // The full-screen image's "Previous" moves the player back one item.
        tap(R.id.linear_action);
        ActivityController<ItemFullScreenImageActivity> full = Robolectric.buildActivity(ItemFullScreenImageActivity.class, started(ItemFullScreenImageActivity.class)).setup();
        // The full-screen activity's back control sets a result, which is then delivered to the
        // player by hand.
        full.get().findViewById(R.id.linear_back).performClick();
        shadowOf(player.get()).receiveResult(new Intent(app, ItemFullScreenImageActivity.class), shadowOf(full.get()).getResultCode(), shadowOf(full.get()).getResultIntent());
        // From item 103, the result moves the player back one item to 102.
        waitUntil(() -> item().getId() == 102);

        // The server keeps the item the learner moved to.
        waitUntil(() -> server.store.progress(2, "Lesson", 1).get("current_item_id").getAsInt() == 102);
        // Item 102 is in section 11, so the server stores both ids of the new position.
        assertEquals(11, server.store.progress(2, "Lesson", 1).get("current_section_id").getAsInt());
    }

    @Test
    public void pdfCardShowsItsCounts() throws Exception {
        // The counts are set in the store before play, so the PDF card loads them with the lesson.
        for (JsonObject i : Store.objects(server.store.get("sections", 12).getAsJsonArray("items"))) {
            if (i.get("id").getAsInt() == 105) {
                i.addProperty("views_count", 7);
                i.addProperty("recommendations_count", 2);
            }
        }
        play(12, 105);
        assertTrue(texts(page().getView()).containsAll(Arrays.asList("7 Views", "2 Recommendation")));
    }

    @Test
    public void pdfFavouriteAndCompletionErrors() throws Exception {
        play(12, 105);
        // No PDF viewer on the device; the download itself completes the item.
        shadowOf(app).checkActivities(true);
        tap(R.id.linear_action);
        waitUntil(() -> "No handler for this type of file.".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> completed(105));
        // The options dialog marks it incomplete by hand.
        page().getView().findViewById(R.id.image_option_menu).performClick();
        waitUntil(() -> true);
        clickText(((DialogFragment) player.get().getSupportFragmentManager().findFragmentByTag("Options")).getDialog().getWindow().getDecorView(), "Mark as incomplete");
        // The options dialog's mark sets marked_as_uncompleted and clears completed in the item's
        // record.
        waitUntil(() -> progress(105).get("marked_as_uncompleted").getAsBoolean() && !completed(105));

        // A file the storage no longer has.
        item().getItemPDF().deletePDFFile(app);
        server.store.files.clear();
        tap(R.id.linear_action);
        waitUntil(() -> "Download failed. Try again later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(item().getItemPDF().isFileDownloaded(app));

        // Favourite and unfavourite are kept by the server.
        View like = page().getView().findViewById(R.id.linearLike);
        // Each tap toggles the favourite, and the store link follows.
        like.performClick();
        waitUntil(() -> server.store.linked(2, "favourite_item", 105));
        like.performClick();
        waitUntil(() -> !server.store.linked(2, "favourite_item", 105));

        // No connection: nothing is sent.
        setOnline(false);
        // Offline, both the download and the favourite stop at a toast, shown synchronously.
        tap(R.id.linear_action);
        assertEquals("Connect to the internet to download the file.", ShadowToast.getTextOfLatestToast());
        like.performClick();
        assertEquals(app.getString(R.string.error_learnapt_connection_unavailable), ShadowToast.getTextOfLatestToast());

        // A favourite the server does not take is taken back.
        setOnline(true);
        server.stop();
        // With the server stopped, the favourite is rolled back: the item is unfavourited and its
        // count reads "0".
        like.performClick();
        waitUntil(() -> "Could not mark  as favourite.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(item().isFavourited());
        assertEquals("0", ((TextView) like.findViewById(R.id.textViewLikeCount)).getText().toString());
    }
}
