package com.calnoto.infoklaszter.kisvasutakapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens links outside the app.
 */
public class URLHelper {

    /**
     * Opens the url in the browser; for a null or empty url nothing opens and a toast says that
     * there is no data.
     *
     * @param activity the calling activity
     * @param url      the link to open
     */
    public static void openURLInExternalBrowser(Activity activity, String url) {
        if (url == null || url.isEmpty()) {
            Toast.makeText(activity, "Nincsenek elérhető adatok", Toast.LENGTH_SHORT).show();
            return;
        }
        // Started from an Activity, so the intent needs no FLAG_ACTIVITY_NEW_TASK.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
