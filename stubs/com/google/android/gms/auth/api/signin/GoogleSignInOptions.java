// Stand-in for the Google Sign-In client (not rebuilt here): the sign-in options (nothing kept).
package com.google.android.gms.auth.api.signin;

/** Options of the sign-in; the stand-in always hands back the id token and the e-mail. */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        /**
         * Ignored here; the real builder records the server client id.
         */
        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
