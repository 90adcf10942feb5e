package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.TreeMap;

/** Stand-in for the Realtime Database's query (see FirebaseDatabase): children in key order, an end key and a last-n limit. */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String endKey;
    private final int lastCount;

    Query(FirebaseDatabase database, List<String> path, String endKey, int lastCount) {
        this.database = database;
        this.path = path;
        this.endKey = endKey;
        this.lastCount = lastCount;
    }

    /** Children are always ordered by key here. */
    public Query orderByKey() {
        return new Query(database, path, endKey, lastCount);
    }

    public Query endAt(String key) {
        return new Query(database, path, key, lastCount);
    }

    public Query limitToLast(int count) {
        // A count of zero or less means no limit here; the real client throws
        // IllegalArgumentException.
        return new Query(database, path, endKey, count);
    }

    /** Hears of the children in the window now, in key order, then of each change inside it. */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        database.watch(listener, new FirebaseDatabase.Watcher() {
            private NavigableMap<String, Object> heard = new TreeMap<>();

            @Override
            public void changed() {
                NavigableMap<String, Object> now = window();
                for (final String key : heard.keySet()) {
                    if (!now.containsKey(key)) {
                        final DataSnapshot removed = new DataSnapshot(key, heard.get(key));
                        FirebaseDatabase.post(() -> listener.onChildRemoved(removed));
                    }
                }
                for (final Map.Entry<String, Object> child : now.entrySet()) {
                    final DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                    final String previousKey = now.lowerKey(child.getKey());
                    if (!heard.containsKey(child.getKey())) {
                        FirebaseDatabase.post(() -> listener.onChildAdded(snapshot, previousKey));
                    } else if (!heard.get(child.getKey()).equals(child.getValue())) {
                        FirebaseDatabase.post(() -> listener.onChildChanged(snapshot, previousKey));
                    }
                }
                heard = now;
            }
        });
        return listener;
    }

    /** Hears of the value now, then of each change to it. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        database.watch(listener, new FirebaseDatabase.Watcher() {
            private boolean heardOnce;
            private Object heard;

            @Override
            public void changed() {
                Object now = database.read(path);
                if (!heardOnce || !Objects.equals(heard, now)) {
                    heardOnce = true;
                    heard = now;
                    final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), now);
                    FirebaseDatabase.post(() -> listener.onDataChange(snapshot));
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        // Stops the listener on every path it watches here; the real client removes it from this
        // query only.
        database.unwatch(listener);
    }

    @SuppressWarnings("unchecked")
    private NavigableMap<String, Object> window() {
        Object value = database.read(path);
        NavigableMap<String, Object> children = value instanceof Map ? (TreeMap<String, Object>) value : new TreeMap<>();
        if (endKey != null) {
            children = children.headMap(endKey, true);
        }
        children = new TreeMap<>(children);
        while (lastCount > 0 && children.size() > lastCount) {
            children.pollFirstEntry();
        }
        return children;
    }

    static List<String> join(List<String> path, String childPath) {
        List<String> joined = new ArrayList<>(path);
        for (String key : childPath.split("/")) {
            if (!key.isEmpty()) {
                joined.add(key);
            }
        }
        return joined;
    }
}
