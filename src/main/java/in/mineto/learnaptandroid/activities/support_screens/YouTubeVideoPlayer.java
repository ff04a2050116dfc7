package in.mineto.learnaptandroid.activities.support_screens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays the YouTube video whose id comes in EXTRA_YOUTUBE_VIDEO_ID, on the video's embed page in a
 * WebView that fills the screen.
 */
public class YouTubeVideoPlayer extends AppCompatActivity {

    public static final String EXTRA_YOUTUBE_VIDEO_ID = "youtubeVideoID";

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // HTML5 video in a WebView plays only with a WebChromeClient set.
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra(EXTRA_YOUTUBE_VIDEO_ID));
    }

    @Override
    protected void onDestroy() {
        // Stops the video with the screen.
        webView.destroy();
        super.onDestroy();
    }
}
