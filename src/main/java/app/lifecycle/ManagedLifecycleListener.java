/*
 * Marker subtype of LifecycleListener with no added methods, implemented by the connectivity and
 * no-op listeners.
 */
package app.lifecycle;

public interface ManagedLifecycleListener extends LifecycleListener {}
