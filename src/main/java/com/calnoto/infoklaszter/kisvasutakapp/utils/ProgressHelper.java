/*
 * Keeps at most one indeterminate progress dialog for the whole app through an eagerly created
 * singleton. Starting a new dialog first dismisses any earlier one, even if it belongs to another
 * activity.
 */
package com.calnoto.infoklaszter.kisvasutakapp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.calnoto.infoklaszter.kisvasutakapp.R;

/**
 * Segéd: progress indikációhoz. Kezeli a használatok közötti helyes inicializálás, zárás eltérő aktivitásokban.
 */
public class ProgressHelper {

    /** Log tag. */
    public static final String LOGTAG = "ProgressHelper";

    private static final ProgressHelper ourInstance = new ProgressHelper();

    /**
     * Null when no dialog is open; set by startIndeterminate and cleared by close.
     */
    private ProgressDialog dialog;

    public static ProgressHelper getInstance() {
        return ourInstance;
    }

    private ProgressHelper() {
        dialog = null;
    }

    public void startIndeterminate(final Activity activity, final String message) {
        // Dismisses any previous dialog first, so a second call does not leave an earlier dialog
        // on screen.
        close();

        dialog = new ProgressDialog(activity, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        try {
            // If show throws, the error is only logged. The dialog stays in the field, so a later
            // close still dismisses it and clears the reference.
            dialog.show();
        } catch (Exception e) {
            Log.e(LOGTAG, "dialog can't be shown.", e);
        }
    }

    /**
     * Safe to call repeatedly: with no dialog it does nothing.
     */
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
