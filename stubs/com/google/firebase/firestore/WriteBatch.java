// Stand-in for the Cloud Firestore client (com.google.firebase:firebase-firestore, not served on Maven Central):
// a write batch of the in-process store; its writes apply together, or none of them when one fails.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    /** The body of FirebaseFirestore.runBatch. */
    public interface Function {
        void apply(WriteBatch batch);
    }

    private final FirebaseFirestore db;
    private final List<Runnable> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        return set(ref, data, null);
    }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        writes.add(() -> ref.set(data, options));
        return this;
    }

    @SuppressWarnings("unchecked")
    public WriteBatch update(DocumentReference ref, Map<String, Object> data) {
        writes.add(() -> {
            if (!db.docs.containsKey(ref.getPath())) {
                throw new IllegalStateException(new FirebaseFirestoreException("No document to update: " + ref.getPath(), FirebaseFirestoreException.Code.NOT_FOUND));
            }
            ref.update(data);
        });
        return this;
    }

    public WriteBatch delete(DocumentReference ref) {
        writes.add(ref::delete);
        return this;
    }

    public Task<Void> commit() {
        synchronized (db) {
            Map<String, Map<String, Object>> before = new LinkedHashMap<>();
            for (Map.Entry<String, Map<String, Object>> doc : db.docs.entrySet()) {
                before.put(doc.getKey(), new LinkedHashMap<>(doc.getValue()));
            }
            try {
                for (Runnable write : writes) {
                    write.run();
                }
            } catch (IllegalStateException e) {
                db.docs.clear();
                db.docs.putAll(before);
                return Tasks.forException((Exception) e.getCause());
            }
        }
        return Tasks.forResult(null);
    }
}
