/*
 * Signs a user in with an email address and password, or as a guest, and sends password reset
 * emails. Typed passwords are checked by LoginActivity.correctinput and turned into an MD5 hex
 * string before FirebaseAuthHelper.login receives them, so the auth service only ever sees that
 * digest. The guest path skips the form entirely when the activity is launched through start with
 * anonym set to true. The reset path opens a dialog, checks the address with
 * LoginActivity.isEmailValid and calls Firebase, showing a progress indicator until the request
 * completes.
 */
package com.calnoto.infoklaszter.kisvasutakapp.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.utils.ProgressHelper;
import com.calnoto.infoklaszter.kisvasutakapp.utils.auth.FirebaseAuthHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import org.jetbrains.annotations.NonNls;

public class EmailLoginActivity extends AppCompatActivity {

    public static final @NonNls String LOGTAG = "EmailLoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on, the window may extend under the status and navigation bars; older
        // versions keep the default bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_email_login);
        // Binding must follow setContentView, because the click handlers are attached to views
        // that only exist once this layout is inflated.
        ButterKnife.bind(this);

        // The anonym flag is read from the extra that start writes; when it is true, sign-in runs
        // at once with fixed guest credentials, hashed through the same md5 as typed passwords.
        if ((Boolean) getIntent().getExtras().get("anonym")) {
            startlogin("guest@anon.example", LoginActivity.md5("ANONYMOUS_USER_PASSWORD"));
        }
    }

    /**
     * Opens a dialog asking for an address; the dialog stays open on an invalid address and is
     * cancelled only after a reset request has been started.
     */
    @OnClick(R.id.bt_login_passw_forget)
    public void onForgottenPasswordButtonClicked(View v) {

        LayoutInflater li = LayoutInflater.from(v.getContext());
        View promptsView = li.inflate(R.layout.dialog_email_reminder, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());

        alertDialogBuilder.setView(promptsView);

        final EditText userInput = promptsView.findViewById(R.id.userInputDialog);
        final Button btsend = promptsView.findViewById(R.id.bt_send_email);
        // create alert dialog
        final AlertDialog alertDialogAndroid = alertDialogBuilder.create();

        // show it

        alertDialogAndroid.show();

        // The builder is given no buttons of its own, so this listener on the layout's send button
        // is the only way to submit the address.
        btsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginActivity.isEmailValid(userInput.getText().toString())) {
                    Toast.makeText(view.getContext(),
                            "Az e-mail cím nem valós", Toast.LENGTH_SHORT).show();
                } else {
                    passwordreminder(userInput.getText().toString());
                    alertDialogAndroid.cancel();
                }

            }
        });
    }

    /**
     * Reads both fields at click time; correctinput shows its own toast on every failure, so
     * nothing else is reported here. Only the md5 hex of the password leaves this method.
     */
    @OnClick(R.id.bt_login_with_email)
    public void onLoginButtonClicked(View v) {
        EditText inputEmail = findViewById(R.id.input_email);
        EditText inputPassword = findViewById(R.id.input_password);
        if (LoginActivity.correctinput(this,inputEmail,inputPassword)) {
            startlogin(inputEmail.getText().toString(), LoginActivity.md5(inputPassword.getText().toString()));
        }
    }


    /**
     * Hands the already-hashed password to FirebaseAuthHelper with this activity as context; what
     * happens after sign-in is decided there.
     */
    void startlogin(String inputEmail, String inputPassword) {
        FirebaseAuthHelper.getInstance().login(this, inputEmail, inputPassword);
    }

    /**
     * The address is sent unchanged, unlike passwords. The progress indicator is closed in the
     * completion callback before either toast, so it is dismissed on success and on failure alike.
     */
    void passwordreminder(String inputEmail) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        ProgressHelper.getInstance().startIndeterminate(this, "Sending email...");
        auth.sendPasswordResetEmail(inputEmail)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    public void onComplete(@NonNull Task<Void> task) {
                        ProgressHelper.getInstance().close();
                        if (task.isSuccessful()) {
                            Toast.makeText(EmailLoginActivity.this,
                                    "A megadott címre jelszó visszaállító emailt küldtünk", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EmailLoginActivity.this,
                                    "Email küldése sikertelen", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Launches this screen with the anonym extra that onCreate reads; a null context is logged and
     * ignored instead of throwing.
     */
    public static void start(@Nullable Context context, Boolean anonym) {
        if (context == null) {
            Log.e(LOGTAG, "Cannot start activity, context is null, return");
            return;
        }
        Intent starter = new Intent(context, EmailLoginActivity.class);
        starter.putExtra("anonym", anonym);
        context.startActivity(starter);
    }

}
