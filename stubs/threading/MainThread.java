// Stand-in for the video ad player SDK's main-thread handler (the SDK can't be had).
package threading;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
