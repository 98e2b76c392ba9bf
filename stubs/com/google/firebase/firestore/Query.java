// Stand-in for the Cloud Firestore client (com.google.firebase:firebase-firestore, not served on Maven Central):
// an in-process document store with the members the discover feed calls.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private final List<Predicate<Map<String, Object>>> filters = new ArrayList<>();
    private final List<String> orderFields = new ArrayList<>();
    private final List<Direction> orderDirections = new ArrayList<>();
    private Object startAt;
    private Object endAt;
    private DocumentSnapshot startAfter;
    private long limit = -1;

    Query(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.filters.addAll(filters);
        q.orderFields.addAll(orderFields);
        q.orderDirections.addAll(orderDirections);
        q.startAt = startAt;
        q.endAt = endAt;
        q.startAfter = startAfter;
        q.limit = limit;
        return q;
    }

    /** Numbers, times and strings compare within their kind; values of other kinds don't compare (null). */
    static Integer compare(Object a, Object b) {
        a = norm(a);
        b = norm(b);
        if (a instanceof Double && b instanceof Double) return Double.compare((Double) a, (Double) b);
        if (a instanceof Timestamp && b instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String && b instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof Boolean && b instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        return null;
    }

    private static Object norm(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof Date) return new Timestamp((Date) v);
        return v;
    }

    private Query where(Predicate<Map<String, Object>> p) {
        Query q = copy();
        q.filters.add(p);
        return q;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(d -> {
            Integer c = compare(d.get(field), value);
            return c != null ? c == 0 : java.util.Objects.equals(d.get(field), value);
        });
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(d -> {
            Integer c = compare(d.get(field), value);
            return c != null && c > 0;
        });
    }

    public Query whereArrayContainsAny(String field, List<?> values) {
        return where(d -> {
            Object v = d.get(field);
            if (!(v instanceof Collection)) return false;
            for (Object item : (Collection<?>) v) {
                if (values.contains(item)) return true;
            }
            return false;
        });
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy();
        q.orderFields.add(field);
        q.orderDirections.add(direction);
        return q;
    }

    public Query startAt(Object... values) {
        Query q = copy();
        q.startAt = values[0];
        return q;
    }

    public Query endAt(Object... values) {
        Query q = copy();
        q.endAt = values[0];
        return q;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query q = copy();
        q.startAfter = snapshot;
        return q;
    }

    public Query limit(long limit) {
        Query q = copy();
        q.limit = limit;
        return q;
    }

    public AggregateQuery count() {
        return new AggregateQuery(this);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(run());
    }

    public Task<QuerySnapshot> get(Source source) {
        return get();
    }

    private Comparator<DocumentSnapshot> order() {
        Comparator<DocumentSnapshot> cmp = (a, b) -> 0;
        for (int i = 0; i < orderFields.size(); i++) {
            String field = orderFields.get(i);
            boolean desc = orderDirections.get(i) == Direction.DESCENDING;
            cmp = cmp.thenComparing((a, b) -> {
                Integer c = compare(a.get(field), b.get(field));
                int r = c == null ? 0 : c;
                return desc ? -r : r;
            });
        }
        return cmp.thenComparing(DocumentSnapshot::getId);
    }

    QuerySnapshot run() {
        List<DocumentSnapshot> out = new ArrayList<>();
        synchronized (db) {
            String prefix = path + "/";
            for (Map.Entry<String, Map<String, Object>> e : db.docs.entrySet()) {
                String key = e.getKey();
                if (!key.startsWith(prefix) || key.indexOf('/', prefix.length()) >= 0) continue;
                Map<String, Object> data = e.getValue();
                boolean ok = true;
                for (Predicate<Map<String, Object>> f : filters) {
                    if (!f.test(data)) { ok = false; break; }
                }
                // Firestore leaves out documents that lack an ordered field.
                for (String field : orderFields) {
                    if (!data.containsKey(field)) { ok = false; break; }
                }
                if (ok) out.add(new DocumentSnapshot(new DocumentReference(db, path, key.substring(prefix.length())), new java.util.LinkedHashMap<>(data)));
            }
        }
        Comparator<DocumentSnapshot> cmp = order();
        out.sort(cmp);
        List<DocumentSnapshot> page = new ArrayList<>();
        for (DocumentSnapshot d : out) {
            if (startAfter != null && cmp.compare(d, startAfter) <= 0) continue;
            if (!orderFields.isEmpty()) {
                Object first = d.get(orderFields.get(0));
                if (startAt != null) { Integer c = compare(first, startAt); if (c == null || c < 0) continue; }
                if (endAt != null) { Integer c = compare(first, endAt); if (c == null || c > 0) continue; }
            }
            if (limit >= 0 && page.size() >= limit) break;
            page.add(d);
        }
        return new QuerySnapshot(page);
    }
}
