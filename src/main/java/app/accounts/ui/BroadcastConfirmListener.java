package app.accounts.ui;

import android.content.DialogInterface;
import android.view.View;

import com.dalnetix.lily.live.activities.ManageYouTubeVideo;
import com.google.api.services.youtube.model.LiveBroadcast;

import app.streaming.YouTubeFetchTask;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The "yes" of the broadcast list's end and delete confirmations (the broadcast-manager roles, kinds 4
 * and 5, of the merged mp4 DialogActionListener): kind 4 ends the broadcast of the given id, any other
 * kind deletes the given broadcast. The request runs on the io scheduler under the manager's progress
 * layout, and its result comes back to the manager on the main thread.
 */
public final class BroadcastConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ManageYouTubeVideo activity;
    public final Object argument;

    public BroadcastConfirmListener(int kind, ManageYouTubeVideo activity, Object argument) {
        this.kind = kind;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ManageYouTubeVideo manager = activity;
        manager.progressLayout.setVisibility(View.VISIBLE);
        if (kind == 4) {
            Observable.fromCallable(new YouTubeFetchTask(manager.youTube, (String) argument, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ended -> manager.onBroadcastEnded(), error -> manager.onStreamError((Throwable) error));
            return;
        }
        LiveBroadcast broadcast = (LiveBroadcast) argument;
        Observable.fromCallable(() -> {
            manager.youTube.liveBroadcasts().delete(broadcast.getId()).execute();
            return broadcast;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(manager::onBroadcastDeleted, manager::onStreamError);
    }
}
