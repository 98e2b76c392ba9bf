// Stand-in: Hilt's runtime under the compiled short name the Hilt_* bases call; it hands on to hilt-android/hilt-core (see the README).
package dw;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Stands in for Hilt's GeneratedComponentManager under its compiled short name (the Hilt_* bases
 * implement it and name its one method z()). It is the real interface, so Hilt's runtime and the
 * injectors (which call generatedComponent()) see these classes as component holders.
 */
public interface c_2<T> extends GeneratedComponentManager<T> {
    T z();

    @Override
    default T generatedComponent() {
        return z();
    }
}
