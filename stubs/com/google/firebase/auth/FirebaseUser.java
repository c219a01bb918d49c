// Stand-in for the Firebase Auth sign-in service (not rebuilt here): an account of FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

/** A signed-up account. */
public class FirebaseUser {

    private final FirebaseAuth auth;
    private final String uid;
    private final String email;
    final String password;
    String displayName;
    Uri photoUrl;
    boolean verified;

    FirebaseUser(FirebaseAuth auth, String uid, String email, String password) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Changes at once here; the real user shows verification only after reload().
     */
    public boolean isEmailVerified() {
        return verified;
    }

    /** Puts a verification mail into the service's outbox. */
    public Task<Void> sendEmailVerification() {
        return auth.sendVerification(this);
    }
}
