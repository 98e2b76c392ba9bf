// Stand-in for a video SDK's size listener (an ExoPlayer copy's internal no registry serves), told of a new video
// size by dispatch2.DispatchRunnable kinds 1 and 2.
package video;

import androidx.media3.common.VideoSize;

public interface VideoSizeReceiver {
    void onVideoSizeChanged(VideoSize size);
}
