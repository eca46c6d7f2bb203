// Stand-in for firebase-database (not served): a path of the in-memory tree, read and written here.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, FirebaseDatabase.join(this.path, path));
    }

    public DatabaseReference push() {
        return child(database.pushId());
    }

    /** Null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        return updateChildren(Collections.singletonMap("", value));
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Keys are paths relative to this one; a null value removes that path. */
    public Task<Void> updateChildren(Map<String, Object> values) {
        Map<String, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            writes.put(FirebaseDatabase.join(path, e.getKey()), ClassMapper.toTree(e.getValue()));
        }
        database.write(writes);
        return Tasks.forResult(null);
    }
}
