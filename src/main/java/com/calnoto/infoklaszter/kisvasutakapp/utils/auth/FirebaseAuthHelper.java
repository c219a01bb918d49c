/*
 * Drives Firebase sign-in, sign-up and sign-out for the login screens through one lazily created
 * instance. Each entry point shows the shared progress dialog, starts an asynchronous Firebase
 * task and, on completion, routes to a private success or failure handler, then closes the dialog.
 * Successful logins record the user through onIsAuthenticated, open MainActivity and finish the
 * calling activity. Sign-up sends a verification email and signs out again, and email login
 * refuses accounts that are not verified. Google sign-in is a two-step flow: loginGoogle launches
 * the account picker, and firebaseAuthWithGoogle completes the login.
 */
package com.calnoto.infoklaszter.kisvasutakapp.utils.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.login.LoginActivity;
import com.calnoto.infoklaszter.kisvasutakapp.main.activities.MainActivity;
import com.calnoto.infoklaszter.kisvasutakapp.profile.User;
import com.calnoto.infoklaszter.kisvasutakapp.profile.UserDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.profile.UserHelper;
import com.calnoto.infoklaszter.kisvasutakapp.utils.ProgressHelper;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

/** Segédosztály a Firebase autentikációs tevékenység kezelésére. */
public class FirebaseAuthHelper {

    /** Log tag. */
    public static final String LOGTAG = "FirebaseAuthHelper";

    /**
     * Request code passed to startActivityForResult for the Google sign-in intent, so the returned
     * result can be matched to that request.
     */
    public static final int GOOGLE_SIGNIN_RC = 999;


    private static FirebaseAuthHelper ourInstance;


    /**
     * Created on first use. The constructor runs once per instance, so the auth state listener is
     * registered once for that instance.
     */
    public static FirebaseAuthHelper getInstance() {
        if (ourInstance == null) {
            ourInstance = new FirebaseAuthHelper();
        }
        return ourInstance;
    }

    private FirebaseAuthHelper() {
        FirebaseAuth.getInstance().addAuthStateListener(new FirebaseAuthStateListener());
    }


    /**
     * Clears the local user before checking Firebase, so the local user is cleared even when
     * nobody is signed in. With a null context it only signs out and does not open the login
     * screen.
     */
    public void logout(@Nullable final Context context) {
        UserHelper.getInstance().clear();
        final FirebaseUser fbUser = FirebaseAuth.getInstance().getCurrentUser();
        if (fbUser == null) {
            Log.d(LOGTAG, "no currently logged in user.");
            return;
        }
        Log.d(LOGTAG, "Logging out " + fbUser.getEmail());
        FirebaseAuth.getInstance().signOut();
        if (context != null) {
            try {
                // Any exception from opening the login screen is swallowed; sign-out has already
                // happened by then.
                LoginActivity.start(context);
            } catch (Exception e) {
            }
        }
    }



    /**
     * Signs in a user with email and password; only verified emails reach the main screen.
     *
     * @param email    user given
     * @param password user given
     */
    public void login(final Activity activity, final String email, final String password) {
        // The dialog is closed in the completion handler on both outcomes.
        ProgressHelper.getInstance().startIndeterminate(activity, "Authenticating...");

        // logout
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // Signs out any existing user silently, with a null context, so no login screen is
            // launched in the middle of login.
            logout(null);
        }

        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d(LOGTAG, "signInWithEmail:onComplete:" + task.isSuccessful());
                        if (!task.isSuccessful()) {
                            Log.w(LOGTAG, "signInWithEmail:failed", task.getException());
                            Toast.makeText(activity, "Sikertelen bejelentkezés", Toast.LENGTH_SHORT).show();
                            onStandardLoginFailed(activity);
                        } else {
                            // check if verified
                            if (!FirebaseAuth.getInstance().getCurrentUser().isEmailVerified()) {
                                Toast.makeText(activity, "Sikertelen bejelentkezés", Toast.LENGTH_SHORT).show();
                                logout(null);
                            } else {
                                onStandardLoginSuccess(activity);
                            }
                        }

