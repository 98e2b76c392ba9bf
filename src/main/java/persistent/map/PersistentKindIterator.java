/*
 * Reads the two-slot buffer as keys (kind 1), SimpleEntry pairs (kind 0) or values (any other
 * kind).
 */
package persistent.map;

public final class PersistentKindIterator extends PersistentIterator {
    public final int kind;

    public PersistentKindIterator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object next() {
        // Every case steps by 2 because a key and its value take two slots; with kind 2 at index 0
        // it returns buffer[1] and moves to 2.
        switch (kind) {
            case 1: {
                int i = index;
                index = i + 2;
                return buffer[i];
            }
            case 0: {
                int i = index;
                index = i + 2;
                return new SimpleEntry(buffer[i], buffer[i+1]);
            }
            default: {
                int i = index;
                index = i + 2;
                return buffer[i+1];
            }
        }
    }
}
