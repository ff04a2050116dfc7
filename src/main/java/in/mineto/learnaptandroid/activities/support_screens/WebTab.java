package in.mineto.learnaptandroid.activities.support_screens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.views.CustomAppBar;

/**
 * Shows the page at the "URL" extra in a WebView, under an app bar with the "title" extra.
 */
public class WebTab extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_tab);
        new CustomAppBar(findViewById(android.R.id.content)).setDetails(this, getIntent().getStringExtra("title"), "");
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links followed on the page open in this tab rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
