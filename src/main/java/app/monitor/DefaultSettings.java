/*
 * Holds one shared constant, the default mode DelegateCallback.DEFAULT.
 */
package app.monitor;

public abstract class DefaultSettings {
    public static final DelegateCallback defaultMode = DelegateCallback.DEFAULT;
}
