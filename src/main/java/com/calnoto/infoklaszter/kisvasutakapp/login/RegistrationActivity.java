/*
 * Creates an email account. The register button validates the form with
 * LoginActivity.correctinput, requires both password fields to match, and passes the address with
 * the md5 hex of the password to FirebaseAuthHelper.signUp. Hashing with the same md5 that
 * EmailLoginActivity uses lets the same typed password sign in later.
 */
package com.calnoto.infoklaszter.kisvasutakapp.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.utils.auth.FirebaseAuthHelper;

public class RegistrationActivity extends AppCompatActivity {

    public static final String LOGTAG = "RegistrationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);
    }

    /**
     * Bound to bt_reg_with_email. The match test runs only after correctinput passes and compares
     * the raw texts exactly, so "Abc123!" and "abc123!" count as different.
     */
    @OnClick(R.id.bt_reg_with_email)
    public void onLoginButtonClicked(View v) {
        EditText inputEmail = findViewById(R.id.input_email);
        EditText inputPassword = findViewById(R.id.input_password);
        EditText inputPassword2 = findViewById(R.id.input_password_sec);
        if (LoginActivity.correctinput(this, inputEmail, inputPassword)) {
            if (!inputPassword.getText().toString().equals(inputPassword2.getText().toString())) {
                Toast.makeText(v.getContext(),
                        "A két jelszó nem egyezik", Toast.LENGTH_SHORT).show();
            } else {
                startregister(inputEmail.getText().toString(), LoginActivity.md5(inputPassword.getText().toString()));
            }
        }
    }

    /**
     * Receives the digest, never the raw password; account creation and what follows are handled
     * by FirebaseAuthHelper.
     */
    void startregister(String inputEmail, String inputPassword) {
        FirebaseAuthHelper.getInstance().signUp(this, inputEmail, inputPassword);
    }

    /**
     * A null context is logged and the launch is skipped.
     */
    public static void start(@Nullable Context context) {
        if (context == null) {
            Log.e(LOGTAG, "Cannot start activity, context is null, return");
            return;
        }
        Intent starter = new Intent(context, RegistrationActivity.class);
        context.startActivity(starter);
    }

}
