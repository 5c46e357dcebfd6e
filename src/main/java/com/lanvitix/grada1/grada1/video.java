/*
 * Shows the fullscreen_demo layout with no further setup or behaviour.
 */
package com.lanvitix.grada1.grada1;

import android.app.Activity;
import android.os.Bundle;

public class video extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_demo);

    }
}
