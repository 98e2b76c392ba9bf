/*
 * ManagedLifecycleListener whose start, stop and destroy callbacks all do nothing.
 */
package app.lifecycle;

public final class NoOpLifecycleListener implements ManagedLifecycleListener {
    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {}
}
