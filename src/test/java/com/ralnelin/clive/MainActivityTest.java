/*
 * Robolectric tests of the home screen. They cover the live cover and image slider filled from
 * server answers, the unreachable-server path, navigation from the play button and the menu table,
 * the update dialog appearing for one installed version and not another, and the no-connection
 * snackbar at start and after a connectivity broadcast. Server answers arrive on OkHttp threads
 * and are posted to the main looper, so each test polls with TestUi.waitUntil until the posted
 * work has shown.
 */
package com.ralnelin.clive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralnelin.clive.TestUi.dialog;
import static com.ralnelin.clive.TestUi.shows;
import static com.ralnelin.clive.TestUi.unreachable;
import static com.ralnelin.clive.TestUi.waitUntil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.ralnelin.clive.navigationDrawer.ContactUsActivity;
import com.ralnelin.clive.navigationDrawer.LiveEventsActivity;
import com.ralnelin.clive.navigationDrawer.PlansActivity;
import com.ralnelin.clive.navigationDrawer.VODActivity;
import com.ralnelin.clive.session.SessionManagement;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenLoadsLiveCoverAndSlider() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        SessionManagement session = new SessionManagement(activity);
        ImageView cover = activity.findViewById(R.id.image_cover);
        ViewPagerEx pager = activity.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);

        // The session URL, the cover and the slides can each fill at a different time, so the test
        // waits for all three before any assertion checks them.
        waitUntil(() -> session.getAndroidURL() != null && cover.getDrawable() != null
                && ((InfinitePagerAdapter) pager.getAdapter()).getRealCount() > 0);
        assertEquals("http://streamhost.example/live/android.m3u8", session.getAndroidURL());
        // The cover must have a drawable that was not made from the R.drawable.empty placeholder,
        // which shows the placeholder was replaced.
        assertNotEquals(R.drawable.empty, shadowOf(cover.getDrawable()).getCreatedFromResId());
        // getRealCount gives the number of slides without the looping pages that the infinite
        // adapter adds; this data is expected to give two.
        assertEquals(2, ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());
    }

    @Test
    public void unreachableServerShowsLayoutAndSliderToast() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The client is swapped before setup, so the requests made during onCreate already go
        // through the failing DNS.
        controller.get().client = unreachable();
        // A session is stored first, so the null check below shows that the failure path cleared
        // it.
        new SessionManagement(RuntimeEnvironment.getApplication()).createLoginSession("old.png", "live", "m3u8", "old.m3u8", "old.m3u8");
        MainActivity activity = controller.setup().get();

        String notReached = activity.getString(R.string.server_not_reached);
        waitUntil(() -> dialog(notReached) != null && ShadowToast.showedToast("Slider Not Loaded"));
        assertNull(new SessionManagement(activity).getAndroidURL());
    }

    @Test
    public void playButtonAndMenuOpenTheirScreens() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.image_play).performClick();
        assertEquals(LiveEventsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TableLayout menu = activity.findViewById(R.id.table_menu);
        Class<?>[] screens = {LiveEventsActivity.class, VODActivity.class, PlansActivity.class, ContactUsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            ((ViewGroup) menu.getChildAt(i / 2)).getChildAt(i % 2).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Opening a screen from the home screen is expected to finish it, as NavigationActivity's
        // drawer does.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateDialogOnlyForNewerVersion() {
        Context app = RuntimeEnvironment.getApplication();
        // Changing the package info in place sets the versionName the activity reads as the
        // installed version.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionName = "1.1";
        Robolectric.setupActivity(MainActivity.class);
        long started = System.currentTimeMillis();
        // The expected result is no dialog, so the test idles for a fixed three seconds to let the
        // version check answer before asserting that none appeared.
        waitUntil(() -> System.currentTimeMillis() - started > 3000);
        assertNull(dialog("Update available"));

        // Lowering the installed version to 1.0 must now bring up the dialog with its fixed
        // message.
        installed.versionName = "1.0";
        Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> dialog("Update available") != null);
        assertEquals("Check out the latest version available of our app!",
                shadowOf(dialog("Update available")).getMessage().toString());
    }

    @Test
    public void connectionNoticeAtStartAndOnChange() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        MainActivity online = Robolectric.setupActivity(MainActivity.class);
        String notice = online.getString(R.string.no_connection);
        // Idling once runs whatever onCreate posted, so no notice at this point means none was
        // shown while online.
        ShadowLooper.idleMainLooper();
        assertFalse(shows(online.getWindow().getDecorView(), notice));

        // A null active network makes ConnectivityReceiver.isConnected return false. The broadcast
        // then reaches the receiver registered by MyApplication, whose listener is expected to
        // show the notice.
        shadowOf(cm).setActiveNetworkInfo(null);
        online.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> shows(online.getWindow().getDecorView(), notice));

        // An activity started while offline must show the notice by itself, without any broadcast.
        MainActivity offline = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> shows(offline.getWindow().getDecorView(), notice));
    }
}
