/*
 * Callbacks for lifecycle start, stop and destroy events, delivered to registered listeners.
 */
package app.lifecycle;

public interface LifecycleListener {
    void onDestroy();
    void onStart();
    void onStop();
}
