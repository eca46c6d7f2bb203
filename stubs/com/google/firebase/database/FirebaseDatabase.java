// Stand-in for firebase-database (not served): the server's replacement, an in-memory tree of this process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    /** Children order: integer keys by value first, then the other keys as strings. */
    static final Comparator<String> KEY_ORDER = Comparator.comparing(
            (String key) -> key.matches("0|-?[1-9][0-9]{0,8}") ? Integer.valueOf(key) : null,
            Comparator.nullsLast(Comparator.naturalOrder())).thenComparing(Comparator.naturalOrder());

    /** Nested TreeMaps never changed once stored (a write copies its path); leaves String, Boolean, Long, Double. */
    private Object root;
    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();
    private long lastPushId;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The tree lives in this process's memory whatever the setting. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    /** Writes tree values at their paths at once; listeners whose value changed get the new one. */
    synchronized void write(Map<String, Object> values) {
        Object old = root;
        for (Map.Entry<String, Object> e : values.entrySet()) {
            root = put(root, split(e.getKey()), 0, e.getValue());
        }
        if (root == null && values.containsKey("")) {
            // Removing the whole tree starts a fresh server: its listeners go with it.
            listeners.clear();
        }
        for (Map.Entry<String, ValueEventListener> reg : listeners) {
            Object value = get(root, reg.getKey());
            if (!Objects.equals(get(old, reg.getKey()), value)) {
                deliver(reg, value, true);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener, boolean keep) {
        Map.Entry<String, ValueEventListener> reg = new AbstractMap.SimpleImmutableEntry<>(path, listener);
        if (keep) {
            listeners.add(reg);
        }
        deliver(reg, get(root, path), keep);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.remove(new AbstractMap.SimpleImmutableEntry<>(path, listener));
    }

    private synchronized boolean isListening(Map.Entry<String, ValueEventListener> reg) {
        return listeners.contains(reg);
    }

    /** Posted to the main looper like the real client; a listener removed meanwhile is not called. */
    private void deliver(Map.Entry<String, ValueEventListener> reg, Object value, boolean kept) {
        DataSnapshot snapshot = new DataSnapshot(reg.getKey(), value);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!kept || isListening(reg)) {
                reg.getValue().onDataChange(snapshot);
            }
        });
    }

    /** Keys that sort in creation order. */
    synchronized String pushId() {
        lastPushId = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
        return "-" + Long.toString(lastPushId, 36);
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) {
            map.remove(path[i]);
        } else {
            map.put(path[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    static Object get(Object node, String path) {
        for (String key : split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    static String[] split(String path) {
        return path.replaceAll("^/+|/+$", "").isEmpty() ? new String[0] : path.replaceAll("^/+|/+$", "").split("/+");
    }

    static String join(String path, String child) {
        String tail = String.join("/", split(child));
        return path.isEmpty() ? tail : tail.isEmpty() ? path : path + "/" + tail;
    }
}
