package com.google.firebase.database;

/** Stand-in for the Realtime Database's error; the in-memory tree (see FirebaseDatabase) has no failing writes. */
public class DatabaseError {

    /**
     * No instance is ever made here, unlike the real client, which passes one when a write or
     * listener fails.
     */
    private DatabaseError() {
    }
}
