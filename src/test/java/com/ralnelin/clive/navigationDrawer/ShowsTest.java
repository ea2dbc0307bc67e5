/*
 * Robolectric tests for the video screens, in the order a user moves through them. The playlist
 * list opens VideosListActivity with the chosen playlist's id and name. The video list opens
 * PlayerActivity with a video's name and id, or shows a toast for a private video. The player
 * loads a YouTube embed address for its id. Each later test builds its screen from a hand-made
 * intent carrying the same extras that the earlier screen is checked to send. text() reads a
 * TextView by id within a row and is shared with PlansTest.
 */
package com.ralnelin.clive.navigationDrawer;

import static com.ralnelin.clive.TestUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelin.clive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowsTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void playlistsShowAndOpenTheirVideos() {
        VODActivity activity = Robolectric.setupActivity(VODActivity.class);
        ListView list = activity.findViewById(R.id.list_play_lists);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Playlist rows come straight from the adapter's getView, which needs no layout pass; the
        // counts read 2 Videos and 1 Video, so one video takes the singular label.
        assertEquals("2 Videos", text(list.getAdapter().getView(0, null, list), R.id.title_play_lists_count));
        View music = list.getAdapter().getView(1, null, list);
        assertEquals("Music", text(music, R.id.title_play_lists));
        assertEquals("1 Video", text(music, R.id.title_play_lists_count));

        music.performClick();
        Intent videos = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideosListActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("PL2", videos.getStringExtra("play_list_id"));
        assertEquals("Music", videos.getStringExtra("play_list_name"));
    }

    @Test
    public void videosShowAndOpenThePlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideosListActivity.class)
                .putExtra("play_list_id", "PL1").putExtra("play_list_name", "Talk Shows");
        VideosListActivity activity = Robolectric.buildActivity(VideosListActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler_videos);
        // A RecyclerView makes row views only during layout, so it is measured and laid out after
        // two items arrive and before getChildAt is used.
        waitUntil(() -> recycler.getAdapter().getItemCount() == 2);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        View episode = recycler.getChildAt(0);
        assertEquals("Talk Shows", activity.getTitle().toString());
        assertEquals("Episode 1", text(episode, R.id.title_play_lists));
        assertEquals("4:05", text(episode, R.id.title_play_lists_time));
        // Each row shows a duration such as 4:05, a view count in the 1.50K style, and View in the
        // singular when the count is one.
        assertEquals("1.50K Views", text(episode, R.id.title_play_lists_views));
        assertEquals("1 View", text(recycler.getChildAt(1), R.id.title_play_lists_views));

        episode.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Episode 1", player.getStringExtra("video_name"));
        assertEquals("v101", player.getStringExtra("video_id"));

        // The second video is private, so its tap must toast and start nothing; a null from
        // getNextStartedActivity proves this because the first tap's intent was already taken off
        // the queue.
        recycler.getChildAt(1).performClick();
        assertEquals("You Can't Play Private Videos..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void playerPlaysTheGivenVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("video_name", "Episode 1").putExtra("video_id", "v101");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals("Episode 1", activity.getTitle().toString());
        // The id is not played natively but turned into a YouTube embed address that the WebView
        // loads.
        assertEquals("https://www.youtube.com/embed/v101", shadowOf((WebView) activity.findViewById(R.id.web_player)).getLastLoadedUrl());
    }
}
