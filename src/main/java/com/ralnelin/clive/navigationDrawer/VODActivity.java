/*
 * Loads the playlists JSON through Config.loadJSONArray into a list that backs a
 * CustomListAdapter. The listener runs on the main thread, maps each object to a PlayLists item
 * with its id, title, video count and thumbnail URL, and then refreshes the adapter once.
 */
package com.ralnelin.clive.navigationDrawer;

import android.os.Bundle;
import android.widget.ListView;

import com.ralnelin.clive.Module.PlayLists;
import com.ralnelin.clive.R;
import com.ralnelin.clive.adapters.CustomListAdapter;
import com.ralnelin.clive.app.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows (VOD): the playlists; a tap opens the playlist's videos.
 */
public class VODActivity extends NavigationActivity {
    OkHttpClient client = new OkHttpClient();
    /**
     * Handed to the adapter by reference; the adapter reads the items added in onLoaded after
     * notifyDataSetChanged.
     */
    private List<PlayLists> playLists = new ArrayList<>();
    private CustomListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod);

        ListView listView = findViewById(R.id.list_play_lists);
        adapter = new CustomListAdapter(this, playLists);
        listView.setAdapter(adapter);

        // loadJSONArray shows the progress dialog for this request and reports an unreachable
        // server through Config.showLayout.
        Request request = new Request.Builder()
                .url("http://streamhost.example/android/play_lists.php")
                .build();
        Config.loadJSONArray(this, client, request, new Config.JSONArrayListener() {
            @Override
            public void onLoaded(JSONArray jsonArray) throws JSONException {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PlayLists item = new PlayLists();
                    // Every field is read with getString, so a missing key throws and Config logs
                    // it. All values stay strings, the video count included.
                    item.setPlay_list_id(jsonObject.getString("play_list_id"));
                    item.setPlay_list_title(jsonObject.getString("play_list_title"));
                    item.setPlay_list_video_count(jsonObject.getString("play_list_video_count"));
                    item.setThumb_url(jsonObject.getString("thumb_url"));
                    playLists.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
