/*
 * Entry screen for authentication: it sends an already signed-in user straight to MainActivity,
 * and otherwise routes the user to email sign-in, guest sign-in, registration or Google sign-in.
 * The email, guest and registration buttons only open EmailLoginActivity or RegistrationActivity;
 * Google sign-in is started through FirebaseAuthHelper and comes back through onActivityResult
 * under GOOGLE_SIGNIN_RC. The static helpers md5, correctinput and isEmailValid are shared with
 * the other login screens, so changing them affects every sign-in and registration path.
 */
package com.calnoto.infoklaszter.kisvasutakapp.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.base.BaseActivity;
import com.calnoto.infoklaszter.kisvasutakapp.favourites.FavouritesDbRepository;
import com.calnoto.infoklaszter.kisvasutakapp.main.activities.MainActivity;
import com.calnoto.infoklaszter.kisvasutakapp.utils.auth.FirebaseAuthHelper;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.firebase.auth.FirebaseAuth;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NonNls;

public class LoginActivity extends BaseActivity {

    public static final @NonNls String LOGTAG = "LoginActivity";

    /**
     * Filled by ButterKnife in onCreate; read only by isTNCAccepted, which gates the Google button
     * alone.
     */
    @BindView(R.id.cb_tnc)
    CheckBox cb_tnc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Runs after the layout is bound, so the screen is fully built even when it is left
        // immediately.
        checkUserIsSignedIn();
	    
    }

    private void checkUserIsSignedIn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() != null) {
	        FavouritesDbRepository.getInstance(); /* Make sure the favourites repository exists before the main screen opens */
            MainActivity.start(this);
            // Finishing removes this screen from the back stack, so Back from the main screen does
            // not return to login.
            finish();
        }
    }


    /**
     * Opens the email form with anonym false, so EmailLoginActivity waits for input.
     */
    @OnClick(R.id.bt_login_with_email)
    public void onLoginButtonClicked(View v) {
        EmailLoginActivity.start(this,false);
    }

    /**
     * Same form, but anonym true makes it sign in as guest right after it is created.
     */
    @OnClick(R.id.bt_login_without_user)
    public void onAnonymLoginButtonClicked(View v) {
        EmailLoginActivity.start(this,true);
    }

    @OnClick(R.id.bt_register_with_email)
    public void onRegisterButtonClicked(View v) {
        RegistrationActivity.start(this);
    }


    /**
     * Produces the string used as the password for sign-in and registration, so its output must
     * stay identical for existing accounts to keep working. The input is encoded with the platform
     * default charset and digested, and each byte is masked to 0..255 and written as lowercase hex
     * without padding: 0xFF gives "ff" but 0x0A gives "a". If MD5 is unavailable, the stack trace
     * is printed and an empty string is returned.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest)
                hexString.append(Integer.toHexString(0xFF & aMessageDigest));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Checks email format, then a minimum length of 6, then isValidPassword, and toasts only for
     * the first rule that fails; the final test re-evaluates all three, so the result is false if
     * any of them fails. Example: "a@b" with "12345" fails the email rule, so only the address
     * toast appears even though the password is also too short.
     */
    public static boolean correctinput(Context context,EditText inputEmail, EditText inputPassword) {
        boolean correctinput = true;

        String email = inputEmail.getText().toString();
        String passw = inputPassword.getText().toString();
        if (!isEmailValid(email)) {
            correctinput = false;
            Toast.makeText(context,
                    "Az e-mail cím nem valós", Toast.LENGTH_SHORT).show();
        } else if (passw.length() < 6) {
            correctinput = false;
            Toast.makeText(context,
                    "A jelszónak legalább 6 karakter hosszúnak kell lennie", Toast.LENGTH_SHORT).show();
        } else if (!isValidPassword(passw)) {
            correctinput = false;
            Toast.makeText(context,
                    "A jelszónak legalább egy nagybetűt, egy számot, és egy speciális karaktert kell tartalmaznia", Toast.LENGTH_LONG).show();
        }
        if (!isEmailValid(email) || !isValidPassword(passw) || passw.length() < 6) {
            correctinput = false;
        }
        return correctinput;
    }

    public static boolean isEmailValid(String email){
        Pattern pattern = Pattern.compile(
                    "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",
                    Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static boolean isValidPassword(String password){
        return true;
    }

    /**
     * The Google flow starts only after the cb_tnc box is ticked; its result arrives in
     * onActivityResult.
     */
    @OnClick(R.id.bt_sign_in_google)
    public void onGoogleLoginButtonClicked(View v) {
        if (isTNCAccepted()) {
            FirebaseAuthHelper.getInstance().loginGoogle(this);
        }
    }

    /**
     * Shows the aszf_check string as a long toast when the box is clear.
     */
    private boolean isTNCAccepted() {
        if (!cb_tnc.isChecked()) {
            Toast.makeText(this, getString(R.string.aszf_check), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * A null context is logged and ignored instead of throwing.
     */
    public static void start(@Nullable Context context) {
        if (context == null) {
            Log.e(LOGTAG, "Cannot start activity, context is null, return");
            return;
        }
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes get only the superclass handling above.
        if (requestCode == FirebaseAuthHelper.GOOGLE_SIGNIN_RC) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Log.d(LOGTAG, "handleSignInResult:" + result.getStatus().toString());
            // On success, the Google account is exchanged for a Firebase sign-in by
            // FirebaseAuthHelper; any other status shows a toast.
            if (result.isSuccess()) {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = result.getSignInAccount();
                FirebaseAuthHelper.getInstance().firebaseAuthWithGoogle(this,account);
            } else {
                Toast.makeText(this,"Google login failed",Toast.LENGTH_LONG).show();
            }
        }
    }
}
