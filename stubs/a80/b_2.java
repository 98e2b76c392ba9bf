// Stand-in: Hilt's runtime under the compiled short name the Hilt_* bases call; it hands on to hilt-android/hilt-core (see the README).
package a80;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Stands in for a compiled-name helper class; the members here are Hilt's
 * DefaultViewModelFactories (D for an activity, F for a fragment), handing on to the real one.
 */
public final class b_2 {
    private b_2() {
    }

    public static ViewModelProvider.Factory D(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getActivityFactory(activity, delegate);
    }

    public static ViewModelProvider.Factory F(Fragment fragment, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegate);
    }
}
