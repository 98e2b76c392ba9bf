// Stand-in for the Cloud Firestore client (com.google.firebase:firebase-firestore, not served on Maven Central):
// an in-process document store with the members the discover feed calls.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore db;
    final String collection;
    final String id;

    DocumentReference(FirebaseFirestore db, String collection, String id) {
        this.db = db;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return collection + "/" + id;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(db, getPath() + "/" + path);
    }

    public Task<DocumentSnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<DocumentSnapshot> get(Source source) {
        synchronized (db) {
            Map<String, Object> data = db.docs.get(getPath());
            return Tasks.forResult(new DocumentSnapshot(this, data == null ? null : new LinkedHashMap<>(data)));
        }
    }

    public Task<Void> set(Object data) {
        return set(data, null);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data, SetOptions options) {
        synchronized (db) {
            Map<String, Object> old = db.docs.get(getPath());
            Map<String, Object> next = options != null && options.merge && old != null ? new LinkedHashMap<>(old) : new LinkedHashMap<>();
            FieldValue.apply(next, (Map<String, Object>) data);
            db.docs.put(getPath(), next);
        }
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> update(Map<String, Object> data) {
        synchronized (db) {
            Map<String, Object> old = db.docs.get(getPath());
            if (old == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + getPath(), FirebaseFirestoreException.Code.NOT_FOUND));
            }
            FieldValue.apply(old, data);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        synchronized (db) {
            db.docs.remove(getPath());
        }
        return Tasks.forResult(null);
    }
}
