/*
 * On destroy, drops this lifecycle's entry from the RequestTracker's lifecycle map; start and stop
 * are ignored.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;

import app.network.okhttp.RequestTracker;

public final class RequestCleanupListener implements LifecycleListener {
    public final RequestTracker registry;
    public final Lifecycle lifecycle;

    public RequestCleanupListener(RequestTracker registry, Lifecycle lifecycle) {
        this.registry = registry;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }


    @Override
    public void onDestroy() {
        ((HashMap) registry.lifecycleMap).remove(lifecycle);
    }
}
