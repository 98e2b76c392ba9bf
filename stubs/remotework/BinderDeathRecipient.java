// Stand-in for work-multiprocess's binder death watch (androidx.work:work-multiprocess is not served): what a bound
// remote service's session is told when that process dies (camera.control.CameraTask kinds 7 and 8).
package remotework;

import android.os.IBinder;

public class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final Runnable onDied;

    public BinderDeathRecipient(Runnable onDied) {
        this.onDied = onDied;
    }

    @Override
    public void binderDied() {
        onDied.run();
    }
}
