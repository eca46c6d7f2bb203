// Stand-in for firebase-database (not served): a value of the in-memory tree as it was at one moment.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String path;
    private final Object value;

    DataSnapshot(String path, Object value) {
        this.path = path;
        this.value = value;
    }

    /** Map, List (keys 0..n), String, Boolean, Long or Double; null when nothing is there. */
    public Object getValue() {
        return ClassMapper.toPlain(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) ClassMapper.convert(value, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object key : ((Map<?, ?>) value).keySet()) {
                children.add(child((String) key));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.join(this.path, path), FirebaseDatabase.get(value, path));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean exists() {
        return value != null;
    }
}
