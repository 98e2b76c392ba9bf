/*
 * Forwards start, stop and destroy events from an AndroidX Lifecycle to a set of
 * LifecycleListeners. The constructor subscribes to the lifecycle. Each event handler iterates
 * over a snapshot of the set, so a listener can add or remove itself during a callback without a
 * concurrent modification failure. Destroy also unsubscribes the registry from the owner's
 * lifecycle.
 */
package app.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.HashSet;

import com.bumptech.glide.util.Util;

public final class LifecycleListenerRegistry implements ListenerRegistry,  LifecycleObserver {
    public final Lifecycle lifecycle;
    /**
     * Adding the same listener twice keeps one entry, but addListener still replays the state
     * callback each time.
     */
    public final HashSet listeners = new HashSet();
    public LifecycleListenerRegistry(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }
    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }
    /**
     * A new listener immediately gets the callback for the current state: onDestroy if destroyed,
     * onStart if at least started, otherwise onStop; a listener added while RESUMED gets onStart.
     */
    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            listener.onDestroy();
        } else if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        for (LifecycleListener lifecycleListener : (ArrayList<LifecycleListener>) Util.getSnapshot(listeners)) {
            lifecycleListener.onDestroy();
        }
        // Removed after the destroy callbacks, so no later events reach this registry.
        owner.getLifecycle().removeObserver(this);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(@NonNull LifecycleOwner owner) {
        for (LifecycleListener lifecycleListener : (ArrayList<LifecycleListener>) Util.getSnapshot(listeners)) {
            lifecycleListener.onStart();
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(@NonNull LifecycleOwner owner) {
        for (LifecycleListener lifecycleListener : (ArrayList<LifecycleListener>) Util.getSnapshot(listeners)) {
            lifecycleListener.onStop();
        }
    }
}
