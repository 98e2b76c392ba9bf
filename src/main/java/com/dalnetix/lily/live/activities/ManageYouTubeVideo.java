package com.dalnetix.lily.live.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.dalnetix.lily.live.model.YouTubeEventData;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.LiveBroadcast;
import com.google.api.services.youtube.model.LiveBroadcastListResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.ArrayList;

import app.accounts.ui.BroadcastListAdapter;
import app.di.AppComponent2;
import app.di.YoutubeApi;
import app.di.YouTubeBroadcastInfo;
import app.streaming.AccountManager2;
import app.streaming.YouTubeFetchTask;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import provider.ComponentProvider2;

/**
 * The older screens' YouTube broadcast manager, opened (with a Google account signed in) by the older
 * main screen's drawer and server grid, and by the schedule form, the config screen and the
 * recorder menus. It lists the signed-in account's broadcasts (app.accounts.ui.BroadcastListAdapter):
 * play or share one, end or delete it (after a confirm), or go live on a ready or live one with the
 * YouTube camera screen. Its tabs wait with those callers.
 */
public class ManageYouTubeVideo extends AppCompatActivity {
    public AccountManager2 accountManager;
    public YouTube youTube;
    /** Covers the list while a request runs. */
    public View progressLayout;
    public BroadcastListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent2 appComponent = (AppComponent2) ComponentProvider2.get(this);
        this.accountManager = appComponent.getAccountManager();
        this.youTube = appComponent.getAuthService().getYouTubeService();
        setContentView(R.layout.activity_manage_youtube_video);
        progressLayout = findViewById(R.id.layout_broadcasts_progress);
        adapter = new BroadcastListAdapter();
        adapter.broadcasts = new ArrayList();
        adapter.manageActivity = this;
        adapter.activity = this;
        GoogleSignInAccount account = accountManager.getAccount();
        adapter.avatarUri = account == null ? null : account.getPhotoUrl();
        RecyclerView list = findViewById(R.id.rv_broadcasts);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        loadBroadcasts();
    }

    /** Lists the account's broadcasts (the first page, all statuses). */
    public final void loadBroadcasts() {
        progressLayout.setVisibility(View.VISIBLE);
        Observable.fromCallable(new YouTubeFetchTask(youTube, null, 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onBroadcastsLoaded((LiveBroadcastListResponse) response), error -> onStreamError((Throwable) error));
    }

    public final void onBroadcastsLoaded(LiveBroadcastListResponse response) {
        progressLayout.setVisibility(View.GONE);
        adapter.broadcasts.clear();
        if (response.getItems() != null) {
            adapter.broadcasts.addAll(response.getItems());
        }
        adapter.notifyDataSetChanged();
    }

    /** Opens the broadcast's watch page (the YouTube app, or the browser). */
    public final void playBroadcast(String broadcastId) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + broadcastId)));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /** An ended broadcast changes status: the list is read again. */
    public final void onBroadcastEnded() {
        loadBroadcasts();
    }

    public final void onBroadcastDeleted(LiveBroadcast broadcast) {
        progressLayout.setVisibility(View.GONE);
        adapter.broadcasts.remove(broadcast);
        adapter.notifyDataSetChanged();
    }

    /**
     * Goes live on the broadcast with the YouTube camera screen, which resumes a broadcast handed to it
     * as KEY_YOUTUBE_DATA (its ingestion URL, the broadcast as JSON and its live chat id).
     */
    public final void onLiveEventReady(YouTubeBroadcastInfo info) {
        progressLayout.setVisibility(View.GONE);
        LiveBroadcast broadcast = info.broadcast;
        String eventJson;
        try {
            eventJson = GsonFactory.getDefaultInstance().toString(broadcast);
        } catch (IOException e) {
            onStreamError(e);
            return;
        }
        YouTubeEventData data = new YouTubeEventData(broadcast.getId(), info.channelId, info.title, null, eventJson);
        Intent intent = new Intent(this, YoutubeStreamActivity.class);
        intent.putExtra("KEY_YOUTUBE_DATA", data.convertToJson());
        GoogleSignInAccount account = accountManager.getAccount();
        if (account != null) {
            intent.putExtra("ACCOUNT_EMAIL", account.getEmail());
        }
        startActivity(intent);
    }

    /**
     * The account's access token came for a broadcast to go live on: its live event (the broadcast with its bound
     * stream's ingestion URL) is read, as its GO LIVE button reads it; the YouTube client already holds the account.
     */
    public final void onAccessTokenReceived(String token, LiveBroadcast broadcast) {
        progressLayout.setVisibility(View.VISIBLE);
        Observable.fromCallable(() -> YoutubeApi.getLiveEvent(youTube, broadcast.getId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLiveEventReady, this::onStreamError);
    }

    public final void onStreamError(Throwable e) {
        progressLayout.setVisibility(View.GONE);
        FirebaseCrashlytics.getInstance().recordException(e);
        Toast.makeText(this, e.getMessage() == null ? getString(R.string.broadcast_request_failed) : e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
