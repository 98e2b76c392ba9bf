// Stand-in for the video ad player SDK's progress poller (the SDK can't be had): while running it posts itself on
// the main thread again; no ad plays, so there is no progress to report.
package playback;

import java.util.concurrent.atomic.AtomicBoolean;

import threading.MainThread;

public class ProgressTicker implements Runnable {
    public final AtomicBoolean running = new AtomicBoolean();

    @Override
    public void run() {
        if (running.get()) {
            MainThread.handler.postDelayed(this, 100L);
        }
    }
}
