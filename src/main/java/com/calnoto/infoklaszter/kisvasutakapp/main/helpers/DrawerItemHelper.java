package com.calnoto.infoklaszter.kisvasutakapp.main.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calnoto.infoklaszter.kisvasutakapp.R;

/**
 * Handles the drawer items that leave the app: contact, share and rate.
 */
public class DrawerItemHelper {

    /**
     * Opens an e-mail to the app's contact address.
     *
     * @param activity the activity of the drawer
     */
    public static void onContactUsItemClicked(Activity activity) {
        // ACTION_SENDTO with a mailto: address offers only apps that handle that scheme, not every
        // app that can share text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.contact_subject));
        activity.startActivity(intent);
    }

    /**
     * Shares the app's store link as plain text.
     *
     * @param activity the activity of the drawer
     */
    public static void onShareItemClicked(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The share text takes the package name as its format argument, so the link follows the
        // running build's package.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Opens the app's page in the store.
     *
     * @param activity the activity of the drawer
     */
    public static void onRateUsItemClicked(Activity activity) {
        // The market: scheme is handled by the store app, not a browser.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
