/*
 * Reacts to Firebase sign-in state changes. It is registered by FirebaseAuthHelper's constructor,
 * logs whether a user is present, and hands off to a sign-in or sign-out hook.
 */
package com.calnoto.infoklaszter.kisvasutakapp.utils.auth;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/** A firebase auth állapotának változáshoz kötött eseményeket kezeli. */
public class FirebaseAuthStateListener implements FirebaseAuth.AuthStateListener {

    /** Log tag. */
    public static final String LOGTAG = "FirebaseAuthSL";

    @Override
    public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
        // Firebase reports the new state only through the current user: a non-null user means
        // signed in, null means signed out.
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null) {
            // User is signed in
            Log.d(LOGTAG, "onAuthStateChanged:signed_in:" + user.getUid());
            onSignIn(user);
        } else {
            // User is signed out
            Log.d(LOGTAG, "onAuthStateChanged:signed_out");
            onSignOut(firebaseAuth);
        }
    }

    @SuppressWarnings("unused")
    private void onSignIn(final FirebaseUser user) {
    }

    @SuppressWarnings("unused")
    private void onSignOut(final FirebaseAuth firebaseAuth) {
    }


}
