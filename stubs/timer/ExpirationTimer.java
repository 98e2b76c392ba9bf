// Stand-in for an ad SDK's loaded-ad expiration timer (an SDK piece under a short package that can't be had): once
// started, it runs its task on the main thread after the given time.
package timer;

import android.os.Handler;
import android.os.Looper;

public class ExpirationTimer {
    private final long delayMillis;
    private final Runnable onExpired;

    public ExpirationTimer(long delayMillis, Runnable onExpired) {
        this.delayMillis = delayMillis;
        this.onExpired = onExpired;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).postDelayed(onExpired, delayMillis);
    }
}
