package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

/**
 * Stand-in for Firebase Cloud Storage, whose server can't be had here: the bucket is a folder in
 * the app's own files, for the default FirebaseApp.
 */
public class FirebaseStorage {

    private static FirebaseStorage instance;

    final FirebaseApp app;
    private final File bucket;

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
        this.bucket = new File(app.getApplicationContext().getFilesDir(), "storage/" + app.getOptions().getStorageBucket());
    }

    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, bucket);
    }
}
