// Stand-in for CameraView's engine orchestrator under its compiled copy's name (internal to the library): named jobs
// that run on the main thread after a delay; cancel drops every pending job of that name.
package camera.orchestrator;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class TaskScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object[]> pending = new ArrayList<>();

    public void schedule(long delayMillis, String name, Callable<?> job, boolean dispatchExceptions) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    pending.removeIf(entry -> entry[1] == this);
                }
                try {
                    job.call();
                } catch (Exception e) {
                    if (dispatchExceptions) throw new RuntimeException(e);
                }
            }
        };
        synchronized (pending) {
            pending.add(new Object[]{name, run});
        }
        handler.postDelayed(run, delayMillis);
    }

    public void cancel(int minCount, String name) {
        synchronized (pending) {
            for (Iterator<Object[]> it = pending.iterator(); it.hasNext(); ) {
                Object[] entry = it.next();
                if (entry[0].equals(name)) {
                    handler.removeCallbacks((Runnable) entry[1]);
                    it.remove();
                }
            }
        }
    }
}
