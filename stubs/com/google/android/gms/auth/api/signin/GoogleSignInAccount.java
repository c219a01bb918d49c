// Stand-in for the Google Sign-In client (not rebuilt here): a Google account and the id token it carries.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** A Google account chosen by the user; its id token is known to the stand-ins once made. */
public class GoogleSignInAccount {

    /** Extra of the result intent that carries the account's id token. */
    public static final String EXTRA_ID_TOKEN = "googleIdToken";

    private static final Map<String, GoogleSignInAccount> ISSUED = new HashMap<>();

    private final String id;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String idToken;

    /** For the host and tests: the account that the user chooses (photoUrl may be null). */
    public GoogleSignInAccount(String id, String email, String displayName, String photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl == null ? null : Uri.parse(photoUrl);
        // Here the token is made from the id and kept in a static map, unlike a real id token,
        // which Google's servers issue.
        this.idToken = "google-id-token-" + id;
        ISSUED.put(idToken, this);
    }

    /** For the host and tests: the answer to the sign-in intent, carrying this account. */
    public Intent toResultIntent() {
        return new Intent().putExtra(EXTRA_ID_TOKEN, idToken);
    }

    /** For the stand-ins: the account that carries this id token, or null. */
    public static GoogleSignInAccount forIdToken(String idToken) {
        return ISSUED.get(idToken);
    }

    public String getId() {
        return id;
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

    public String getIdToken() {
        return idToken;
    }
}
