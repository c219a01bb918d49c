// Stand-in for the Google Sign-In client (not rebuilt here): the entry point of its API.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** The Google Sign-In API. */
public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();

    public static final SignInApi GoogleSignInApi = new SignInApi();

    /** Signs out, makes the sign-in intent and reads its result. */
    public static final class SignInApi {

        /** Answers success later on the main thread. */
        public PendingResult<Status> signOut(GoogleApiClient client) {
            // The client is ignored and the result is always success, even for a client never
            // connected; the real API signs out through the client.
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }

        /** The host answers it with {@link GoogleSignInAccount#toResultIntent()}. */
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        /** A failed result (status RESULT_CANCELED) when there is no data or no known account in it. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return new GoogleSignInResult(data == null ? null
                    : GoogleSignInAccount.forIdToken(data.getStringExtra(GoogleSignInAccount.EXTRA_ID_TOKEN)));
        }
    }
}
