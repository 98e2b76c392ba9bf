package app.streaming;

import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastSnippet;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

import app.di.YoutubeApi;

/**
 * Updates a broadcast's title, description and scheduled times (RFC 3339 texts; a null or empty
 * one is left unset) and reads it back for AccountManager2.updateVideoDetails.
 */
public final class AdRequestLoadTask implements Callable {
    public final YouTube youTube;
    public final String title;
    public final String videoId;
    public final String description;
    public final String scheduledStart;
    public final String scheduledEnd;

    public AdRequestLoadTask(final YouTube youTube, final String title, final String videoId, final String description, final String scheduledStart, final String scheduledEnd) {
        this.youTube = youTube;
        this.title = title;
        this.videoId = videoId;
        this.description = description;
        this.scheduledStart = scheduledStart;
        this.scheduledEnd = scheduledEnd;
    }

    @Override
    public Object call() throws IOException {
        final LiveBroadcastSnippet snippet = new LiveBroadcastSnippet();
        snippet.setTitle(this.title);
        snippet.setDescription(this.description);
        if (this.scheduledStart != null && !this.scheduledStart.isEmpty()) {
            snippet.setScheduledStartTime(DateTime.parseRfc3339(this.scheduledStart));
        }
        if (this.scheduledEnd != null && !this.scheduledEnd.isEmpty()) {
            snippet.setScheduledEndTime(DateTime.parseRfc3339(this.scheduledEnd));
        }
        final LiveBroadcast broadcast = new LiveBroadcast().setId(this.videoId).setSnippet(snippet);
        this.youTube.liveBroadcasts().update(Collections.singletonList("snippet"), broadcast).execute();
        return YoutubeApi.getLiveEvent(this.youTube, this.videoId);
    }
}
