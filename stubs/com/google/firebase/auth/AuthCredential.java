// Stand-in for the Firebase Auth sign-in service (not rebuilt here): a Google credential.
package com.google.firebase.auth;

/** Carries a Google id token to FirebaseAuth.signInWithCredential. */
public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
