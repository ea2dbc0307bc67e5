/*
 * Contact screen; its static layout is shown inside the drawer that NavigationActivity sets up.
 */
package com.ralnelin.clive.navigationDrawer;

import android.os.Bundle;

import com.ralnelin.clive.R;

public class ContactUsActivity extends NavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }
}
