/*
 * Checks RecyclerPersonAdapter's upload-age label. Each video is published a chosen number of
 * minutes before now, written as a UTC timestamp, and the label bound for it must give the age in
 * the largest whole unit.
 */
package com.ralnelin.clive.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralnelin.clive.Module.PlayLists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerPersonAdapterTest {

    @Test
    public void uploadAgeInTheLargestWholeUnit() {
        // Worked values: 120 minutes is 2 hours and 7200 minutes is 5 days; 65 days gives 2 Months
        // and 800 days gives 2 Years, rounded down to whole units.
        long[] ageInMinutes = {5, 120, 5 * 24 * 60, 65 * 24 * 60, 800 * 24 * 60};
        String[] labels = {"5 minutes ago", "2 hours ago", "5 days ago", "2 Months ago", "2 Years ago"};
        SimpleDateFormat published = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        // Formatting in UTC makes the literal Z accurate, so the timestamp stands for the same
        // instant the test computed.
        published.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<PlayLists> videos = new ArrayList<>();
        for (long minutes : ageInMinutes) {
            PlayLists video = new PlayLists();
            video.setVideo_play_list_title("Video");
            video.setVideo_play_list_duration("PT1M");
            video.setVideo_play_list_views("2");
            // minutes * 60000 is long arithmetic, so even 800 days (1,152,000 minutes) converts to
            // milliseconds without overflow.
            video.setVideo_play_list_published(published.format(new Date(System.currentTimeMillis() - minutes * 60000)));
            videos.add(video);
        }

        Context context = RuntimeEnvironment.getApplication();
        RecyclerPersonAdapter adapter = new RecyclerPersonAdapter(videos, context);
        // One holder for every row, as a recycled one is bound again
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        RecyclerPersonAdapter.PersonVH holder = adapter.onCreateViewHolder(list, 0);
        for (int i = 0; i < labels.length; i++) {
            adapter.onBindViewHolder(holder, i);
            assertEquals(labels[i], holder.title_play_lists_hours.getText().toString());
        }
    }
}
