/*
 * Runs one YouTube Data API step chosen by phase. Phase 0 fetches a video's info and then ends its
 * broadcast, phase 1 only ends a broadcast, and any other phase lists the account's broadcasts one
 * page at a time. Phase 0 yields a VideoListResponse and the list branch a
 * LiveBroadcastListResponse, the types that ListenerAdapter modes 0 and 3 cast to.
 */
package app.streaming;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.VideoListResponse;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.di.YoutubeApi;

public final class YouTubeFetchTask implements Callable {
    public final int phase;

    public final YouTube youtube;
    /**
     * In phases 0 and 1 this holds the id passed to YoutubeApi. Only the list branch treats it as
     * a page token, where null requests the first page.
     */
    public final String pageToken;

    public YouTubeFetchTask(YouTube service, String pageToken, int phase) {
        this.phase = phase;
        this.youtube = service;
        this.pageToken = pageToken;
    }

    @Override
    public Object call() throws IOException {
        switch (this.phase) {
            case 0: {
                // Fetch the video info
                VideoListResponse response = YoutubeApi.getVideoInfo(this.youtube, this.pageToken);
                // End the broadcast
                YoutubeApi.endBroadcast(this.youtube, this.pageToken);
                return response;
            }
            case 1: {
                // End the broadcast
                return YoutubeApi.endBroadcast(this.youtube, this.pageToken);
            }
        }

        // List the account's broadcasts, one page at a time
        final YouTube service = this.youtube;
        final List parts = Arrays.asList("id", "snippet", "contentDetails", "status");
        YouTube.LiveBroadcasts.List request = service.liveBroadcasts().list(parts);
        // Each page holds at most 10 broadcasts of every status.
        request.setMaxResults(10L);
        if (this.pageToken != null) {
            request.setPageToken(this.pageToken);
        }
        request.setBroadcastStatus("all");
        return request.execute();
    }
}
