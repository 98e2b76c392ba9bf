/*
 * Subclass whose two constructors ignore their argument and pass 0 to ActionCallback.
 */
package iterators;

public class DefaultInnerPlaceholder extends ActionCallback {

    public DefaultInnerPlaceholder(int ignored) {
        super(0);
    }

    public DefaultInnerPlaceholder() {
        super(0);
    }
}
