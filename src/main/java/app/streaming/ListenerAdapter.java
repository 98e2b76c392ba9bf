/*
 * Adapts an RxJava stream to a VideoListCallback by sending each emitted value and each error to
 * the callback methods that match the mode fixed at construction. Errors are recorded in
 * Crashlytics first and then routed. One instance serves one mode for its whole life. The casts in
 * onNext throw ClassCastException if the stream emits a type other than the one that mode expects.
 */
package app.streaming;

import com.google.api.services.youtube.model.LiveBroadcastListResponse;
import com.google.api.services.youtube.model.VideoListResponse;

import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.di.YouTubeBroadcastInfo;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Forwards stream results and errors to a {@link VideoListCallback}; the mode selects
 * which callbacks receive them.
 */
public final class ListenerAdapter implements Observer {

    /**
     * Mode 0 handles VideoListResponse results, mode 2 an updated broadcast, mode 3 a page of
     * broadcasts (LiveBroadcastListResponse); every other value handles YouTubeBroadcastInfo.
     */
    public final int mode;
    public final VideoListCallback listener;

    public ListenerAdapter(VideoListCallback listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * The Disposable is not kept, so the subscription cannot be cancelled through this adapter.
     */
    @Override
    public void onSubscribe(Disposable d) {
        // no-op
    }

    @Override
    public void onNext(Object result) {
        switch (this.mode) {
            case 0: {
                VideoListResponse response = (VideoListResponse) result;
                listener.onVideosLoaded(response);
                return;
            }
            case 2:
                listener.onBroadcastUpdated((YouTubeBroadcastInfo) result);
                return;
            case 3: {
                final List items = ((LiveBroadcastListResponse) result).getItems();
                // A missing or empty item list reports onListEmpty. Otherwise only the item count
                // reaches the callback, not the items themselves.
                if (items == null || items.isEmpty()) {
                    listener.onListEmpty();
                } else {
                    listener.onPageLoaded(items.size());
                }
                return;
            }
            default: {
                YouTubeBroadcastInfo info = (YouTubeBroadcastInfo) result;
                listener.onBroadcastLoaded(info);
                return;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        FirebaseCrashlytics cl = FirebaseCrashlytics.getInstance();
        cl.recordException(t);
        switch (this.mode) {
            case 0:
                // In mode 0 a failure arrives as a null response, so onVideosLoaded must accept
                // null.
                listener.onVideosLoaded(null);
                return;
            case 2:
                listener.onRefreshError(t);
                return;
            case 3:
                listener.onListError(t);
                return;
            // Mode 1 and any other unlisted value land here, matching the default branch in
            // onNext.
            default:
                listener.onLoadFailed(t);
                return;
        }
    }

    @Override
    public void onComplete() {
        // no-op
    }
}
