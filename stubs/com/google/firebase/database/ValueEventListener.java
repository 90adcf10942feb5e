package com.google.firebase.database;

/** Stand-in for the Realtime Database's listener to a node's value (see Query). */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
