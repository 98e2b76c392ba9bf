/*
 * An eagerly built singleton plus one mutable static AdController slot, which stays null until
 * some code assigns it.
 */
package app.core;

public final class SharedHolder {
    public static final SharedHolder INSTANCE;
    public static AdController sharedState;

    static {
        SharedHolder sharedHolder = new SharedHolder();
        INSTANCE = sharedHolder;
    }
}
