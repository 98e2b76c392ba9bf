/*
 * When called, creates a live broadcast through YoutubeApi, optionally attaches a thumbnail, and
 * returns the broadcast fetched back by its new id. The three steps run in that order on whatever
 * thread invokes call.
 */
package app.streaming;

import com.google.api.services.youtube.YouTube;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import app.di.YoutubeApi;

public final class CachedVideoLoad implements Callable {
    public final YouTube youtube;
    /**
     * A null file skips the thumbnail step entirely.
     */
    public final File cacheFile;
    public final String title;
    public final String description;
    public final String privacy;
    public final String tags;

    public CachedVideoLoad(YouTube youTube, String title, String desc,
                                  String privacy, String tags, File cacheFile) {
        this.youtube = youTube;
        this.title = title;
        this.description = desc;
        this.privacy = privacy;
        this.tags = tags;
        this.cacheFile = cacheFile;
    }

    @Override
    public Object call() throws IOException {

        // Create the broadcast
        String broadcastId = YoutubeApi.createLiveBroadcast(this.youtube, this.title, this.description, this.privacy, this.tags);

        // Optionally upload the thumbnail
        if (this.cacheFile != null) {
            // Any exception is swallowed here, not only an IOException, so the returned event
            // gives no sign of whether the thumbnail was attached. Failures from creating or
            // fetching the broadcast still escape call.
            try {
                YoutubeApi.uploadThumbnail(this.youtube, broadcastId, this.cacheFile);
            } catch (Exception ignored) {
                // Thumbnail upload is best-effort — the broadcast already exists at this point
            }
        }

        // Fetch the created broadcast
        return YoutubeApi.getLiveEvent(this.youtube, broadcastId);
    }
}
