package com.calnoto.infoklaszter.kisvasutakapp.profile;

import com.google.firebase.auth.FirebaseUser;

/**
 * Profile data of a signed-in user, as saved under users/<uid> by UserDbRepository.
 */
public class User {
    /**
     * Equals the Firebase uid, the same value as the users/<uid> key.
     */
    private String id;
    private String name;
    private String email;
    /**
     * Kept as a String so it can be stored in the database; null when the user has no photo.
     */
    private String photoUrl;

    /**
     * Copies the profile of the given Firebase user.
     *
     * @param firebaseUser the signed-in user, must not be null
     * @return the new profile
     */
    public static User createFromFirebaseUser(FirebaseUser firebaseUser) {
        // Firebase reads users/<uid> back through the implicit no-argument constructor and the
        // setters.
        User user = new User();
        user.setId(firebaseUser.getUid());
        user.setName(firebaseUser.getDisplayName());
        user.setEmail(firebaseUser.getEmail());
        // A user without a photo keeps null rather than the text "null".
        user.setPhotoUrl(firebaseUser.getPhotoUrl() == null ? null : firebaseUser.getPhotoUrl().toString());
        return user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
