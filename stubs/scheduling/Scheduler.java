// Stand-in (called members only) for a media library internal under a short package that can't be had: the
// frame dispatcher that listeners.TaggedListener calls; no frames are rendered here, so a task is dropped.
package scheduling;

import frames.FrameTask;

public final class Scheduler {
    private Scheduler() {
    }

    public static void dispatch(long priority, FrameTask task, Object listener) {
    }
}
