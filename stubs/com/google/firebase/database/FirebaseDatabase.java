/*
 * getInstance needs no initialized FirebaseApp here, unlike the SDK.
 */
package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database (its server cannot be reached here): the values
 * set under each child path are kept in this process's memory.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase sInstance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
