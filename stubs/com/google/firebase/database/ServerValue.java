package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the Realtime Database's server values: the tree (see FirebaseDatabase) stores the write time in milliseconds. */
public class ServerValue {

    /**
     * Resolved with this device's clock here, not the server's.
     */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
