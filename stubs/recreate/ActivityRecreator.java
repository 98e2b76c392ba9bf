// Stand-in for androidx.core's ActivityRecreator (package-private in androidx.core.app): the activity thread's stop
// methods it looks up by reflection, the three-argument form first (null where not found); app.dispatch4.
// DispatchRunnable kind 4 stops the activity being recreated through one of them.
package recreate;

import android.os.IBinder;

import java.lang.reflect.Method;

public final class ActivityRecreator {
    public static final Method performStopActivity3Params = find(IBinder.class, boolean.class, String.class);
    public static final Method performStopActivity2Params = find(IBinder.class, boolean.class);

    private ActivityRecreator() {
    }

    private static Method find(Class<?>... parameters) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}
