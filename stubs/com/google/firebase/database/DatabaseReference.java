// Small working in-process replacement for the Firebase Realtime Database client: a path in the
// tree of FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Holds only its path and works on the current {@link FirebaseDatabase#getInstance()}, so the
 * references kept in singletons follow a fresh database.
 */
public class DatabaseReference {
    private static long lastPush;

    final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> keys = new ArrayList<>(Arrays.asList(path));
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return new DatabaseReference(keys.toArray(new String[0]));
    }

    /** A child with a new fixed-width growing key: later keys sort after earlier ones. */
    public DatabaseReference push() {
        lastPush = Math.max(System.currentTimeMillis() * 1000, lastPush + 1);
        // Keys are "-N" plus 16 digits, not Firebase's 20-character push ids; both still sort by
        // creation time.
        return child(String.format(Locale.ROOT, "-N%016d", lastPush));
    }

    /** The last key of the path; null for the root. */
    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    /** Stores the object as a tree of its bean properties; null removes the node. */
    public void setValue(Object value) {
        FirebaseDatabase.getInstance().set(path, value);
    }

    public void removeValue() {
        setValue(null);
    }

    /** Told the current value and each changed one, later, on the main thread; returns it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(this, listener);
        return listener;
    }

    /** Tells the lasting listener no more changes. */
    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().unlisten(listener);
    }

    /** Told the current value once, later, on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.getInstance().post(listener, getKey(), FirebaseDatabase.getInstance().get(path));
    }
}
