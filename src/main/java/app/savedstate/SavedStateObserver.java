package app.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.Recreator;

/**
 * savedstate's Recreator under the name this app's callers use (app.mraid.DispatchingFunction kind 9): at the
 * owner's ON_CREATE it rebuilds the components registered to be recreated after a restore. It hands on to the
 * library's own.
 */
public final class SavedStateObserver implements LifecycleEventObserver {
    private final LifecycleEventObserver recreator;

    public SavedStateObserver(SavedStateOwner owner) {
        recreator = new Recreator(owner);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        recreator.onStateChanged(source, event);
    }
}
