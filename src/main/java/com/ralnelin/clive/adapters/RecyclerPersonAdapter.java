/*
 * Binds video entries to recycler rows showing title, age since publishing, duration, view count
 * and thumbnail. Each view holder forwards row clicks through RecyclerOnItemClickListener to the
 * adapter itself, which opens PlayerActivity with the video's title and id unless the title marks
 * a private video. The list given to the constructor is held directly and indexed by adapter
 * position.
 */
package com.ralnelin.clive.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralnelin.clive.Module.PlayLists;
import com.ralnelin.clive.R;
import com.ralnelin.clive.navigationDrawer.PlayerActivity;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RecyclerPersonAdapter extends RecyclerView.Adapter<RecyclerPersonAdapter.PersonVH> implements RecyclerOnItemClickListener {
    private final List<PlayLists> data;
    private Context context;
    public RecyclerPersonAdapter(final List<PlayLists> data , Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Looks up the row's views once; its click handler reports getAdapterPosition, the row's
     * current place in the data rather than the one it was bound with.
     */
    class PersonVH extends RecyclerView.ViewHolder {
        final TextView title_play_lists;
        final TextView title_play_lists_time;
        final TextView title_play_lists_hours;
        final TextView title_play_lists_views;
        ImageView video_thumb_image;

        PersonVH(View itemView, final RecyclerOnItemClickListener recyclerOnItemClickListener) {
            super(itemView);
            title_play_lists = itemView.findViewById(R.id.title_play_lists);
            title_play_lists_time = itemView.findViewById(R.id.title_play_lists_time);
            title_play_lists_hours = itemView.findViewById(R.id.title_play_lists_hours);
            title_play_lists_views = itemView.findViewById(R.id.title_play_lists_views);
            video_thumb_image = itemView.findViewById(R.id.video_thumb_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(recyclerOnItemClickListener != null){
                        // A row no longer in the adapter reports -1 here; onItemClicked's data
                        // lookup then throws, and its catch logs it.
                        recyclerOnItemClickListener.onItemClicked(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public PersonVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_video_list, parent, false);
        return new PersonVH(view, this);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(PersonVH holder, int position) {
        PlayLists currentItem = data.get(position);
        holder.title_play_lists.setText(currentItem.getVideo_play_list_title());
        // Split on "T": the part before is the date, and only hours and minutes are kept from the
        // part after, so "HH:mm:ss" becomes "HH:mm". A value missing a "T" or a colon throws here,
        // outside the try.
        String date = currentItem.getVideo_play_list_published().split("T")[0];
        String time = currentItem.getVideo_play_list_published().split("T")[1];
        String t = time.split(":")[0] +":"+ time.split(":")[1];
        try{
            // The age is the time elapsed since the upload, whose date and time are given in UTC,
            // in the largest whole unit: minutes, hours, days, months of 30 days or years of 365.
            Calendar now = Calendar.getInstance();
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.ENGLISH);
            // Parsed in UTC so the device's own time zone does not shift the elapsed time.
            dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date digitechUploadDate = dateFormatter.parse(date + " " + t);
            // Whole minutes, truncated, and each larger unit divides the one below: 90 minutes
            // gives "1 hours ago", 45 days gives 1 month and "1 Months ago", and 400 days gives "1
            // Years ago".
            long minutes = (now.getTimeInMillis() - digitechUploadDate.getTime()) / 60000;
            long hours = minutes / 60;
            long days = hours / 24;
            long months = days / 30;
            long years = days / 365;
            if (hours == 0){
                holder.title_play_lists_hours.setText(minutes+" "+"minutes ago");
            }else if (days == 0){
                holder.title_play_lists_hours.setText(hours+" "+"hours ago");
            }else if (months == 0){
                holder.title_play_lists_hours.setText(days+" "+"days ago");
            }else if (years == 0){
                holder.title_play_lists_hours.setText(months+" "+"Months ago");
            }else {
                holder.title_play_lists_hours.setText(years+" "+"Years ago");
            }
        }catch (ParseException e) {
            // A parse failure leaves the age text as it was, which on a recycled holder is the
            // previous row's.
            e.printStackTrace();
        }
        try{
            String yt_time = currentItem.getVideo_play_list_duration();
            String replaceDigitechVideoDuration = yt_time.replaceAll("PT","");
            String replaceBackDigitechVideoDuration = replaceDigitechVideoDuration.replaceAll("S","");
            // Strips "PT" and "S", adds up the hours, the minutes and the seconds left at the end, and
            // shows m:ss or h:mm:ss. "PT4M5S" becomes "4:05", and "PT1H5S" becomes "1:00:05".
            int seconds = 0;
            // The lookbehind splits just after each H or M without consuming it, so "1H2M30" gives
            // "1H", "2M" and "30"; the leading "0" lets a part with no digits count as zero.
            for (String part : replaceBackDigitechVideoDuration.split("(?<=[HM])")) {
                seconds += Integer.parseInt("0" + part.replaceAll("[^0-9]", "")) * (part.endsWith("H") ? 3600 : part.endsWith("M") ? 60 : 1);
            }
            // Hours appear only from 3600 seconds up: 3599 gives "59:59", and 3600 gives
            // "1:00:00".
            String digitechVideoDuration = seconds < 3600 ? String.format(Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60)
                    : String.format(Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
            holder.title_play_lists_time.setText(digitechVideoDuration);
            String view_count = currentItem.getVideo_play_list_views();
            // Duration and views share one try, so a bad duration also skips the view count, and a
            // non-numeric count leaves the views text unchanged.
            final int digitech_views = Integer.parseInt(view_count);
            if (digitech_views == 1){
                holder.title_play_lists_views.setText(digitech_views+" "+"View");
            }else {
                // One view is singular and under 1000 shows the plain number; from 1000 up it
                // shows thousands to two decimals in the device locale, so 1234 shows "1.23K
                // Views" where the decimal mark is a point.
                if (digitech_views < 1000){
                    holder.title_play_lists_views.setText(digitech_views+" "+"Views");
                }else if (digitech_views >= 1000){
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setMinimumFractionDigits(2);
                    nf.setMaximumFractionDigits(2);
                    holder.title_play_lists_views.setText(nf.format((float)digitech_views / 1000) + "K Views");
                }
            }
        }catch (Exception e){
            Log.e("Error",e.toString());
        }
        // Loads a half-size thumbnail first, falls back to the placeholder on error, and keeps all
        // cache variants on disk.
        Glide.with(context)
                .load(currentItem.getVideo_thumb_url())
                .thumbnail(0.5f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().error(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.video_thumb_image);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onItemClicked(View view, int position) {
        try {
            // Only an exact "Private video" title is blocked; other rows start PlayerActivity with
            // video_name and video_id extras, and any exception, such as one from an out-of-range
            // position, is logged.
            if(data.get(position).getVideo_play_list_title().equals("Private video")){
                Toast.makeText(view.getContext(), "You Can't Play Private Videos..", Toast.LENGTH_LONG).show();
            }else {
                Intent i = new Intent(context, PlayerActivity.class);
                i.putExtra("video_name", data.get(position).getVideo_play_list_title());
                i.putExtra("video_id", data.get(position).getVideo_play_list_video_id());
                context.startActivity(i);
            }
        }catch (Exception e){
            Log.e("Exception",e.toString());
        }
    }
}
