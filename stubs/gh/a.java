// Stand-in: Hilt's runtime under the compiled short name the Hilt_* bases call; it hands on to hilt-android/hilt-core (see the README).
package gh;

import dagger.hilt.internal.Preconditions;

/**
 * Stands in for a compiled-name helper class; h is Hilt's Preconditions.checkState, handing on to
 * the real one.
 */
public final class a {
    private a() {
    }

    public static void h(boolean expression, String message) {
        Preconditions.checkState(expression, message);
    }
}
