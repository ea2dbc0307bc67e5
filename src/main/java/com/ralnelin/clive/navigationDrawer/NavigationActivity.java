/*
 * Serves as the base for the drawer screens. Its setContentView override wraps each subclass
 * layout in a shared drawer layout, links the drawer toggle to the action bar and routes menu
 * choices. Picking an item starts the matching screen and finishes the current one, so screens
 * replace each other instead of building up on the back stack; any unmatched id goes to
 * MainActivity.
 */
package com.ralnelin.clive.navigationDrawer;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.ralnelin.clive.MainActivity;
import com.ralnelin.clive.R;

/**
 * Base of every screen: puts the screen's layout into a drawer whose menu opens the other screens.
 */
public class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned only in setContentView, so onOptionsItemSelected depends on the subclass having
     * called setContentView first.
     */
    private ActionBarDrawerToggle toggle;

    @Override
    public void setContentView(int layoutResID) {
        DrawerLayout drawer = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_navigation, null);
        FrameLayout content = drawer.findViewById(R.id.content_frame);
        // With attachToRoot true, the subclass layout is added into the drawer's content frame, so
        // once this returns the subclass's findViewById calls find their views.
        getLayoutInflater().inflate(layoutResID, content, true);
        super.setContentView(drawer);

        NavigationView navigationView = drawer.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button press to open or close the drawer; every other item
        // falls through to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.nav_live:
                screen = LiveEventsActivity.class;
                break;
            case R.id.nav_shows:
                screen = VODActivity.class;
                break;
            case R.id.nav_plans:
                screen = PlansActivity.class;
                break;
            case R.id.nav_contact:
                screen = ContactUsActivity.class;
                break;
            default:
                screen = MainActivity.class;
        }
        startActivity(new Intent(this, screen));
        finish();
        return true;
    }
}
