/*
 * Lists the videos of the playlist given by the play_list_id and play_list_name intent extras. The
 * id is added as a query parameter to the video list URL, and the JSON array is loaded through
 * Config.loadJSONArray. Each object maps to a PlayLists item through its video_ fields, so the
 * model class is shared with the playlist screen. Items go into a list bound to a
 * RecyclerPersonAdapter in a vertical RecyclerView, which is refreshed once after the loop.
 */
package com.ralnelin.clive.navigationDrawer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralnelin.clive.Module.PlayLists;
import com.ralnelin.clive.R;
import com.ralnelin.clive.adapters.RecyclerPersonAdapter;
import com.ralnelin.clive.app.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The videos of one playlist; a tap opens the player.
 */
public class VideosListActivity extends NavigationActivity {
    OkHttpClient client = new OkHttpClient();
    private List<PlayLists> videos = new ArrayList<>();
    private RecyclerPersonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_list);
        setTitle(getIntent().getStringExtra("play_list_name"));

        RecyclerView recyclerView = findViewById(R.id.recycler_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list, so the items appended in onLoaded show after
        // notifyDataSetChanged.
        adapter = new RecyclerPersonAdapter(videos, this);
        recyclerView.setAdapter(adapter);

        // addQueryParameter percent-encodes the id, so an id with spaces or an & still reaches the
        // server as a single value.
        HttpUrl url = HttpUrl.get("http://streamhost.example/android/video_lists.php").newBuilder()
                .addQueryParameter("play_list_id", getIntent().getStringExtra("play_list_id"))
                .build();
        Config.loadJSONArray(this, client, new Request.Builder().url(url).build(), new Config.JSONArrayListener() {
            @Override
            public void onLoaded(JSONArray jsonArray) throws JSONException {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PlayLists item = new PlayLists();
                    item.setVideo_play_list_id(jsonObject.getString("video_play_list_id"));
                    item.setVideo_play_list_video_id(jsonObject.getString("video_play_list_video_id"));
                    item.setVideo_play_list_title(jsonObject.getString("video_play_list_title"));
                    item.setVideo_thumb_url(jsonObject.getString("video_thumb_url"));
                    item.setVideo_play_list_views(jsonObject.getString("video_play_list_views"));
                    // The published time and the duration are stored as raw strings; the adapter
                    // turns the published time into an age label when a row is bound.
                    item.setVideo_play_list_published(jsonObject.getString("video_play_list_published"));
                    item.setVideo_play_list_duration(jsonObject.getString("video_play_list_duration"));
                    videos.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
