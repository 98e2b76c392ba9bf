// Stand-in: Hilt's runtime under the compiled short name the Hilt_* bases call; it hands on to hilt-android/hilt-core (see the README).
package bw;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Stands in for Hilt's FragmentComponentManager under its compiled short name, handing on to the
 * real one: z() is generatedComponent(), b(context) is findActivity(context).
 */
public class g_2 extends FragmentComponentManager {
    public g_2(Fragment fragment) {
        super(fragment);
    }

    public Object z() {
        return generatedComponent();
    }

    public static Context b(Context context) {
        return findActivity(context);
    }
}
