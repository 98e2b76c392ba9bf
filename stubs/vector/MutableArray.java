// Stand-in for Compose's mutable vector under the app's merged name (its constructor and content are internal to
// the library): the items, their count and removal by index.
package vector;

public class MutableArray {
    public Object[] content;
    public int size;

    public MutableArray(Object[] content) {
        this.content = content;
    }

    public Object removeAt(int index) {
        Object removed = content[index];
        System.arraycopy(content, index + 1, content, index, size - index - 1);
        content[--size] = null;
        return removed;
    }
}
