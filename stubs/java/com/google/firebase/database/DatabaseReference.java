/*
 * Stand-in for Firebase's DatabaseReference (see FirebaseDatabase): a path into the in-memory
 * tree that reads, writes and tells its listeners of every change at, above or below it.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private static final Gson GSON = new Gson();
    private final FirebaseDatabase database;
    private final List<String> keys;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, List<String> keys) {
        this.database = database;
        this.keys = keys;
    }

    /** There is no server to sync with: the tree is always local. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Delivers the node's value now and after every change, each time on the main looper. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        if (!database.listened.contains(this)) database.listened.add(this);
        deliver(listener);
        return listener;
    }

    /**
     * Stops deliveries to listener from every reference to this path, queued ones included; a
     * reference left with no listener is no longer told of changes.
     */
    public void removeEventListener(ValueEventListener listener) {
        for (DatabaseReference ref : database.listened) {
            if (ref.keys.equals(keys)) ref.listeners.remove(listener);
        }
        database.listened.removeIf(ref -> ref.listeners.isEmpty());
    }

    /** Writes a subtree (a model, map, list or plain value) here; null removes the node. */
    public void setValue(Object value) {
        // This converts through Gson and returns nothing, whereas Firebase maps through public
        // getters or fields and returns a Task.
        JsonElement tree = GSON.toJsonTree(value);
        if (keys.isEmpty()) {
            database.root = tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
        } else {
            JsonObject parent = database.root;
            for (String key : keys.subList(0, keys.size() - 1)) {
                JsonElement child = parent.get(key);
                if (child == null || !child.isJsonObject()) {
                    child = new JsonObject();
                    parent.add(key, child);
                }
                parent = child.getAsJsonObject();
            }
            String last = keys.get(keys.size() - 1);
            if (tree.isJsonNull()) parent.remove(last);
            else parent.add(last, tree);
        }
        for (DatabaseReference ref : new ArrayList<>(database.listened)) {
            // Related listeners are told on every write, the same value included, whereas Firebase
            // raises value events only when data changes.
            if (ref.related(keys)) ref.listeners.forEach(ref::deliver);
        }
    }

    /** True when other is this path, or one above or below it. */
    private boolean related(List<String> other) {
        int shared = Math.min(keys.size(), other.size());
        return keys.subList(0, shared).equals(other.subList(0, shared));
    }

    private void deliver(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!listeners.contains(listener)) return;
            JsonElement node = database.get(keys);
            listener.onDataChange(new DataSnapshot(keys.isEmpty() ? null : keys.get(keys.size() - 1),
                    node == null ? null : node.deepCopy()));
        });
    }
}
