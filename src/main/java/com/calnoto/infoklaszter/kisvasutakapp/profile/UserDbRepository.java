package com.calnoto.infoklaszter.kisvasutakapp.profile;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Firebase repository for Registered Users.
 * Saves the profile data of the registered user into DB.
 * DB structure:
 * users
 *   |
 *   ----uid of the user
 *          |
 *          ---email
 *          ---id
 *          ---name
 *          ---photoUrl
 */
public class UserDbRepository {
    public static final String LOGTAG = "UserDbRepository";
    public static final String USERS_NODE = "users";

    public interface OperationCompletitionListener {
        public void onComplete();
    }

    //Singleton
    private static final UserDbRepository ourInstance = new UserDbRepository();
    public static UserDbRepository getInstance() {
        return ourInstance;
    }

    private DatabaseReference userBaseRef = null;
    private DatabaseReference userReference = null;

    private UserDbRepository() {
    }

    /**
     * Initialize Firebase DB to be able to get and process User data.
     * It can be done only if current user is AUTHENTICATED, so check it first.
     */
    public boolean initAuthenticated() {
        FirebaseUser curUser = FirebaseAuth.getInstance().getCurrentUser();

        if (curUser == null) {
            Log.d(LOGTAG, "you are not authenticated, can't initialize database.");
            return false;
        }

        try {
            userBaseRef = FirebaseDatabase.getInstance().getReference(USERS_NODE);
            // The path is users/<uid>, so each signed-in user writes under their own node.
            userReference = FirebaseDatabase.getInstance().getReference(USERS_NODE + "/" + curUser.getUid());

        } catch (Exception eExc) {
            Log.e(LOGTAG, "Error while initiating Firebase database.", eExc);
            return false;
        }

        Log.d(LOGTAG, " is SUCCESSFULLY initialized.");
        return true;
    }

    /**
     * Save profile data of the given {@code User} instance to DB.
     */
    public void saveUserProfile(User user_profile) {
        // A null profile is ignored.
        if (user_profile == null) {
            return;
        }
        // Four separate writes, not one atomic update; if initAuthenticated has not succeeded, the
        // null reference throws here and the exception is only printed.
        try {
            userReference.child("email").setValue(user_profile.getEmail());
            userReference.child("id").setValue(user_profile.getId());
            userReference.child("name").setValue(user_profile.getName());
            userReference.child("photoUrl").setValue(user_profile.getPhotoUrl());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DatabaseReference getUserReference() {
        return userReference;
    }

    public DatabaseReference getUserBaseRef() {
        return userBaseRef;
    }
}
