/*
 * Binds an empty plan list to a CustomPlansAdapter, then requests the plans JSON through
 * Config.loadJSONArray. The listener runs on the main thread, turns each object into a Plans item,
 * appends it to the shared list, and refreshes the adapter once at the end.
 */
package com.ralnelin.clive.navigationDrawer;

import android.os.Bundle;
import android.widget.ListView;

import com.ralnelin.clive.Module.Plans;
import com.ralnelin.clive.R;
import com.ralnelin.clive.adapters.CustomPlansAdapter;
import com.ralnelin.clive.app.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plans & Pricing: the plans, each with its Buy form.
 */
public class PlansActivity extends NavigationActivity {
    OkHttpClient client = new OkHttpClient();
    /**
     * The adapter is given this same list instance, so items added in onLoaded show up after
     * notifyDataSetChanged without setting the adapter again.
     */
    private List<Plans> plans = new ArrayList<>();
    private CustomPlansAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);

        ListView listView = findViewById(R.id.list_plans);
        adapter = new CustomPlansAdapter(this, plans);
        listView.setAdapter(adapter);

        Request request = new Request.Builder()
                .url("https://shop.example/android/plans.php")
                .build();
        Config.loadJSONArray(this, client, request, new Config.JSONArrayListener() {
            @Override
            public void onLoaded(JSONArray jsonArray) throws JSONException {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Plans item = new Plans();
                    // All nine keys are required. getString throws JSONException when one is
                    // missing, and Config catches and logs it; that ends the loop and skips
                    // notifyDataSetChanged.
                    item.setPlan_name(jsonObject.getString("plan_name"));
                    item.setPlan_price(jsonObject.getString("plan_price"));
                    item.setBandwidth(jsonObject.getString("bandwidth"));
                    item.setPeak_bandwidth(jsonObject.getString("peak_bandwidth"));
                    item.setUsers(jsonObject.getString("users"));
                    item.setQuality(jsonObject.getString("quality"));
                    item.setDevice(jsonObject.getString("device"));
                    item.setStream(jsonObject.getString("stream"));
                    item.setImages(jsonObject.getString("images"));
                    plans.add(item);
                }
                // A single notify after the loop rebuilds the rows once; an empty array leaves the
                // list empty.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
