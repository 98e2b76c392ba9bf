// Stand-in: Hilt's runtime under the compiled short name the Hilt_* bases call; it hands on to hilt-android/hilt-core (see the README).
package bw;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Stands in for Hilt's ActivityComponentManager under its compiled short name, handing on to the
 * real one. c() and a() are the Hilt_* activity's saved-state-handle steps of onCreate and
 * onDestroy, which the compiled code moved into the manager.
 */
public class b_2 extends ActivityComponentManager {
    private SavedStateHandleHolder savedStateHandleHolder;

    public b_2(Activity activity) {
        super(activity);
    }

    public Object z() {
        return generatedComponent();
    }

    /** onCreate: takes the retained saved-state holder and gives it the activity's extras. */
    public void c() {
        if (activity.getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(((ComponentActivity) activity).getDefaultViewModelCreationExtras());
            }
        }
    }

    /** onDestroy: clears the holder taken in c(). */
    public void a() {
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
