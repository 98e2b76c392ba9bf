/*
 * Every instance reports the same shared GlobalLifecycle, so callbacks that receive this owner see
 * a lifecycle that is always resumed.
 */
package app.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * A [LifecycleOwner] that always returns [GlobalLifecycle].
 */
public final class GlobalLifecycleOwner implements LifecycleOwner {

    @Override
    public final Lifecycle getLifecycle() {
        return GlobalLifecycle.instance;
    }
}
