// Small working in-process replacement for the Firebase Realtime Database client: the error type
// of ValueEventListener.onCancelled, which this in-process database never reports.
package com.google.firebase.database;

public class DatabaseError {
}
