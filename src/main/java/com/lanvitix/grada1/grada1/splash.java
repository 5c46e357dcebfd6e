package com.lanvitix.grada1.grada1;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/** Where front, categoria and generico send the user when there is no connection. */
public class splash extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        getSupportActionBar().hide();
    }
}
