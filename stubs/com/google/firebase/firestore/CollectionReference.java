// Stand-in for the Cloud Firestore client (com.google.firebase:firebase-firestore, not served on Maven Central):
// an in-process document store with the members the discover feed calls.
package com.google.firebase.firestore;

import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, path, id);
    }

    public DocumentReference document() {
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }
}
