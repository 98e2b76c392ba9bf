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

    /** The media3 period role R8 merged in (app.dispatch5.TaggedDispatcher): a child loader asks to continue loading. */
    default void onContinueLoading(AccountManager2 period) {
    }

    /** The media3 period role R8 merged in (app.dispatch5.TaggedDispatcher): all of the period's wrappers are prepared. */
    default void onPrepared(AccountManager2 period) {
    }
}
