// Stand-in for the Cloud Firestore client (com.google.firebase:firebase-firestore, not served on Maven Central):
// an in-process document store with the members the discover feed calls.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.id;
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    public String getString(String field) {
        Object value = get(field);
        return value instanceof String ? (String) value : null;
    }

    public Long getLong(String field) {
        Object value = get(field);
        return value instanceof Number ? ((Number) value).longValue() : null;
    }

    public Boolean getBoolean(String field) {
        Object value = get(field);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public Timestamp getTimestamp(String field) {
        Object value = get(field);
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        return value instanceof Timestamp ? (Timestamp) value : null;
    }
}
