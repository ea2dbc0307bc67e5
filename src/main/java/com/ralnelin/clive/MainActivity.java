/*
 * Home screen of the app. On creation it checks connectivity, starts an update check against a
 * JSON version file, sizes the slider, live cover and menu to the display, and sends two
 * asynchronous OkHttp requests. The live request fills the cover image and the session fields. The
 * slider request fills image_slider and then builds the slides. OkHttp delivers its callbacks off
 * the main thread, so all view work is posted to a main-looper Handler. The menu handlers and the
 * play button each open another screen and finish this one.
 */
package com.ralnelin.clive;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralnelin.clive.app.Config;
import com.ralnelin.clive.connectivity.ConnectivityReceiver;
import com.ralnelin.clive.connectivity.MyApplication;
import com.ralnelin.clive.navigationDrawer.ContactUsActivity;
import com.ralnelin.clive.navigationDrawer.LiveEventsActivity;
import com.ralnelin.clive.navigationDrawer.NavigationActivity;
import com.ralnelin.clive.navigationDrawer.PlansActivity;
import com.ralnelin.clive.navigationDrawer.VODActivity;
import com.ralnelin.clive.session.SessionManagement;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends NavigationActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private SliderLayout mSlider;
    private ProgressDialog pDialog;
    /**
     * Both requests share this one client, so they share its connection pool and dispatcher
     * threads.
     */
    OkHttpClient client = new OkHttpClient();
    /**
     * Maps slide title to image URL. It is filled on an OkHttp thread and read on the main thread
     * after the post. Duplicate titles keep only the last URL, and slides follow hash order, not
     * JSON order.
     */
    HashMap<String, String> image_slider;
    ImageView image_cover;
    ImageButton image_play;
    TableLayout table_menu;
    FrameLayout layout_live;
    LinearLayout frame_slider;
    /**
     * Live stream fields parsed from the live response and then handed to the session; they stay
     * null until that response is parsed.
     */
    String cover_image, type, extension, android, ios;
    SessionManagement management;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set View to activity_main.xml
        setContentView(R.layout.activity_main);

        // The connectivity check runs first so the no-connection notice can appear at once; the
        // requests below are still sent when offline.
        checkConnection();

        // Update app version auto alert
        try {
            AppUpdater appUpdater = new AppUpdater(this);
            appUpdater.setUpdateFrom(UpdateFrom.JSON);
            appUpdater.setUpdateJSON("http://streamhost.example/android/android_clive_version.json");
            appUpdater.setDisplay(Display.DIALOG);
            appUpdater.setTitleOnUpdateAvailable("Update available");
            appUpdater.setContentOnUpdateAvailable("Check out the latest version available of our app!");
            appUpdater.setTitleOnUpdateNotAvailable("Update not available");
            appUpdater.setContentOnUpdateNotAvailable("No update available. Check for updates again later!");
            appUpdater.setButtonUpdate("Update now");
            appUpdater.setButtonDismiss("");
            appUpdater.setButtonDoNotShowAgain("");
            appUpdater.setIcon(R.mipmap.logo); // Notification icon
            // With setCancelable(false), the update dialog cannot be closed by the back key or by
            // tapping outside it.
            appUpdater.setCancelable(false);
            appUpdater.start();
        } catch (Exception e) {
            // Any failure while configuring the updater is only printed, so the rest of onCreate
            // still runs.
            e.printStackTrace();
        }

        // Progress Dialog Initiated
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");

        // HashMap initiated here
        image_slider = new HashMap<>();

        // Session Manager Initiated
        management = new SessionManagement(MainActivity.this);

        // This runs synchronously in onCreate, so it always comes before the createLoginSession
        // call that liveURL's response later posts.
        management.logoutUser();

        // Initiated all the Views
        mSlider = findViewById(R.id.slider);
        image_cover = findViewById(R.id.image_cover);
        image_play = findViewById(R.id.image_play);
        layout_live = findViewById(R.id.layout_live);
        frame_slider = findViewById(R.id.frame_slider);
        table_menu = findViewById(R.id.table_menu);

        // Size slider, live cover and menu to the screen
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each panel is a third of the screen height less 50 px and the full width less 20 px,
        // which the 10 px side margins take up; a 1080x1920 display gives 1060 by 590.
        int height = displayMetrics.heightPixels / 3 - 50;
        int width = displayMetrics.widthPixels - 20;

        LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(width, height);
        sliderParams.setMargins(10, 0, 10, 10);
        frame_slider.setLayoutParams(sliderParams);

        LinearLayout.LayoutParams liveParams = new LinearLayout.LayoutParams(width, height);
        liveParams.setMargins(10, 10, 10, 10);
        layout_live.setLayoutParams(liveParams);

        // The menu width is the screen width less 10 px, matching its 5 px left and right margins.
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(displayMetrics.widthPixels - 10, -7);
        menuParams.setMargins(5, 0, 5, 5);
        table_menu.setLayoutParams(menuParams);

        // Live Cover one time Loaded
        liveURL();

        // Live Image Slider
        imageSlider();

        // Track media play from Live
        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LiveEventsActivity.class);
                startActivity(intent);
                // finish takes the home screen off the back stack, so pressing back from the live
                // screen does not return here.
                finish();
            }
        });

    }

    // Live Cover one time Loaded
    public void liveURL() {
        // The dialog must already exist, which onCreate ensures by creating it before this call;
        // it is dismissed in both callbacks.
        pDialog.show();

        Request request = new Request.Builder()
                .url("http://streamhost.example/android/live_streaming.php")
                .build();
        // enqueue runs the call on OkHttp's threads and delivers onFailure and onResponse there
        // rather than on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

                pDialog.dismiss();
                // On any IO failure the dialog is closed and Config.showLayout is called; no cover
                // is loaded and no session fields are written.
                Config.showLayout(MainActivity.this);

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // string() reads the whole body and closes it, so the body is read once into
                // resData before parsing.
                String resData = response.body().string();
                pDialog.dismiss();

                try {

                    JSONObject jsonObject = new JSONObject(resData);
                    // getString throws JSONException if any of the five keys is missing, which
                    // jumps to the catch before anything is posted, so the cover and session are
                    // set only when all five are present.
                    cover_image = jsonObject.getString("cover_image");
                    type = jsonObject.getString("type");
                    extension = jsonObject.getString("extension");
                    android = jsonObject.getString("android");
                    ios = jsonObject.getString("ios");

                    // Main Thread for glide image load
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            // The post is needed because Glide and view updates must run on the
                            // main thread. A half-resolution thumbnail shows first, a failed load
                            // shows R.drawable.empty, and ALL caches both the source and the
                            // resized image on disk.
                            Glide.with(MainActivity.this).load(cover_image).thumbnail(0.5f).transition(DrawableTransitionOptions.withCrossFade())
                                    .apply(new RequestOptions().error(R.drawable.empty).diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .into(image_cover);

                            // Store the live stream details in the session
                            management.createLoginSession(cover_image, type, extension, android, ios);

                        }
                    });

                } catch (JSONException e) {
                    Log.e("Error", e.toString());
                    Config.showLayout(MainActivity.this);
                }
            }
        });
    }

    // Live Image Slider
    public void imageSlider() {
        Request request = new Request.Builder()
                .url("http://streamhost.example/android/slider_images/slider.json")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A failed slider request only shows a short toast through Config from this
                // background thread, and the slider stays empty.
                Config.backgroundThreadShortToast(MainActivity.this, "Slider Not Loaded");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    String data = response.body().string();
                    // A top-level JSON array of objects with title and image_url is expected. A
                    // missing key throws, which ends the loop and skips the post, so entries
                    // already put into image_slider are never shown.
                    final JSONArray jsonArray = new JSONArray(data);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String title = jsonObject.getString("title");
                        String image_url = jsonObject.getString("image_url");

                        // Image path url put here
                        image_slider.put(title, image_url);
                    }

                    // Main Thread for Image Slider
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // One slide is built per map entry, and each title serves as both the
                            // visible description and the bundle's "extra" value.
                            for (String name : image_slider.keySet()) {
                                TextSliderView textSliderView = new TextSliderView(MainActivity.this);
                                // Set the slide's description and image
                                textSliderView
                                        .description(name)
                                        .image(image_slider.get(name))
                                        .setScaleType(BaseSliderView.ScaleType.Fit);

                                // Attach the title as extra information
                                textSliderView.bundle(new Bundle());
                                textSliderView.getBundle()
                                        .putString("extra", name);

                                mSlider.addSlider(textSliderView);
                            }

                            // The transformer, the indicator, the description animation and the
                            // 4000 ms cycle interval are applied after all slides have been added.
                            mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                            mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                            mSlider.setCustomAnimation(new DescriptionAnimation());
                            mSlider.setDuration(4000);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // Stop the slider's auto cycling while the activity is not visible
        mSlider.stopAutoCycle();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // This resumes the cycling stopped in onStop. onRestart runs only after a stop, not on
        // first start, so the slider's own initial state covers the first launch.
        mSlider.startAutoCycle();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Method to manually check connection status
     */
    private void checkConnection() {
        // The connection state is read once here; later changes arrive through
        // onNetworkConnectionChanged after onResume registers the listener.
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    // Show a no-connection notice when offline
    private void showSnack(boolean isConnected) {
        if (!isConnected) {
            // Nothing happens when connected, so a regained connection does not clear an earlier
            // notice from this method.
            Config.noConnection(this);
        }
    }

    // Callback will be triggered when there is change in network connection
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Receives connectivity changes only once onResume has registered this activity as the
        // listener.
        showSnack(isConnected);
    }

    @Override
    protected void onResume() {
        // The listener is registered on every resume, so it points back at this activity after
        // returning from another screen.
        super.onResume();

        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
    }

    // Navigation Menu
    public void contactUs(View view) {
        // The View parameter matches the signature an XML onClick attribute needs. Like the play
        // button, each handler starts its screen and then finishes this one.
        Intent intent = new Intent(MainActivity.this, ContactUsActivity.class);
        startActivity(intent);
        finish();
    }

    public void plansPricing(View view) {
        Intent intent = new Intent(MainActivity.this, PlansActivity.class);
        startActivity(intent);
        finish();
    }

    public void liveTV(View view) {
        // This opens the same live screen as the play button on the cover.
        Intent intent = new Intent(MainActivity.this, LiveEventsActivity.class);
        startActivity(intent);
        finish();
    }

    public void showsVOD(View view) {
        Intent intent = new Intent(MainActivity.this, VODActivity.class);
        startActivity(intent);
        finish();
    }
}
