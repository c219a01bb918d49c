/*
 * Shows the signed-in Firebase user's photo, display name and email, and offers a logout that is
 * confirmed in a dialog. Views are bound in onCreateView and filled at once by initProfileData,
 * which reads the user straight from FirebaseAuth each time a view is created; onDestroyView
 * releases the bindings. With no signed-in user it opens the login screen and finishes the host
 * activity instead of filling the views.
 */
package com.calnoto.infoklaszter.kisvasutakapp.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnoto.infoklaszter.kisvasutakapp.R;
import com.calnoto.infoklaszter.kisvasutakapp.base.BaseFragment;
import com.calnoto.infoklaszter.kisvasutakapp.login.LoginActivity;
import com.calnoto.infoklaszter.kisvasutakapp.utils.auth.FirebaseAuthHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NonNls;

/**
 * Displays the profile data of the current user.
 */
public class ProfileFragment extends BaseFragment {
    @NonNls
    public static final String LOGTAG = "ProfileFragment";
    @BindView(R.id.tv_profile_name)
    TextView tv_profile_username;
    @BindView(R.id.tv_profile_email)
    TextView tv_profile_email;
    @BindView(R.id.iv_profile)
    CircleImageView iv_profile;
    Unbinder unbinder;

    /**
     * Constructor
     */
    public ProfileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // The Unbinder must be released later, in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Views must be bound before this call, since it writes into the bound fields.
        initProfileData();

        return view;
    }

    /**
     * Load current user's data and initialize profile page with it.
     */
    private void initProfileData() {
        FirebaseUser curUser = FirebaseAuth.getInstance().getCurrentUser();

        // Returning early leaves the bound views untouched when no user exists, and the host
        // activity is finished so the login screen replaces it.
        if (curUser == null) {
            Log.e(LOGTAG, "USER IS NULL, go to Login screen");
            LoginActivity.start(getContext());
            getActivity().finish();
            return;
        }

        // The placeholder drawable is shown until the photo has been loaded.
        Picasso.get()
                .load(curUser.getPhotoUrl())
                .placeholder(R.drawable.image_placeholder_logo)
                .into(iv_profile);

        String email = curUser.getEmail();
        String userName = curUser.getDisplayName();
        // A null display name becomes an empty string here, so the isEmpty check below never runs
        // on null.
        String userUsername = "";

        if (userName != null) {
            userUsername = userName;
        }

        // For example, a null display name ends up as "" and the name row is set to GONE, so it
        // takes no space in the layout.
        tv_profile_username.setVisibility(userUsername.isEmpty() ? View.GONE : View.VISIBLE);
        tv_profile_username.setText(userUsername);
        tv_profile_email.setText(email);
    }


    @OnClick(R.id.bt_profile_logout)
    public void onLogoutButtonClicked() {
        confirmLogoutWithDialog();
    }

    /**
     * Shows alert dialog to the user which asks him/her to log out or not.
     */
    private void confirmLogoutWithDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Kijelentkezés");
        // The dialog is not cancelable, so back or an outside tap does not dismiss it; only one of
        // the two buttons closes it.
        builder.setMessage("Biztosan ki akarsz jelentkezni?")
                .setCancelable(false)
                .setPositiveButton("Igen", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Logout is requested with the fragment's context first, then the host
                        // activity is finished.
                        FirebaseAuthHelper.getInstance().logout(getContext());
                        getActivity().finish();
                    }
                })
                .setNegativeButton("Mégsem", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released with the view, so a destroyed view is not kept referenced.
        unbinder.unbind();
    }

    @Override
    public String getFragmentTitle() {
        // DrawerHandlingActivity's switchFragment puts this string on the toolbar after the
        // fragment is committed.
        return "Profil";
    }
}
