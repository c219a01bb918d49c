// Stand-in for the Firebase Auth sign-in service (not rebuilt here): accounts held in memory,
// results are real Tasks completed later on the main thread.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The sign-in service; accounts by e-mail address. */
public class FirebaseAuth {

    /** The service; a test may set this field to null by reflection to get a fresh service. */
    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private final List<String> outbox = new ArrayList<>();
    private FirebaseUser currentUser;

    /** Told on registration and on each sign-in and sign-out, on the main thread. */
    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth);
    }

    public static FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(@NonNull final AuthStateListener listener) {
        listeners.add(listener);
        post(() -> listener.onAuthStateChanged(this));
    }

    public void signOut() {
        setCurrentUser(null);
    }

    /** Fails for an unknown address or a wrong password. */
    public Task<AuthResult> signInWithEmailAndPassword(final String email, final String password) {
        // Failures are plain Exceptions, not the real FirebaseAuth exception subclasses, and a
        // null or empty argument fails the task here instead of throwing at once.
        return later(() -> {
            FirebaseUser user = account(email);
            if (!password.equals(user.password)) {
                throw new Exception("The password is invalid");
            }
            return signIn(user);
        });
    }

    /** Fails for a taken address; otherwise signs the new, unverified account in. */
    public Task<AuthResult> createUserWithEmailAndPassword(final String email, final String password) {
        // No checks on address format or password strength here, unlike the real service, which
        // rejects passwords under six characters.
        return later(() -> {
            if (accounts.containsKey(email)) {
                throw new Exception("The email address is already in use by another account");
            }
            return signIn(newAccount(email, password));
        });
    }

    public Task<Void> sendPasswordResetEmail(final String email) {
        return later(() -> {
            account(email);
            // Records the mail in the outbox instead of sending it.
            outbox.add("password reset to " + email);
            return null;
        });
    }

    /** Accepts the id token of a Google account and signs it in (verified), making it on first use. */
    public Task<AuthResult> signInWithCredential(final AuthCredential credential) {
        return later(() -> {
            GoogleSignInAccount google = GoogleSignInAccount.forIdToken(credential.idToken);
            if (google == null) {
                throw new Exception("Invalid Google id token");
            }
            FirebaseUser user = accounts.get(google.getEmail());
            if (user == null) {
                user = newAccount(google.getEmail(), null);
            }
            user.verified = true;
            user.displayName = google.getDisplayName();
            user.photoUrl = google.getPhotoUrl();
            return signIn(user);
        });
    }

    /** For tests and the operator only: the mails sent, e.g. "verification to a@b.hu". */
    public List<String> getOutbox() {
        return outbox;
    }

    /** For tests and the operator only: follows the verification mail sent to the address, if any. */
    public boolean followVerificationMail(String email) {
        if (!outbox.contains("verification to " + email)) {
            return false;
        }
        accounts.get(email).verified = true;
        return true;
    }

    Task<Void> sendVerification(final FirebaseUser user) {
        return later(() -> {
            outbox.add("verification to " + user.getEmail());
            return null;
        });
    }

    private FirebaseUser newAccount(String email, String password) {
        FirebaseUser user = new FirebaseUser(this, "uid" + accounts.size(), email, password);
        accounts.put(email, user);
        return user;
    }

    private FirebaseUser account(String email) throws Exception {
        FirebaseUser user = accounts.get(email);
        if (user == null) {
            throw new Exception("There is no user record for " + email);
        }
        return user;
    }

    private AuthResult signIn(FirebaseUser user) {
        setCurrentUser(user);
        return new AuthResult();
    }

    private void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        for (AuthStateListener listener : listeners) {
            post(() -> listener.onAuthStateChanged(this));
        }
    }

    /** Runs the operation later on the main thread; its result or exception completes the task. */
    private static <T> Task<T> later(final Callable<T> operation) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> {
            try {
                source.setResult(operation.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
