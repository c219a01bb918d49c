package com.calnoto.infoklaszter.kisvasutakapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calnoto.infoklaszter.kisvasutakapp.favourites.FavouritesDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.login.LoginActivity;
import com.calnoto.infoklaszter.kisvasutakapp.utils.auth.FirebaseAuthHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Host side of the tests: what Android, the services' operator and a new process would do around
 * the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    public static final String GUEST_EMAIL = "guest@anon.example";
    public static final String USER_EMAIL = "utas@example.com";
    public static final String USER_PASSWORD = LoginActivity.md5("Jelszo1!");

    /** Robolectric keeps statics between tests; a new process would start without them. */
    @After
    public void endProcess() throws Exception {
        clearStatic(Picasso.class, "singleton");
        clearStatic(FirebaseDatabase.class, "instance");
        clearStatic(FirebaseAuth.class, "instance");
        clearStatic(FirebaseAuthHelper.class, "ourInstance");
        clearStatic(FavouritesDbRepository.class, "instance");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs what the services and the app have posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The operator's work: a verified account, left signed out. */
    public static void createAccount(String email, String password) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, password);
        idle();
        auth.getCurrentUser().sendEmailVerification();
        idle();
        auth.followVerificationMail(email);
        auth.signOut();
    }

    /** The guest account that the guest sign-in uses. */
    public static void createGuestAccount() {
        createAccount(GUEST_EMAIL, LoginActivity.md5("ANONYMOUS_USER_PASSWORD"));
    }

    /** A verified user signed in, then the app started: returns the main screen. */
    public static Activity startSignedIn() throws Exception {
        createAccount(USER_EMAIL, USER_PASSWORD);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(USER_EMAIL, USER_PASSWORD);
        idle();
        return follow(launch());
    }

    /** Fills the database from the sample data file. */
    public static void loadSampleData() throws Exception {
        Map<?, ?> data = new ObjectMapper().readValue(new File("stubs/sample-data.json"), Map.class);
        FirebaseDatabase.getInstance().getReference().setValue(data);
    }

    /** Starts the manifest's launcher activity as Android would. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    public static Activity follow(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
