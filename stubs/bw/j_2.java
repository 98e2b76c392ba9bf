// Stand-in: Hilt's runtime under the compiled short name the Hilt_* bases call; it hands on to hilt-android/hilt-core (see the README).
package bw;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

/**
 * Stands in for Hilt's ServiceComponentManager under its compiled short name, handing on to the
 * real one (z() is generatedComponent()).
 */
public final class j_2 {
    private final ServiceComponentManager manager;

    public j_2(Service service) {
        this.manager = new ServiceComponentManager(service);
    }

    public Object z() {
        return manager.generatedComponent();
    }
}
