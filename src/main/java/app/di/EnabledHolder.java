/*
 * Wraps one boolean flag, fixed at construction, so it can be passed as a single value.
 */
package app.di;

public final class EnabledHolder {
    public final boolean enabled;
    
    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
