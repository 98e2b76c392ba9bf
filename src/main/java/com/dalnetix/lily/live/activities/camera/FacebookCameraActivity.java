package com.dalnetix.lily.live.activities.camera;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.model.BroadcastData;
import com.dalnetix.lily.live.model.FacebookStream;
import com.dalnetix.lily.live.model.PageFbAccount;
import com.dalnetix.lily.live.model.VideoInfo;
import com.dalnetix.lily.live.model.WrapContentLinearLayoutManager;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.graphics.blend.ToastHelper;
import app.live.callbacks.CameraUiUpdater;
import app.live.callbacks.FacebookCameraCallbacks;
import app.live.callbacks.FacebookLiveDataHandler;
import app.live.callbacks.StreamDialogClickListener;
import app.streaming.BroadcastListener;
import app.ui.adapters.ChatAdapter;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.functions.Function1;
import media.sample.CountdownTimer;
import session.StreamSession;
import stream.StreamStatus;

/**
 * The Facebook camera live screen, on the older camera screen (CameraActivity): its privacy spinner
 * lists Facebook's privacies, and while live its bitrate follows the connection
 * (app.live.callbacks.FacebookCameraCallbacks, both roles). Its Create makes the live video on the Graph
 * (BroadcastRepository.startBroadcast, Facebook only) and streams to it; a live video made but not streamed
 * asks whether to go on with it or make a new one (StreamDialogClickListener). The user's own profile and pages,
 * the live's comments and viewers, and the ended video's details reach the screen through
 * FacebookLiveDataHandler's roles.
 */
public class FacebookCameraActivity extends ServerCameraActivity implements BroadcastListener {
    public final FacebookCameraCallbacks callbacks = new FacebookCameraCallbacks(this);
    /** The live video made for this live; null until made, and again once it ended or failed. */
    public FacebookStream facebookStream;
    /** The ended video's watch link (FacebookLiveDataHandler's video info). */
    public String videoLink;
    /** The user's own profile and the pages they manage, the live's destinations. */
    public final List<PageFbAccount> pageAccounts = new ArrayList<>();
    /** The destination's name on the set-up panel. */
    public TextView accountNameText;
    /** The live's comments. */
    public ChatAdapter chatAdapter;
    /** The comment and viewer polls while live. */
    public Disposable chatSubscription;
    public Disposable audienceSubscription;

    public FacebookCameraActivity() {
        super("facebook");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusSpinner.setItems(getResources().getStringArray(R.array.privacy_status_facebook));
        statusSpinner.setOnItemSelectedListener(callbacks);
        accountNameText = findViewById(R.id.txt_account_name);
        statusText = findViewById(R.id.txtLike);
        dislikeText = findViewById(R.id.txtDislike);
        extraText = findViewById(R.id.txtViewed);
        chatAdapter = new ChatAdapter("FACEBOOK_SERVER");
        chatRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
        chatRecycler.setAdapter(chatAdapter);
        loadPageAccounts();
    }

