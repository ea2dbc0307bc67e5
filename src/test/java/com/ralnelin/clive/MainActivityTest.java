package com.ralnelin.clive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.ralnelin.clive.session.SessionManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenLoadsLiveCoverAndSlider() {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final SessionManagement session = new SessionManagement(activity);
        final ImageView cover = activity.findViewById(R.id.image_cover);
        SliderLayout slider = activity.findViewById(R.id.slider);
        final ViewPagerEx pager = slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);

        Wait.until(() -> session.getAndroidURL() != null && cover.getDrawable() != null
                && ((InfinitePagerAdapter) pager.getAdapter()).getRealCount() > 0);
        assertEquals("http://streamhost.example/live/android.m3u8", session.getAndroidURL());
        assertEquals(2, ((InfinitePagerAdapter) pager.getAdapter()).getRealCount());
        System.out.println(cover.getDrawable());
    }
}