                        ProgressHelper.getInstance().close();
                    }
                });
    }


    /**
     * First step of Google login. It only launches the account chooser. The result comes back to
     * the activity under GOOGLE_SIGNIN_RC and is expected to be passed to firebaseAuthWithGoogle.
     */
    public void loginGoogle(final Activity activity) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        googleApiClient.connect();
        googleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(@Nullable Bundle bundle) {
                Log.d(LOGTAG, "google_connected");
                // Unregisters itself, so a later reconnect does not start another sign-out and
                // chooser.
                googleApiClient.unregisterConnectionCallbacks(this);
                // sign out first so the account chooser is shown again
                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        Log.d(LOGTAG, "lefut_a_dialog");
                        // The chooser is launched only if the Google sign-out succeeds; otherwise
                        // the flow stops here, with only a log line.
                        if (status.isSuccess()) {
                            final Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                            activity.startActivityForResult(signInIntent, GOOGLE_SIGNIN_RC);
                        }
                    }
                });
            }

            @Override
            public void onConnectionSuspended(int i) {
                Log.d(LOGTAG, "connection suspended");
            }
        });
    }


    /**
     * Signs in to Firebase with the given Google account.
     *
     * @param activity context of the login screen
     * @param acct     signed in Google account
     */
    public void firebaseAuthWithGoogle(final Activity activity, final GoogleSignInAccount acct) {
        ProgressHelper.getInstance().startIndeterminate(activity, "Authenticating...");

        Log.d(LOGTAG, "firebaseAuthWithGoogle:" + acct.getId() + "," + acct.getEmail());

        // Builds the credential from the Google ID token alone; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e(LOGTAG, "signInWithGoogle:failed", task.getException());
                            Toast.makeText(activity, "Login failed", Toast.LENGTH_SHORT).show();
                            // The failure reason is passed on, but onGoogleLoginFailed shows only
                            // a generic toast.
                            onGoogleLoginFailed(activity, task.getException().getLocalizedMessage());
                        } else {
                            onGoogleLoginSuccess(activity);
                        }

                        ProgressHelper.getInstance().close();
                    }
                });
    }


    /**
     * Registers a user with email and password, then sends a verification email.
     *
     * @param email    user given
     * @param password user given
     */
    public void signUp(final Activity activity, final String email, final String password) {
        ProgressHelper.getInstance().startIndeterminate(activity, "Authenticating...");

        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            Log.e(LOGTAG, "signUPWithuserandPassword:failed", task.getException());
                            Toast.makeText(activity, "Sikertelen regisztráció", Toast.LENGTH_SHORT).show();
                            onStandardSignupFailed(activity);
                        } else {
                            onStandardSignupSuccess(activity);
                        }
                        ProgressHelper.getInstance().close();
                    }
                });

    }

    /**
     * Clears the current user so nothing from an earlier session stays set after a failed attempt.
     */
    private void onStandardLoginFailed(final Activity activity) {
        UserHelper.getInstance().setCurrentUser(null);
    }

    /**
     * Records the user before switching screens, then finishes the login activity so back does not
     * return to it.
     */
    private void onStandardLoginSuccess(final Activity activity) {
        onIsAuthenticated();
        MainActivity.start(activity);
        activity.finish();
    }

    private void onStandardSignupFailed(final Activity activity) {
        UserHelper.getInstance().setCurrentUser(null);
    }

    /**
     * The verification email is requested while the new user is still signed in;
     * sendEmailVerification reads the current user synchronously before the logout below.
     */
    private void onStandardSignupSuccess(final Activity activity) {
        sendEmailVerification(activity); // verifikállás emailküldés
        // Signed out, or the login screen would pass the unverified account to the main screen.
        logout(null);

        // Returns to a fresh login screen so the user can sign in after verifying.
        LoginActivity.start(activity);
        activity.finish();
    }

    private void onGoogleLoginFailed(final Activity activity, final String reason) {
        UserHelper.getInstance().setCurrentUser(null);
        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
    }

    private void onGoogleLoginSuccess(final Activity activity) {
        onIsAuthenticated();
        MainActivity.start(activity);
        activity.finish();
    }

    // ==========================================================================
    // Handlers

    /** USER_IS_AUTHENTICATED. */
    public void onIsAuthenticated() {
        Log.d(LOGTAG, "USER is AUTHENTICATED");

        UserDbRepository.getInstance().initAuthenticated();

        final User currentUser = User.createFromFirebaseUser(FirebaseAuth.getInstance().getCurrentUser());
        UserDbRepository.getInstance().saveUserProfile(currentUser);
    }


    // ==========================================================================
    // Verification

    /**
     * Sends a verification email. (typically) after signup
     *
     * @param activity active context used to show toasts
     */
    private void sendEmailVerification(final Activity activity) {
        // Bails out when nobody is signed in. Otherwise the send is asynchronous, and the toast
        // appears after completion on the passed activity.
        Log.d(LOGTAG, "Sending verification email after email signup ...");
        final FirebaseUser fbUser = FirebaseAuth.getInstance().getCurrentUser();
        if (fbUser == null) {
            Log.d(LOGTAG, " -> no logged in user, exiting ...");
            return;
        }
        fbUser.sendEmailVerification().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.d(LOGTAG, "verification email sent successfully :)");
                    String dialogText = String.format("A megerősítő email elküldve a megadott emailcímre", fbUser.getEmail());
                    Toast.makeText(activity, dialogText, Toast.LENGTH_LONG).show();
                } else {
                    Log.d(LOGTAG, "ERROR sending verification email");
                    Toast.makeText(activity, "Hiba a megerősítő email küldése közben", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


}
