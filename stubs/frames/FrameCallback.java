// Stand-in for a media library internal under a short package that can't be had: the frame callback that
// listeners.TaggedListener implements.
package frames;

public interface FrameCallback {
    void onDispatch(long priority, FrameTask task);
}
