// Stand-in for a video SDK's player wrapper (an ExoPlayer copy's internal no registry serves): the size listener
// that dispatch2.DispatchRunnable kind 1 tells of a new video size.
package video;

public class VideoPlayerWrapper {
    public VideoSizeReceiver sizeListener;

    public VideoPlayerWrapper(VideoSizeReceiver sizeListener) {
        this.sizeListener = sizeListener;
    }
}
