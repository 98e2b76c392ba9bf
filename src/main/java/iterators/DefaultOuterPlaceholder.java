/*
 * Subclass whose two constructors ignore their argument and pass 0 to the parent constructor.
 */
package iterators;

public class DefaultOuterPlaceholder extends FacebookRepository {

    public DefaultOuterPlaceholder(int ignored) {
        super(0);
    }

    public DefaultOuterPlaceholder() {
        super(0);
    }
}
