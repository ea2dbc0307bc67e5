/*
 * Lists subscription plans and drives their purchase request. getView fills each row with image,
 * name, price, bandwidths, users, quality and devices, and its buy button opens a full-screen
 * popup form through showPopup. A valid form leads to confirmBuy, whose Yes button calls
 * ticketOpen to post the buyer's details to the shop endpoint and report the reply. The form
 * fields, the popup and the progress dialog are adapter fields shared by these steps, so they
 * refer to the most recently opened popup.
 */
package com.ralnelin.clive.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralnelin.clive.Module.Plans;
import com.ralnelin.clive.R;
import com.ralnelin.clive.app.Config;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CustomPlansAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Shared scratch reference, reassigned by getView and showPopup to the row they are working
     * on.
     */
    private Plans item = new Plans();
    private LayoutInflater inflater;
    private List<Plans> planItems;
    /**
     * Set by showPopup; the close button and the success dialog's OK button dismiss whichever
     * popup it holds at that moment.
     */
    private PopupWindow popupWindow;

    /**
     * Filled from the popup layout in showPopup and read later by the validation and by ticketOpen
     * when building the request.
     */
    private TextInputEditText name;
    private TextInputEditText mobile;
    private TextInputEditText mail_id;
    private TextInputEditText plan_name;
    /**
     * Created anew in each ticketOpen call and dismissed from the network callbacks.
     */
    private ProgressDialog pDialog;

    public CustomPlansAdapter(Activity activity, List<Plans> planItems) {
        this.activity = activity;
        this.planItems = planItems;
    }

    @Override
    public int getCount() {
        return planItems.size();
    }

    @Override
    public Object getItem(int location) {
        return planItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("ResourceType")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Fetched once and kept; showPopup also relies on it, which works because a buy button
        // only exists after getView has run.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled views are reused; every shown field is set again below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.layout_list_plans, null);
        ImageView plan_image = convertView.findViewById(R.id.image_plan);
        TextView plan_name = convertView.findViewById(R.id.plan_name);
        TextView plan_price = convertView.findViewById(R.id.plan_price);
        TextView plan_bandwidth = convertView.findViewById(R.id.plan_bandwidth);
        TextView plan_peak_bandwidth = convertView.findViewById(R.id.plan_peak_bandwidth);
        TextView plan_users = convertView.findViewById(R.id.plan_users);
        TextView plan_quality = convertView.findViewById(R.id.plan_quality);
        TextView plan_device = convertView.findViewById(R.id.plan_devices);
        Button plan_buy = convertView.findViewById(R.id.plan_buy);
        item = planItems.get(position);

        Glide.with(activity)
                .load(item.getImages())
                .thumbnail(0.5f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().error(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(plan_image);


        plan_name.setText(item.getPlan_name());
        // A fixed currency symbol and a space go before the stored price text.
        plan_price.setText("\u20B9" +" "+ item.getPlan_price());
        plan_bandwidth.setText(item.getBandwidth());
        plan_users.setText(item.getUsers());
        plan_quality.setText(item.getQuality());
        // The peak value only switches the unit: "512" shows "512 Kbps", "20" shows "20 Mbps", and
        // text that does not parse, such as "1.5", falls to the catch and still shows "1.5 Mbps".
        try {
            int pBandwidth = Integer.parseInt(item.getPeak_bandwidth());
            if(pBandwidth==512){
                plan_peak_bandwidth.setText(item.getPeak_bandwidth() +" "+"Kbps");
            }else {
                plan_peak_bandwidth.setText(item.getPeak_bandwidth() +" "+"Mbps");
            }
        }catch (Exception e){
            plan_peak_bandwidth.setText(item.getPeak_bandwidth() +" "+"Mbps");
        }



        // An empty stream shows the device text alone; otherwise the stream goes on a second line
        // below it.
        if(item.getStream().equals("")) {
            plan_device.setText(item.getDevice());
        }else {
            plan_device.setText(item.getDevice()+"\n"+item.getStream());
        }
        // position is captured so the popup names this row's plan.
        plan_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v,position);
            }
        });
        return convertView;
    }

    private void showPopup(View v, int position) {
        try{
            // The row is looked up again because the shared item field may have moved on to
            // another row since this button was bound.
            item = planItems.get(position);
            View customView = inflater.inflate(R.layout.layout_popup,null);
            // A new full-screen popup is built on every open, and the form fields are rebound to
            // its views.
            popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView close = customView.findViewById(R.id.popup_close);
            name = customView.findViewById(R.id.buyer_name);
            mobile = customView.findViewById(R.id.buyer_mobile);
            mail_id = customView.findViewById(R.id.buyer_mail);
            plan_name = customView.findViewById(R.id.buyer_plan_name);
            Button btn_buy = customView.findViewById(R.id.button_buy);
            // Checks run in the order name, mail present, mail pattern, mobile present, mobile at
            // least 10 characters; the first failure focuses its field, shows a toast and stops,
            // and only a form passing all five reaches confirmBuy.
            btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (Config.isString(name).isEmpty()) {
                            name.requestFocus();
                            Toast.makeText(activity, "Enter Your Name", Toast.LENGTH_SHORT).show();
                        } else {
                            if (Config.isString(mail_id).isEmpty()) {
                                mail_id.requestFocus();
                                Toast.makeText(activity, "Enter Mail ID..", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!validateEmail(Config.isString(mail_id))) {
                                    mail_id.requestFocus();
                                    Toast.makeText(activity, "Enter Valid Mail ID..", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (Config.isString(mobile).isEmpty()) {
                                        mobile.requestFocus();
                                        Toast.makeText(activity, "Enter Valid Mobile Number..", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (Config.isString(mobile).length() < 10) {
                                            mobile.requestFocus();
                                            Toast.makeText(activity, "Enter Valid Mobile Number..", Toast.LENGTH_SHORT).show();
                                        } else {
                                            confirmBuy();
                                        }
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        Log.e("Error",e.toString());
                    }
                }
            });
            // The plan name is prefilled and disabled so the posted plan_name is the one this row
            // shows.
            plan_name.setText(item.getPlan_name());
            plan_name.setEnabled(false);
            popupWindow.setAnimationStyle(R.style.Animation);
            // Focusable so the form's text fields can receive keyboard input.
            popupWindow.setFocusable(true);
            // With Gravity.CENTER the x and y passed are offsets from the centre, here the
            // button's screen position shifted down by its height.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            popupWindow.showAtLocation(v, Gravity.CENTER,location[0],location[1]+v.getHeight());
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        } catch (Exception e) {
            Log.e("Error",e.toString());
        }
    }

    /**
     * Asks for confirmation in a dialog that back or an outside touch cannot dismiss; Yes sends
     * the request, and No closes only the dialog, leaving the form popup open.
     */
    private void confirmBuy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Are You Sure To Buy This Plan..")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id)
                            {
                                ticketOpen();
                            }
                        })
                .setNegativeButton("No",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int id)
                    {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows a progress dialog, then posts name, mobile, mail_id and plan_name as form fields
     * without blocking the caller. The field values are read here on the calling thread, while
     * OkHttp runs both callbacks on a background thread.
     */
    private void ticketOpen() {
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Loading...");
        pDialog.show();

        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("name", Config.isString(name))
                .add("mobile",Config.isString(mobile))
                .add("mail_id", Config.isString(mail_id))
                .add("plan_name", Config.isString(plan_name))
                .build();
        Request request = new Request.Builder()
                .url("https://shop.example/android/buy_plan.php")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // On a network failure the progress dialog closes and Config.showLayout is handed
                // the activity; the popup stays open.
                pDialog.dismiss();
                Config.showLayout(activity);
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The reply body is read in full before the check; any reply containing "Message
                // Saved" counts as success, whatever its status code.
                String res = response.body().string();
                pDialog.dismiss();
                if (res.contains("Message Saved")) {
                    // The success dialog is posted to the main looper because this callback runs
                    // off the UI thread.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("Request Sent..")
                                    .setMessage("Our Customer Care Executive will Contact You.. \nThank You..")
                                    .setCancelable(false)
                                    .setNegativeButton("OK",new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog,int id)
                                        {
                                            dialog.cancel();
                                            // Closing the success dialog also closes the form
                                            // popup held in popupWindow.
                                            popupWindow.dismiss();
                                        }
                                    });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    };
                    mainHandler.post(myRunnable);
                }else {
                    // Any other reply leaves the popup open and shows a short retry message
                    // through Config.backgroundThreadShortToast, since this runs off the UI
                    // thread.
                    Config.backgroundThreadShortToast(activity,"Request Not Sent. Try Again.");
                }
            }
        });
    }

    private boolean validateEmail(String email) {
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        return Pattern.compile(EMAIL_PATTERN).matcher(email).matches();
    }
}
