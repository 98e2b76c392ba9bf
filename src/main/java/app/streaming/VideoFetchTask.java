/*
 * Creates a YouTube live broadcast from a title, description and privacy status, and optionally
 * attaches a thumbnail. It then returns the broadcast as read back through
 * YoutubeApi.getLiveEvent. Every call runs synchronously on the thread that invokes call.
 */
package app.streaming;

import com.google.api.services.youtube.YouTube;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import app.di.YoutubeApi;

public final class VideoFetchTask implements Callable {

    public final String privacyStatus;

    public final String videoTitle;
    public final String videoDescription;
    public final BroadcastRepository youTubeHolder;

    public final File thumbnailFile;

    public VideoFetchTask(final BroadcastRepository youTubeHolder, final String videoTitle, final String videoDescription, final String privacyStatus, final File thumbnailFile) {
        this.youTubeHolder = youTubeHolder;
        this.videoTitle = videoTitle;
        this.videoDescription = videoDescription;
        this.privacyStatus = privacyStatus;
        this.thumbnailFile = thumbnailFile;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        final BroadcastRepository youTubeHolder = this.youTubeHolder;
        final YouTube youTubeService = youTubeHolder.getYouTubeService();
        final String videoTitle = this.videoTitle;
        final String videoDescription = this.videoDescription;
        final String broadcastId = YoutubeApi.createLiveBroadcast(youTubeService, videoTitle, videoDescription, this.privacyStatus, "low");
        final File file = this.thumbnailFile;
        // The thumbnail is optional. The broadcast already exists at this point, so it is fetched
        // and returned whether or not the upload succeeds.
        if (file != null) {
            try {
                YoutubeApi.uploadThumbnail(youTubeHolder.getYouTubeService(), broadcastId, file);
            } catch (final Exception ex) {
                // a failed thumbnail upload is ignored
            }
        }
        // Reads the broadcast back by the id that createLiveBroadcast returned.
        return YoutubeApi.getLiveEvent(youTubeHolder.getYouTubeService(), broadcastId);
    }
}
