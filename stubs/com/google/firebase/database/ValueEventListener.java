// Small working in-process replacement for the Firebase Realtime Database client: the value
// listener interface.
package com.google.firebase.database;

/** onCancelled is never called by this replacement. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
