/*
 * Holds one process-wide instance whose currentUser field is read and replaced through its getter
 * and setter; clear resets it and the sign-up field to null.
 */
package com.calnoto.infoklaszter.kisvasutakapp.profile;

public class UserHelper {
    public static final String LOGTAG = "UserHelper";

    private User currentUser;
    private User signupUser;

    private UserHelper() {

    }

    private static final UserHelper ourInstance = new UserHelper();

    public static UserHelper getInstance() {
        return ourInstance;
    }

    public void clear() {
        currentUser = null;
        signupUser = null;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User user_profile) {
        currentUser = user_profile;
    }


}
