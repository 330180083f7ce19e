/*
 * Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): a copy of one node of the tree.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new Gson();
    /** The server's order: integer keys first, by value, then the others as strings. */
    private static final Comparator<String> KEY_ORDER = Comparator
            .comparing((String key) -> !key.matches("-?\\d{1,18}"))
            .thenComparing((a, b) -> a.matches("-?\\d{1,18}") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b));

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(value.getAsJsonObject().entrySet());
            entries.sort(Map.Entry.comparingByKey(KEY_ORDER));
            for (Map.Entry<String, JsonElement> entry : entries) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /** Maps the node onto type by field name; null when the node does not exist. */
    public <T> T getValue(Class<T> type) {
        // Gson fills fields by name, private ones too, and needs no setters; Firebase's own mapper
        // reads only public fields and setters.
        return value == null ? null : GSON.fromJson(value, type);
    }
}
