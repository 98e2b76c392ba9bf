/*
 * Provider whose get builds a new RetainedLifecycleImpl on every call, so no two callers receive
 * the same instance.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class BackendProvider implements Provider {

    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
