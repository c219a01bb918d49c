// Stand-in for the Firebase Auth sign-in service (not rebuilt here): makes Google credentials.
package com.google.firebase.auth;

/** Makes the credential of a Google account. */
public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // accessToken is ignored here; the real provider can sign in with it alone.
        return new AuthCredential(idToken);
    }
}
