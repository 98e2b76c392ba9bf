// Stand-in for a media library internal under a short package that can't be had: a frame task that
// listeners.TaggedListener hands to scheduling.Scheduler (no members are read).
package frames;

public class FrameTask {
}
