/*
 * Sets the screen title from the video_name extra and loads the embed page for the video_id extra
 * in a WebView.
 */
package com.ralnelin.clive.navigationDrawer;

import android.os.Bundle;
import android.webkit.WebView;

import com.ralnelin.clive.R;

/**
 * Plays one video of a playlist on its embed page.
 */
public class PlayerActivity extends NavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        setTitle(getIntent().getStringExtra("video_name"));

        WebView webView = findViewById(R.id.web_player);
        // The embed page's player needs JavaScript, which WebView turns off by default.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id"));
    }
}
