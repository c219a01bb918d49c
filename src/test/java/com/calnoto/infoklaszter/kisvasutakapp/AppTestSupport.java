package com.calnoto.infoklaszter.kisvasutakapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnoto.infoklaszter.kisvasutakapp.favourites.FavouritesDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.login.LoginActivity;
import com.calnoto.infoklaszter.kisvasutakapp.utils.auth.FirebaseAuthHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Host side of the tests: what Android, the services' operator and a new process would do around
 * the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * Must be the address the app's guest sign-in uses; guestSignInReachesMain checks the
     * signed-in e-mail against it.
     */
    public static final String GUEST_EMAIL = "guest@anon.example";
    public static final String USER_EMAIL = "utas@example.com";
    /**
     * Accounts are created with the hashed password because the app hashes what the user types;
     * screens are given the plain "Jelszo1!".
     */
    public static final String USER_PASSWORD = LoginActivity.md5("Jelszo1!");

    /** Robolectric keeps statics between tests; a new process would start without them. */
    @After
    public void endProcess() throws Exception {
        // Without this the next test would get the singletons, and any signed-in user, of this
        // one. LoginTest relies on the favourites repository starting null.
        clearStatic(Picasso.class, "singleton");
        clearStatic(FirebaseDatabase.class, "instance");
        clearStatic(FirebaseAuth.class, "instance");
        clearStatic(FirebaseAuthHelper.class, "ourInstance");
        clearStatic(FavouritesDbRepository.class, "instance");
    }

    /**
     * The field must exist under exactly this name, or teardown fails with NoSuchFieldException.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs what the services and the app have posted to the main thread. */
    public static void idle() {
        // Runs only tasks already posted or due; work posted by another thread later needs another
        // call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The operator's work: a verified account, left signed out. */
    public static void createAccount(String email, String password) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // The idle after creation is needed so that getCurrentUser below returns the new account.
        auth.createUserWithEmailAndPassword(email, password);
        idle();
        auth.getCurrentUser().sendEmailVerification();
        idle();
        auth.followVerificationMail(email);
        // Left signed out so each test decides whether the app starts with a user.
        auth.signOut();
    }

    /** The guest account that the guest sign-in uses. */
    public static void createGuestAccount() {
        // Hashed the same way as the plain-text constant the guest button signs in with.
        createAccount(GUEST_EMAIL, LoginActivity.md5("ANONYMOUS_USER_PASSWORD"));
    }

    /** A verified user signed in, then the app started: returns the main screen. */
    public static Activity startSignedIn() throws Exception {
        createAccount(USER_EMAIL, USER_PASSWORD);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(USER_EMAIL, USER_PASSWORD);
        idle();
        // With a user the launcher finishes and starts the main screen; follow returns that
        // screen, not the launcher.
        return follow(launch());
    }

    /** Fills the database from the sample data file. */
    public static void loadSampleData() throws Exception {
        // The path is relative to the working directory, so tests must run from the project root.
        Map<?, ?> data = new ObjectMapper().readValue(new File("stubs/sample-data.json"), Map.class);
        // Replaces the whole database from the root down.
        FirebaseDatabase.getInstance().getReference().setValue(data);
    }

    /** Starts the manifest's launcher activity as Android would. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    public static Activity follow(Activity from) throws Exception {
        // Each call takes the next recorded start off the list; a second call sees the one after,
        // or null, which then fails in controller.
        return start(shadowOf(from).getNextStartedActivity());
    }

    public static Activity start(Intent intent) throws Exception {
        return controller(intent).get();
    }

    /** Starts the activity as Android would; the controller ends its life as Android would. */
    public static ActivityController<? extends Activity> controller(Intent intent) throws Exception {
        // The intent must name an explicit component; an intent without one fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, as a user launch
        // would.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** Sets the active network's state (no network for null) and broadcasts the change. */
    public static void setNetwork(Activity activity, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Relies on a DetailedState with the same name as the State; a State with no such name
        // throws IllegalArgumentException.
        shadowOf(cm).setActiveNetworkInfo(state == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
        // Setting the network alone notifies nobody; the broadcast is what reaches
        // NetworkStateReceiver.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** The value at the reference, read once as the app reads it. */
    public static <T> T read(DatabaseReference ref, final Class<T> type) {
        // A list because the anonymous listener cannot assign a local variable.
        final List<T> value = new ArrayList<>();
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.add(snapshot.getValue(type));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The callback runs during idle; if it never ran, as on cancel, get(0) throws
        // IndexOutOfBoundsException.
        idle();
        return value.get(0);
    }

    /** The map of the activity's mapView, once it is ready. */
    public static MapboxMap map(Activity activity) {
        // A one-element array because the lambda cannot assign a local variable.
        final MapboxMap[] map = new MapboxMap[1];
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        idle();
        // Null if the map was not ready after one idle.
        return map[0];
    }

    /** The rows of a list, laid out as a tall screen would show them. */
    public static List<View> rows(RecyclerView list) {
        idle();
        // A RecyclerView creates only rows that fit, so the 1080 by 10000 pixel size lets every
        // row of a short list be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
