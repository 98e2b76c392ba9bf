// Stand-in (called members only) for a media library internal that can't be had: the frame scheduler whose
// listener listeners.TaggedListener passes to scheduling.Scheduler.
package listeners;

public class FrameScheduler {
    public Object frameListener;
}
