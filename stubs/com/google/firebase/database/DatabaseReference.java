package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.Map;

/** Stand-in for the Realtime Database's reference to one path of the tree (see FirebaseDatabase). */
public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference reference);
    }

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, 0);
    }

    /**
     * Keys aren't checked here; the real client throws on keys holding '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String childPath) {
        return new DatabaseReference(database, join(path, childPath));
    }

    public DatabaseReference push() {
        return child(FirebaseDatabase.nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value);
        database.changed();
        // The task is complete at once here; the real one completes only when the server confirms
        // the write.
        return Tasks.forResult(null);
    }

    /** Writes each value at its path ("a/b") under this reference, then tells the listener on the main thread. */
    public void updateChildren(Map<String, Object> update, final CompletionListener listener) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            database.write(join(path, entry.getKey()), entry.getValue());
        }
        database.changed();
        FirebaseDatabase.post(() -> listener.onComplete(null, this));
    }
}
