package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

/** Stand-in for Cloud Storage's reference to one file of the bucket (see FirebaseStorage). */
public class StorageReference {

    private final FirebaseStorage storage;
    private final File file;

    StorageReference(FirebaseStorage storage, File file) {
        this.storage = storage;
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(storage, new File(file, path));
    }

    /** Copies the content at the uri into the bucket. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(storage.app.getApplicationContext(), uri, file);
    }

    /** The stored copy's address, which opens it. */
    public Task<Uri> getDownloadUrl() {
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException(file.getPath()));
        }
        // A file: uri here; the real one is an https download URL.
        return Tasks.forResult(Uri.fromFile(file));
    }
}
