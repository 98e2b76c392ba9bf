// Stand-in for a library object pool under the app's merged name (a library internal): its capacity.
package pool;

public class ObjectPool {
    public final int capacity;

    public ObjectPool(int capacity) {
        this.capacity = capacity;
    }
}
