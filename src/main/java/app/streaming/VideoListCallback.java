package app.streaming;

import com.google.api.services.youtube.model.VideoListResponse;

import app.di.YouTubeBroadcastInfo;

/**
 * Several callbacks share this interface; ListenerAdapter calls only onVideosLoaded,
 * onBroadcastLoaded and onLoadFailed.
 */
public interface VideoListCallback {
    void onBroadcastUpdated(YouTubeBroadcastInfo info);
    void onLoadFailed(Throwable t);
    void onBroadcastLoaded(YouTubeBroadcastInfo info);
    void onPageLoaded(int count);
    void onListError(Throwable t);
    void onVideosLoaded(VideoListResponse response);
    void onRefreshError(Throwable t);
    void onListEmpty();
}
