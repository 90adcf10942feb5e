package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for Cloud Storage's upload (see FirebaseStorage): the copy is made at once, its listeners run on the main thread. */
public class UploadTask {

    /**
     * Carries nothing here; the real snapshot reports bytes transferred, metadata and the
     * reference.
     */
    public static class TaskSnapshot {
    }

    private final Task<TaskSnapshot> task;

    UploadTask(Context context, Uri source, File destination) {
        // The whole copy runs on the calling thread before this returns, even on the main thread.
        task = copy(context, source, destination);
    }

    private static Task<TaskSnapshot> copy(Context context, Uri source, File destination) {
        destination.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return Tasks.forResult(new TaskSnapshot());
        } catch (IOException | RuntimeException e) {
            destination.delete();
            return Tasks.forException(e);
        }
    }

    public Task<TaskSnapshot> addOnCompleteListener(OnCompleteListener<TaskSnapshot> listener) {
        return task.addOnCompleteListener(listener);
    }
}
