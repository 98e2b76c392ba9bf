// Stand-in for Compose UI's pointer id map under the app's merged name (a library internal): values by long key.
package collection;

import java.util.HashMap;

public class LongSparseMap {
    private final HashMap<Long, Object> values;

    public LongSparseMap(int capacity) {
        values = new HashMap<>(capacity);
    }

    public LongSparseMap(Object unused) {
        values = new HashMap<>();
    }

    public Object get(long key) {
        return values.get(key);
    }

    public void put(long key, Object value) {
        values.put(key, value);
    }

    public void remove(long key) {
        values.remove(key);
    }
}
