/*
 * Concrete activity that reuses the drawer, toolbar and network receiver set up by
 * DrawerHandlingActivity, and turns its network callbacks into isOnline calls that show either the
 * list container or the no-internet text.
 */
package com.calnoto.infoklaszter.kisvasutakapp.main.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Main activity of the application.
 */
public class MainActivity extends DrawerHandlingActivity {

    public static final String LOGTAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts MainActivity with simple Intent start
     *
     * @param context Parent activity
     */
    public static void start(Context context) {
        // A null context is logged and ignored, so no intent is built.
        if (context == null) {
            Log.e(LOGTAG, "Cannot start activity, context is null, return");
            return;
        }

        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void networkAvailable() {
        isOnline(true);
    }

    @Override
    public void networkUnavailable() {
        isOnline(false);
    }
}
