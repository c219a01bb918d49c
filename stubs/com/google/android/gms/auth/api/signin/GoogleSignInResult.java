// Stand-in for the Google Sign-In client (not rebuilt here): the result of the sign-in intent.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Successful when it holds an account. */
public class GoogleSignInResult implements Result {

    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    @Override
    public Status getStatus() {
        // Derived here from the account; the real result stores its own status.
        return account != null ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
