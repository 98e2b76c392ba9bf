// Stand-in for the Cloud Firestore client (com.google.firebase:firebase-firestore, not served on Maven Central):
// an in-process document store with the members the discover feed calls.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Map;

public abstract class FieldValue {
    abstract Object resolve(Object old);

    public static FieldValue serverTimestamp() {
        return new FieldValue() {
            Object resolve(Object old) {
                return Timestamp.now();
            }
        };
    }

    public static FieldValue delete() {
        return new FieldValue() {
            Object resolve(Object old) {
                return null;
            }
        };
    }

    public static FieldValue increment(long by) {
        return new FieldValue() {
            Object resolve(Object old) {
                return (old instanceof Number ? ((Number) old).longValue() : 0L) + by;
            }
        };
    }

    /** Writes [data] into [target], resolving sentinels against the old values; a deleted field goes away. */
    static void apply(Map<String, Object> target, Map<String, Object> data) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof FieldValue) {
                value = ((FieldValue) value).resolve(target.get(entry.getKey()));
                if (value == null) {
                    target.remove(entry.getKey());
                    continue;
                }
            }
            target.put(entry.getKey(), value);
        }
    }
}
