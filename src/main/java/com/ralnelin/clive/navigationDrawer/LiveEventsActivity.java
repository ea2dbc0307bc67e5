/*
 * Reads the Android stream URL from SessionManagement and plays it in a VideoView with playback
 * controls, or shows a long toast when no URL has been stored.
 */
package com.ralnelin.clive.navigationDrawer;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.ralnelin.clive.R;
import com.ralnelin.clive.session.SessionManagement;

/**
 * Plays the live stream that the home screen stored in the session.
 */
public class LiveEventsActivity extends NavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_events);

        String android = new SessionManagement(this).getAndroidURL();
        // Returning early leaves the video view empty instead of handing a null URI to the player.
        if (android == null) {
            Toast.makeText(this, R.string.no_live, Toast.LENGTH_LONG).show();
            return;
        }
        VideoView videoView = findViewById(R.id.video_live);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(android));
        videoView.start();
    }
}
