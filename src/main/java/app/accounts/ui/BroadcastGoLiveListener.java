package app.accounts.ui;

import android.view.View;

import com.dalnetix.lily.live.activities.ManageYouTubeVideo;
import com.google.api.services.youtube.model.LiveBroadcast;

import app.di.YoutubeApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A broadcast row's GO LIVE / CONTINUE button (the broadcast list's role, kind 2, of P8's merged
 * services.ClickActionListener): reads the broadcast with the ingestion URL of its bound stream on the
 * io scheduler, then the manager goes live on it; a failure (no such broadcast, no stream) comes back
 * as a stream error.
 */
public final class BroadcastGoLiveListener implements View.OnClickListener {
    public final BroadcastListAdapter adapter;
    public final LiveBroadcast broadcast;

    public BroadcastGoLiveListener(BroadcastListAdapter adapter, LiveBroadcast broadcast) {
        this.adapter = adapter;
        this.broadcast = broadcast;
    }

    @Override
    public void onClick(View view) {
        ManageYouTubeVideo manager = adapter.activity;
        manager.progressLayout.setVisibility(View.VISIBLE);
        Observable.fromCallable(() -> YoutubeApi.getLiveEvent(manager.youTube, broadcast.getId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(manager::onLiveEventReady, manager::onStreamError);
    }
}