    /** The signed-in user's own profile first, then the pages they manage (FacebookLiveDataHandler's page role). */
    private void loadPageAccounts() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            return;
        }
        new GraphRequest(token, "/me?fields=id,name,picture", null, HttpMethod.GET, me -> {
            List<PageFbAccount> accounts = new ArrayList<>();
            try {
                JSONObject json = me.getJSONObject();
                PageFbAccount own = new PageFbAccount();
                own.setId(json.getString("id"));
                own.setName(json.getString("name"));
                own.setUrlPicture(json.getJSONObject("picture").getJSONObject("data").getString("url"));
                own.setMe(true);
                accounts.add(own);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(new Exception(me.toString()));
                return;
            }
            new GraphRequest(token, "/me/accounts", null, HttpMethod.GET, pages -> {
                try {
                    JSONArray data = pages.getJSONObject().getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject page = data.getJSONObject(i);
                        PageFbAccount account = new PageFbAccount();
                        account.setId(page.getString("id"));
                        account.setName(page.getString("name"));
                        account.setAccessToken(new AccessToken(page.getString("access_token"), token.getApplicationId(),
                                token.getUserId(), null, null, null, null, null, null, null));
                        accounts.add(account);
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(pages.toString()));
                }
                new FacebookLiveDataHandler(this, 4).invoke(accounts);
            }).executeAsync();
        }).executeAsync();
    }

    /** Create: a new live video, or, with one made and not streamed, the choice to go on with it or make a new one. */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.btnCreate || !ToastHelper.isNetworkAvailable(this)) {
            return;
        }
        if (facebookStream != null) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.continue_live_event_messsage)).setCancelable(true)
                    .setNegativeButton(getString(R.string.end_live_event_button), new StreamDialogClickListener(this, StreamDialogClickListener.ACTION_RETRY))
                    .setPositiveButton(getString(R.string.continue_live_event_button), new StreamDialogClickListener(this, 1))
                    .show();
            return;
        }
        infoLayout.setVisibility(View.INVISIBLE);
        createButton.setVisibility(View.GONE);
        transCircleButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        effectHelper.startBroadcast(this, nameInput.getText().toString(), descriptionInput.getText().toString(),
                false, true, false, false, coverFile);
    }

    /** The live video was made: the stream goes to it. */
    @Override
    public void onBroadcastCreated(Object result) {
        facebookStream = ((BroadcastData) result).getFacebookStream();
        startStreaming(facebookStream.getRtmpUrl());
    }

    @Override
    public void onBroadcastFailed(Throwable error) {
        FirebaseCrashlytics.getInstance().recordException(error);
        ToastHelper.show(this, getString(R.string.error_message));
        new FacebookLiveDataHandler(this, FacebookLiveDataHandler.ACTION_ON_ERROR).invoke(error);
    }

    /** Streams the camera to the live video's ingest address (rtmp[s]://host[:port]/app/key). */
    public void startStreaming(String url) {
        Uri address = Uri.parse(url);
        streamSession = new StreamSession(this);
        applyResolution();
        streamConfig.useTls = url.startsWith("rtmps");
        streamConfig.setHost(address.getHost());
        streamConfig.port = address.getPort() != -1 ? address.getPort() : (streamConfig.useTls ? 443 : 1935);
        streamConfig.setAppName(address.getPathSegments().get(0));
        streamConfig.setStreamKey(address.getPathSegments().get(1)
                + (address.getEncodedQuery() != null ? "?" + address.getEncodedQuery() : ""));
        streamConfig.cameraSource = cameraView;
        streamConfig.audioSource = audioController;
        streamConfig.streamEnabled = true;
        streamSession.start(streamConfig, this);
    }

    @Override
    public void onStreamStatus(StreamStatus streamStatus) {
        super.onStreamStatus(streamStatus);
        if (streamStatus.getCode() == 3) {
            // As on the YouTube screens: the bitrate monitor runs for half the configured duration.
            mediaHelper = new CountdownTimer(callbacks);
            mediaHelper.start((long) (streamConfig.durationSeconds * 1000 / 2));
            if (facebookStream != null) {
                String liveVideoId = facebookStream.getLiveVideoId();
                chatSubscription = effectHelper.pollLiveChat(liveVideoId, (Function1) new FacebookLiveDataHandler(this, FacebookLiveDataHandler.ACTION_LIST_MESSAGE));
                audienceSubscription = effectHelper.watchVideoStatus(liveVideoId, (Function1) new FacebookLiveDataHandler(this, FacebookLiveDataHandler.ACTION_LIST_AUDIENCE));
            }
        } else if (streamStatus.getCode() == 0) {
            if (chatSubscription != null) {
                chatSubscription.dispose();
            }
            if (audienceSubscription != null) {
                audienceSubscription.dispose();
            }
            // Only a live that ran (its polls started) ends its live video; one that never ran stays to go on with.
            if (facebookStream != null && chatSubscription != null) {
                endLiveVideo(facebookStream);
            }
            chatSubscription = null;
            audienceSubscription = null;
        }
    }

    /** Ends the live video, then reads its video's title, reactions, views and thumbnail for the video info. */
    private void endLiveVideo(FacebookStream stream) {
        AccessToken token = effectHelper.currentAccessToken();
        new Thread(() -> {
            new GraphRequest(token, "/" + stream.getLiveVideoId() + "/?end_live_video=true", null, HttpMethod.POST).executeAndWait();
            VideoInfo info = null;
            try {
                String videoId = stream.getVideoId();
                JSONObject video = new GraphRequest(token, "/" + videoId, null, HttpMethod.GET).executeAndWait().getJSONObject();
                JSONObject likes = new GraphRequest(token, "/" + videoId + "/likes?summary=total_count", null, HttpMethod.GET).executeAndWait().getJSONObject();
                JSONObject thumbnails = new GraphRequest(token, "/" + videoId + "/thumbnails", null, HttpMethod.GET).executeAndWait().getJSONObject();
                info = new VideoInfo(video.optString("title"), String.valueOf(likes.getJSONObject("summary").getInt("total_count")),
                        null, String.valueOf(video.optInt("views")), thumbnails.getJSONArray("data").getJSONObject(0).getString("uri"),
                        stream.getShareUrl(), videoId, "FACEBOOK_SERVER", null);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            VideoInfo result = info;
            runOnUiThread(() -> new FacebookLiveDataHandler(this, FacebookLiveDataHandler.ACTION_VIDEO_INFO).invoke(result));
        }, "facebook-live-end").start();
    }

    /** Its live layout once the stream runs, its set-up layout once it stopped. */
    @Override
    protected Runnable statusStep(int code) {
        switch (code) {
            case 3:
                return new CameraUiUpdater(this, CameraUiUpdater.ACTION_START_STREAMING);
            case 0:
                return new CameraUiUpdater(this, 3);
            default:
                return null;
        }
    }
}
