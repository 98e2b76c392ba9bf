/*
 * A process-wide lifecycle singleton paired with its owner: addObserver drives each
 * DefaultLifecycleObserver straight through onCreate, onStart and onResume, in that order, and no
 * later callbacks are ever sent, so nothing added here sees pause, stop or destroy. Observers are
 * not stored, which is why removeObserver has nothing to do.
 */
package app.request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/**
 * A [Lifecycle] that is always [Lifecycle.State.RESUMED].
 */
public final class GlobalLifecycle extends Lifecycle {

    public static final GlobalLifecycle instance = new GlobalLifecycle();
    public static final GlobalLifecycleOwner owner = new GlobalLifecycleOwner();

    @Override
    public final Lifecycle.State getCurrentState() {
        return Lifecycle.State.RESUMED;
    }

    @Override
    public final void addObserver(LifecycleObserver lifecycleObserver) {
        // Other observer types are rejected with IllegalArgumentException, since only the default
        // interface's callbacks are invoked.
        if (!(lifecycleObserver instanceof DefaultLifecycleObserver)) {
            String message = lifecycleObserver + " must implement androidx.lifecycle.DefaultLifecycleObserver.";
            throw new IllegalArgumentException(message.toString());
        }
        DefaultLifecycleObserver observer = (DefaultLifecycleObserver) lifecycleObserver;
        observer.onCreate(owner);
        observer.onStart(owner);
        observer.onResume(owner);
    }

    @Override
    public final void removeObserver(LifecycleObserver lifecycleObserver) {}

    @Override
    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
