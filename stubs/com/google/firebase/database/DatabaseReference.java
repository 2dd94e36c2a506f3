/*
 * child accepts any characters here; the SDK rejects paths containing '.', '#', '$', '[' or ']'.
 */
package com.google.firebase.database;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Firebase Realtime Database path (see FirebaseDatabase); setValue logs the path and value. */
public class DatabaseReference {

    private static final Map<String, Object> sValues = new HashMap<>();
    private final String mPath;

    DatabaseReference(String path) {
        mPath = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(mPath.isEmpty() ? pathString : mPath + "/" + pathString);
    }

    public void setValue(Object value) {
        sValues.put(mPath, value);
        Log.i("Firebase", "set " + mPath + " = " + value);
    }
}
