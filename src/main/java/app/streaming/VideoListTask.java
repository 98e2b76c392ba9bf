/*
 * Fetches a video's details and, when endAfterFetch is set, then ends the broadcast with the same
 * id, all synchronously.
 */
package app.streaming;

import com.google.api.services.youtube.model.VideoListResponse;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.di.YoutubeApi;

public final class VideoListTask implements Callable {

    public final String videoId;

    public final boolean endAfterFetch;
    public final BroadcastRepository youTubeHolder;

    public VideoListTask(final BroadcastRepository youTubeHolder, final String videoId, final boolean endAfterFetch) {
        this.youTubeHolder = youTubeHolder;
        this.videoId = videoId;
        this.endAfterFetch = endAfterFetch;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        final BroadcastRepository youTubeHolder = this.youTubeHolder;
        final VideoListResponse video = YoutubeApi.getVideoInfo(youTubeHolder.getYouTubeService(), this.videoId);
        if (this.endAfterFetch) {
            YoutubeApi.endBroadcast(youTubeHolder.getYouTubeService(), this.videoId);
        }
        // The response was read before the broadcast ended, so it describes the video as it was
        // beforehand. If ending throws, nothing is returned.
        return video;
    }
}
