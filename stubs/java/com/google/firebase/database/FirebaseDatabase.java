/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves: one
 * in-memory JSON tree, shared by every reference of the process.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    JsonObject root = new JsonObject();
    final List<DatabaseReference> listened = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        // Needs no FirebaseApp, unlike Firebase, which throws without an initialized default app.
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** "a/b", "/a/b" and "a/b/" name the same node. */
    public DatabaseReference getReference(String path) {
        // Keys are not checked here, whereas Firebase rejects '.', '#', '$', '[' and ']'.
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return new DatabaseReference(this, keys);
    }

    /** The node at keys, or null when there is none. */
    JsonElement get(List<String> keys) {
        JsonElement node = root;
        for (String key : keys) {
            if (node == null || !node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }
}
