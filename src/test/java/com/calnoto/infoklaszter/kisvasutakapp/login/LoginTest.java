/*
 * Drives the sign-in screens the way a user would: it launches the app, clicks and types, then
 * checks which activity starts next, which toast shows and what reached the auth service and the
 * database. Each test sets up its own accounts through AppTestSupport, whose @After clears the
 * singletons so tests cannot see each other's state. The helpers idle the main looper after every
 * click, so service callbacks have run before anything is asserted. The Google tests tick the
 * terms box first, because without it the button only toasts.
 */
package com.calnoto.infoklaszter.kisvasutakapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.calnoto.infoklaszter.kisvasutakapp.AppTestSupport;
import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.favourites.FavouritesDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.main.activities.MainActivity;
import com.calnoto.infoklaszter.kisvasutakapp.profile.User;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

public class LoginTest extends AppTestSupport {

    private static final String NEW_EMAIL = "uj@example.com";
    /**
     * Alpha is 0xFF, so the pixel read back from the decoded drawable can equal this value
     * exactly.
     */
    private static final int PHOTO_COLOUR = 0xFF2E7D32;

    /** Job 1: without a user the launcher shows the sign-in choices. */
    @Test
    public void startWithoutUserShowsChoices() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.bt_login_with_email));
        assertNotNull(login.findViewById(R.id.bt_sign_in_google));
        // No queued intent shows that the launcher stayed on its choices instead of forwarding.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Job 1: with a signed-in user the launcher creates the favourites repository and opens the main screen. */
    @Test
    public void startWithUserGoesToMain() throws Exception {
        createAccount(USER_EMAIL, USER_PASSWORD);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(USER_EMAIL, USER_PASSWORD);
        idle();
        Activity login = launch();
        assertTrue(login.isFinishing());
        // The repository singleton is read by reflection. Because AppTestSupport clears it after
        // each test, a non-null value here can only come from this launch.
        Field instance = FavouritesDbRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        assertNotNull(instance.get(null));
        assertTrue(follow(login) instanceof MainActivity);
    }

    /** Job 2: e-mail sign-in of a verified account (password hashed with md5) reaches the main screen. */
    @Test
    public void emailSignInReachesMain() throws Exception {
        createAccount(USER_EMAIL, USER_PASSWORD);
        // The account was created with md5 of this password while the screen gets the plain text,
        // so success shows that the screen hashes the password before signing in.
        Activity email = emailLogin("Jelszo1!");
        assertStarted(MainActivity.class, email);
        assertTrue(email.isFinishing());
        assertEquals(USER_EMAIL, FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    /** Job 3: the "without user" button signs in with the guest account. */
    @Test
    public void guestSignInReachesMain() throws Exception {
        createGuestAccount();
        Activity login = launch();
        click(login, R.id.bt_login_without_user);
        // The guest button first starts another activity, and that activity signs in and asks for
        // MainActivity.
        Activity email = follow(login);
        assertStarted(MainActivity.class, email);
        assertEquals(GUEST_EMAIL, FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    /** Job 4: registration creates the account, sends the verification mail and returns to the login screen. */
    @Test
    public void registrationCreatesAccount() throws Exception {
        Activity registration = register("Jelszo1!", "Jelszo1!");
        assertTrue(registration.isFinishing());
        // getOutbox holds one text per mail the auth service sent, in the form "verification to
        // <address>".
        assertTrue(FirebaseAuth.getInstance().getOutbox().contains("verification to " + NEW_EMAIL));
        Activity login = follow(registration);
        assertTrue(login instanceof LoginActivity);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Signing in directly with the hashed password succeeds although the account is
        // unverified, so the verification check that failedSignInStays relies on lies in the app.
        Task<AuthResult> signIn = FirebaseAuth.getInstance().signInWithEmailAndPassword(NEW_EMAIL, LoginActivity.md5("Jelszo1!"));
        idle();
        assertTrue(signIn.isSuccessful());
    }

    /** Job 5: the forgotten password dialog sends the reset mail and toasts. */
    @Test
    public void forgottenPasswordSendsResetMail() throws Exception {
        createAccount(USER_EMAIL, USER_PASSWORD);
        Dialog dialog = sendReset(forgottenPasswordDialog(), USER_EMAIL);
        // On success the dialog closes. With a bad address it stays open, as
        // forgottenPasswordErrors shows.
        assertFalse(dialog.isShowing());
        assertTrue(FirebaseAuth.getInstance().getOutbox().contains("password reset to " + USER_EMAIL));
        assertEquals("A megadott címre jelszó visszaállító emailt küldtünk", ShadowToast.getTextOfLatestToast());
    }

    /** Job 6: Google sign-in after the terms box is ticked saves users/<uid> and opens the main screen with the account's photo in the drawer header. */
    @Test
    public void googleSignInSavesProfile() throws Exception {
        Activity login = launch();
        click(login, R.id.bt_sign_in_google);
        // Without the terms box ticked, the button only toasts and starts nothing for a result.
        assertEquals(login.getString(R.string.aszf_check), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivityForResult());

        // The drawer header loads the account photo from its URL, so a server on this machine
        // supplies the picture. The finally block stops the server even when an assertion fails.
        HttpServer server = servePhoto(PHOTO_COLOUR);
        try {
            Intent signIn = googleSignInIntent(login);
            String photoUrl = "http://localhost:" + server.getAddress().getPort() + "/photo.png";
            // toResultIntent packs the account into the result data that receiveResult hands to
            // the login screen.
            GoogleSignInAccount account = new GoogleSignInAccount("g1", "google@example.com", "Gugli Elek", photoUrl);
            shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, account.toResultIntent());
            idle();
            // The path uses the uid of whoever is now signed in, so reading the profile back also
            // proves that the Google sign-in happened.
            User saved = read(FirebaseDatabase.getInstance().getReference("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid()), User.class);
            assertEquals("google@example.com", saved.getEmail());
            assertEquals("Gugli Elek", saved.getName());

            Activity main = follow(login);
            assertTrue(main instanceof MainActivity);
            ImageView header = main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header_current);
            // The photo arrives from a background thread. The loop waits up to 10000 ms, sleeping
            // 20 ms and idling each round so the posted drawable can reach the view.
            long deadline = System.currentTimeMillis() + 10000;
            while (!(header.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                idle();
            }
            assertTrue(header.getDrawable() instanceof BitmapDrawable);
            // Pixel (1,1) lies inside the one-colour 4x4 picture, so a match shows that the served
            // photo was drawn and not some other drawable.
            assertEquals(PHOTO_COLOUR, ((BitmapDrawable) header.getDrawable()).getBitmap().getPixel(1, 1));
        } finally {
            server.stop(0);
        }
    }

    /** A server on this machine that answers /photo.png with a picture of one colour. */
    private static HttpServer servePhoto(int colour) throws Exception {
        // Every pixel of the 4x4 image gets the colour. It is encoded once as PNG, and each
        // request receives the same bytes.
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port, which the test reads back through getAddress. A
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/photo.png", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // The exact byte count is sent as the content length, so the client knows where the
            // body ends.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Rule: correctinput toasts a bad address and a short password; isEmailValid. */
    @Test
    public void inputChecks() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(LoginActivity.correctinput(context, text("nem-email"), text("Jelszo1!")));
        assertEquals("Az e-mail cím nem valós", ShadowToast.getTextOfLatestToast());
        // "abc" has 3 characters, fewer than the 6 the toast asks for.
        assertFalse(LoginActivity.correctinput(context, text(USER_EMAIL), text("abc")));
        assertEquals("A jelszónak legalább 6 karakter hosszúnak kell lennie", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginActivity.correctinput(context, text(USER_EMAIL), text("Jelszo1!")));

        assertTrue(LoginActivity.isEmailValid("kis.vasut-1@posta.example.hu"));
        // Going by these cases, an address needs a dot in its domain part and no spaces, and an
        // empty string is rejected.
        assertFalse(LoginActivity.isEmailValid("utas@example"));
        assertFalse(LoginActivity.isEmailValid("utas example.com"));
        assertFalse(LoginActivity.isEmailValid(""));
    }

    /** Rule: a wrong password and an unverified account stay on the e-mail sign-in screen with a toast. */
    @Test
    public void failedSignInStays() throws Exception {
        createAccount(USER_EMAIL, USER_PASSWORD);
        Activity email = emailLogin("Rossz1!jelszo");
        assertStaysWithToast(email, "Sikertelen bejelentkezés");

        // This account is created but never verified. signOut removes the session, so any sign-in
        // that follows must come from the screen.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(NEW_EMAIL, LoginActivity.md5("Jelszo1!"));
        idle();
        FirebaseAuth.getInstance().signOut();
        type(email, R.id.input_email, NEW_EMAIL);
        type(email, R.id.input_password, "Jelszo1!");
        click(email, R.id.bt_login_with_email);
        assertStaysWithToast(email, "Sikertelen bejelentkezés");
        // No current user remains after the attempt, so the app does not leave an unverified
        // account signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /** Rule: registration with two different passwords toasts and creates nothing. */
    @Test
    public void registrationPasswordsMustMatch() throws Exception {
        Activity registration = register("Jelszo1!", "Jelszo2!");
        // Mismatched passwords are refused before the service is asked: no user exists and no mail
        // was sent.
        assertStaysWithToast(registration, "A két jelszó nem egyezik");
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(FirebaseAuth.getInstance().getOutbox().isEmpty());
    }

    /** Rule: the reset dialog toasts a bad address and keeps open; an unknown address toasts the failure. */
    @Test
    public void forgottenPasswordErrors() throws Exception {
        Dialog dialog = sendReset(forgottenPasswordDialog(), "nem-email");
        // A bad address keeps the dialog open, and the same dialog is reused for the next attempt.
        assertTrue(dialog.isShowing());
        assertEquals("Az e-mail cím nem valós", ShadowToast.getTextOfLatestToast());

        sendReset(dialog, "senki@example.com");
        // A well-formed but unknown address does reach the service, which fails, and the outbox
        // stays empty.
        assertEquals("Email küldése sikertelen", ShadowToast.getTextOfLatestToast());
        assertTrue(FirebaseAuth.getInstance().getOutbox().isEmpty());
    }

    /** Rule: a Google result without an account toasts and stays on the login screen. */
    @Test
    public void googleResultWithoutAccountFails() throws Exception {
        Activity login = launch();
        // A cancelled result with null data carries no account to read.
        shadowOf(login).receiveResult(googleSignInIntent(login), Activity.RESULT_CANCELED, null);
        idle();
        assertStaysWithToast(login, "Google login failed");
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /**
     * Idling after the click runs whatever the click posted, including service callbacks, before
     * the next step.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Typing does not idle; the click that follows does.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds an EditText outside any layout holding the given text, so correctinput can be called
     * directly.
     */
    private static EditText text(String text) {
        EditText view = new EditText(RuntimeEnvironment.getApplication());
        view.setText(text);
        return view;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a later call sees the one after it.
     */
    private static void assertStarted(Class<?> type, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

    /**
     * A failed action leaves three traces: its toast is the latest one, nothing was started and
     * the activity is not finishing.
     */
    private static void assertStaysWithToast(Activity activity, String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * The path is launcher, then its e-mail button, then the screen that button starts. The
     * address is always USER_EMAIL; only the password varies.
     */
    private static Activity emailLogin(String password) throws Exception {
        Activity login = launch();
        click(login, R.id.bt_login_with_email);
        Activity email = follow(login);
        type(email, R.id.input_email, USER_EMAIL);
        type(email, R.id.input_password, password);
        click(email, R.id.bt_login_with_email);
        return email;
    }

    /**
     * The address is always NEW_EMAIL. The two passwords are typed separately so that a mismatch
     * can be tested.
     */
    private static Activity register(String password, String again) throws Exception {
        Activity login = launch();
        click(login, R.id.bt_register_with_email);
        Activity registration = follow(login);
        type(registration, R.id.input_email, NEW_EMAIL);
        type(registration, R.id.input_password, password);
        type(registration, R.id.input_password_sec, again);
        click(registration, R.id.bt_reg_with_email);
        return registration;
    }

    /**
     * The dialog is found as the latest one shown after clicking the forgotten-password button on
     * the e-mail sign-in screen.
     */
    private static Dialog forgottenPasswordDialog() throws Exception {
        Activity login = launch();
        click(login, R.id.bt_login_with_email);
        click(follow(login), R.id.bt_login_passw_forget);
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog sendReset(Dialog dialog, String address) {
        ((EditText) dialog.findViewById(R.id.userInputDialog)).setText(address);
        dialog.findViewById(R.id.bt_send_email).performClick();
        idle();
        return dialog;
    }

    /**
     * Ticking the terms box lets the Google button start sign-in for a result, and the test
     * requires that result to use request code 999. The queued starts are cleared so that later
     * checks see only what the result triggers.
     */
    private static Intent googleSignInIntent(Activity login) {
        ((CheckBox) login.findViewById(R.id.cb_tnc)).setChecked(true);
        click(login, R.id.bt_sign_in_google);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(999, started.requestCode);
        shadowOf(login).clearNextStartedActivities();
        return started.intent;
    }

}
