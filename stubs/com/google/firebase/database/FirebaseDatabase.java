package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database client, whose server can't be had here: one tree of
 * maps and plain values per process (for the default FirebaseApp), kept in memory. Listeners hear
 * of each change on the main thread, as with the real client.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private static long pushCount;

    /** Runs after every write, to tell one listener what changed for it. */
    interface Watcher {
        void changed();
    }

    private final FirebaseApp app;
    private final Map<String, Object> root = new TreeMap<>();
    /** Each watcher with the listener that it tells. */
    private final Map<Watcher, Object> watchers = new LinkedHashMap<>();

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        // A new FirebaseApp gets a new, empty tree here; the real client's data stays on the
        // server.
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /** A key that is unique and sorts after every key pushed before it. */
    static synchronized String nextPushKey() {
        // Gives a '-', 12 hex digits of the time and 8 of a counter; real push keys are 20
        // characters from a 64-character alphabet.
        return String.format(Locale.ROOT, "-%012x%08x", System.currentTimeMillis(), pushCount++);
    }

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    void watch(Object listener, Watcher watcher) {
        watchers.put(watcher, listener);
        watcher.changed();
    }

    /** The listener hears of no change after this. */
    void unwatch(Object listener) {
        watchers.values().removeIf(watched -> watched == listener);
    }

    /** A copy of the value at the path: a map of children, a plain value, or null. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    /** Sets the value at the path; null or an empty map removes it. Call changed() after the writes. */
    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        Object stored = copy(value);
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (stored == null) {
            node.remove(last);
        } else {
            node.put(last, stored);
        }
        // A node without children does not exist, so emptied parents go too.
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(path.get(i));
            node = parents.get(i);
        }
    }

    void changed() {
        for (Watcher watcher : new ArrayList<>(watchers.keySet())) {
            watcher.changed();
        }
    }

    /** Maps become sorted copies, ServerValue.TIMESTAMP becomes the time now; empty maps and nulls vanish. */
    private static Object copy(Object value) {
        if (ServerValue.TIMESTAMP.equals(value)) {
            return System.currentTimeMillis();
        }
        if (!(value instanceof Map)) {
            // Other objects, lists and beans included, are stored as they are; the real client
            // turns beans and lists into child nodes.
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                copy.put(String.valueOf(entry.getKey()), child);
            }
        }
        return copy.isEmpty() ? null : copy;
    }
}
