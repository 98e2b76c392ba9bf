package m9;

import com.dalnetix.lily.live.activities.ManageYouTubeVideo;
import com.google.api.services.youtube.model.LiveBroadcast;

import app.di.YouTubeBroadcastInfo;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * R8-merged observers of the app under their compiled name; kind 20 is the YouTube broadcast row's GO LIVE
 * (services.ClickActionListener kind 2): the broadcast's live event goes to the broadcast manager, which goes live on
 * it; a failure (no such broadcast, no stream) comes back as its stream error.
 */
public final class d_2 implements Observer<Object> {
    private final int kind;
    private final ManageYouTubeVideo manager;
    private final LiveBroadcast broadcast;

    public d_2(int kind, ManageYouTubeVideo manager, LiveBroadcast broadcast) {
        this.kind = kind;
        this.manager = manager;
        this.broadcast = broadcast;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object info) {
        manager.onLiveEventReady((YouTubeBroadcastInfo) info);
    }

    @Override
    public void onError(Throwable e) {
        manager.onStreamError(e);
    }

    @Override
    public void onComplete() {
    }
}
