/*
 * Feeds a list view with playlist rows: each row shows the title, the video count with singular or
 * plural wording and a Glide-loaded thumbnail, and a tap opens VideosListActivity with that
 * playlist's id and title. The list passed in is held, not copied, and row positions double as
 * item ids.
 */
package com.ralnelin.clive.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralnelin.clive.Module.PlayLists;
import com.ralnelin.clive.R;
import com.ralnelin.clive.navigationDrawer.VideosListActivity;

import java.util.List;

/**
 * PlayLists For Android User
 */
public class CustomListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Scratch reference reassigned in getView and in each click handler; it holds only the last
     * row touched, not any particular one.
     */
    private PlayLists item = new PlayLists();
    private LayoutInflater inflater;
    private List<PlayLists> playListItems;

    public CustomListAdapter(Activity activity, List<PlayLists> playListItems) {
        this.activity = activity;
        this.playListItems = playListItems;
    }

    @Override
    public int getCount() {
        return playListItems.size();
    }

    @Override
    public Object getItem(int location) {
        return playListItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @SuppressWarnings("ResourceType")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is fetched once from the activity on first use and reused for every later
        // row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row view is reused as is; every field below is overwritten, so nothing from
        // its previous row remains.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.layout_vod_lists, null);


        ImageView thumb_image = convertView.findViewById(R.id.thumb_image);

        TextView title_play_lists = convertView.findViewById(R.id.title_play_lists);

        TextView title_play_lists_count = convertView.findViewById(R.id.title_play_lists_count);
        TextView video_count = convertView.findViewById(R.id.video_count);

        item = playListItems.get(position);

        title_play_lists.setText(item.getPlay_list_title());
        video_count.setText(item.getPlay_list_video_count());
        // Exactly "1" gives "1 Video"; any other text, "0" included, gives for example "12
        // Videos".
        if(item.getPlay_list_video_count().equals("1")){
            title_play_lists_count.setText(item.getPlay_list_video_count()+" Video");
        }else {
            title_play_lists_count.setText(item.getPlay_list_video_count()+" Videos");
        }
        Glide.with(activity)
                .load(item.getThumb_url())
                .thumbnail(0.5f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().error(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(thumb_image);

        // A fresh listener replaces the previous one on each bind, capturing this call's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the row again at click time because the shared item field may by then
                // point at whichever row was bound last.
                item = playListItems.get(position);
                Intent i = new Intent(activity, VideosListActivity.class);
                i.putExtra("play_list_id", item.getPlay_list_id());
                i.putExtra("play_list_name", item.getPlay_list_title());
                activity.startActivity(i);
            }
        });
        return convertView;
    }
}
