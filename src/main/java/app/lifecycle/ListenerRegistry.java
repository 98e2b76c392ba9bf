/*
 * Adds or removes lifecycle listeners; LifecycleListenerRegistry implements it over an AndroidX
 * Lifecycle.
 */
package app.lifecycle;

public interface ListenerRegistry {
    void removeListener(LifecycleListener listener);
    void addListener(LifecycleListener listener);
}
