/*
 * Robolectric tests for the drawer screens. The first checks that the live screen plays the
 * Android URL that the home screen leaves in SessionManagement. The second checks that the live
 * screen, with nothing stored, shows the no_live toast. The third checks the contact screen's
 * phone and mail text and which activity each drawer item starts.
 */
package com.ralnelin.clive.navigationDrawer;

import static com.ralnelin.clive.TestUi.shows;
import static com.ralnelin.clive.TestUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.VideoView;

import com.ralnelin.clive.MainActivity;
import com.ralnelin.clive.R;
import com.ralnelin.clive.session.SessionManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Test
    public void liveTvPlaysTheStreamStoredByHome() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        SessionManagement session = new SessionManagement(home);
        // A second SessionManagement over the home activity reads the stored value, and the play
        // button is tapped only once getAndroidURL gives non-null, so the tap has a stream to pass
        // on.
        waitUntil(() -> session.getAndroidURL() != null);
        home.findViewById(R.id.image_play).performClick();

        // The intent captured from the home screen is handed to buildActivity, so the live screen
        // starts with exactly what the tap sent.
        LiveEventsActivity live = Robolectric.buildActivity(LiveEventsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        VideoView video = live.findViewById(R.id.video_live);
        assertEquals("http://streamhost.example/live/android.m3u8", shadowOf(video).getVideoURIString());
    }

    @Test
    public void liveTvSaysWhenNoStreamIsStored() {
        LiveEventsActivity live = Robolectric.setupActivity(LiveEventsActivity.class);
        assertEquals(live.getString(R.string.no_live), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsShowsTheDetailsAndTheDrawerOpensEachScreen() {
        ContactUsActivity contact = Robolectric.setupActivity(ContactUsActivity.class);
        View screen = contact.getWindow().getDecorView();
        assertTrue(shows(screen, contact.getString(R.string.contact_phone)));
        assertTrue(shows(screen, contact.getString(R.string.contact_mail)));

        NavigationView drawer = contact.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_home, R.id.nav_live, R.id.nav_shows, R.id.nav_plans, R.id.nav_contact};
        Class<?>[] screens = {MainActivity.class, LiveEventsActivity.class, VODActivity.class, PlansActivity.class, ContactUsActivity.class};
        // items and screens are parallel arrays, so item i must start screens[i];
        // getNextStartedActivity takes each intent off the queue, so every pass sees only the
        // intent its own tap caused.
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        }
        // After the drawer has been used, the contact screen it was opened from must be finishing,
        // not merely covered by the next screen.
        assertTrue(contact.isFinishing());
    }
}
