package app.di;

import com.google.api.services.youtube.model.LiveBroadcast;

/**
 * Mutable holder for a broadcast together with its channel id and title.
 */
public final class YouTubeBroadcastInfo {

    public LiveBroadcast broadcast;

    public String channelId;
    public String title;

    /** The broadcast's RTMP ingestion address, which title holds (the YouTube screen live reads it by this name). */
    public final String getIngestionAddress() {
        return this.title;
    }

    /** The broadcast's live chat, or null before the broadcast is set. */
    public final String getLiveChatId() {
        return broadcast != null && broadcast.getSnippet() != null ? broadcast.getSnippet().getLiveChatId() : null;
    }

    public final String getWatchUrl() {
        // Fails with a NullPointerException if broadcast has not been set.
        return "http://www.youtube.com/watch?v=" + this.broadcast.getId();
    }


}
