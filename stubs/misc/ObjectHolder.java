// Stand-in for a library holder under the app's merged name (a library internal): the object it holds.
package misc;

public class ObjectHolder {
    public final Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
