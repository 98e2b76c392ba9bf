package com.dalnetix.lily.live.activities.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalnetix.lily.live.services.FacebookPictureCallback;
import com.dalnetix.lily.live.services.ScreenStreamService;
import com.dalnetix.lily.live.services.ServiceCallback2;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

import ads.DispatchRunnable;
import app.connection.ScreenCommentRunnable;
import app.connection.ScreenServiceConnection;
import app.di.YouTubeBroadcastInfo;
import broadcast.StreamConfig;
import player.state.PlaybackListener;
import player.state.StreamStatus;
import session.StreamSession;

/**
 * The older Facebook screen live (opened by nothing: no file starts it). Bound to the screen stream service
 * (app.connection.ScreenServiceConnection mode 1), it is the service's screen: the set-up panel's Go Live
 * (ScreenStreamClickHandler mode 7) hands it the page, title, description and privacy (setChatInfo), and it creates
 * the page's live video on the Graph and streams to it. While live it polls the live's comments every 30 s
 * (ScreenCommentRunnable, FacebookScreenGraphCallback kind 2); the menu's STOP (hideControls) stops the stream (its
 * stop step, ads.DispatchRunnable kind 19), ends the live video and asks for the video's reaction count
 * (FacebookScreenGraphCallback kind 1), whose thumbnail answer (FacebookPictureCallback mode 1) posts the live's
 * FacebookPageEvent. The stream's settings' bitrate is read by app.ads.callbacks.AdEventAdapter (kind 24).
 */
public class FacebookScreenActivity extends Activity implements ServiceCallback2, PlaybackListener {
    public final ScreenServiceConnection serviceConnection = new ScreenServiceConnection(this, 1);
    public StreamSession streamer;
    public StreamConfig streamSettings = new StreamConfig();
    /** The live's title, privacy and description, which its stream address answer (FacebookPictureCallback mode 1) posts. */
    public String streamTitle;
    public int privacyMode;
    public String streamDescription;
    /** The token the live is made and read with: the picked page's, else the signed-in user's. */
    public AccessToken accessToken;
    /** The live video made for this live. */
    public String liveVideoId;
    /** The live's comments as the poll last read them (FacebookScreenGraphCallback kind 2). */
    public final ArrayList commentItems = new ArrayList<>();
    /** The comment poll's handler (made when the stream runs). */
    public Handler pollHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getApplicationContext(), ScreenStreamService.class);
        getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        getApplicationContext().unbindService(serviceConnection);
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }
        if (isStreaming()) {
            new Thread(new DispatchRunnable(this, 19)).start();
        }
        super.onDestroy();
    }

    /**
     * The set-up panel's Go Live: the live video is made on the page (the user's own timeline when no page was
     * picked) with the title, description and privacy ("Public", "Only me", "Friends"), and the stream goes to its
     * address.
     */
    @Override
    public void setChatInfo(String pageId, String title, String description, String privacy, String pageToken) {
        streamTitle = title;
        streamDescription = description;
        privacyMode = Math.max(0, Arrays.asList("Public", "Only me", "Friends").indexOf(privacy));
        AccessToken current = AccessToken.getCurrentAccessToken();
        accessToken = pageToken == null ? current : new AccessToken(pageToken, current.getApplicationId(),
                current.getUserId(), null, null, null, null, null, null, null);
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("description", description);
        try {
            String[] values = {"EVERYONE", "SELF", "ALL_FRIENDS"};
            params.putString("privacy", new JSONObject().put("value", values[privacyMode]).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String target = pageId == null ? current.getUserId() : pageId;
        new GraphRequest(accessToken, "/" + target + "/live_videos?status=LIVE_NOW", params, HttpMethod.POST, response -> {
            try {
                liveVideoId = response.getJSONObject().getString("id");
                streamer = new StreamSession(this);
                streamer.start(response.getJSONObject().getString("secure_stream_url"), this);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                showError(String.valueOf(response.getError()));
            }
        }).executeAsync();
    }

    /** Running: the comment poll starts, its first read 30 s on; stopped with an error: the error is shown. */
    @Override
    public void onStateChanged(StreamStatus status) {
        if (status.getState() == 3) {
            pollHandler = new Handler(Looper.getMainLooper());
            commentItems.clear();
            pollHandler.postDelayed(new ScreenCommentRunnable(this, liveVideoId), 30000L);
        } else if (status.getState() == 0 && status.peekSnapshot() != null) {
            showError(status.peekSnapshot().message);
        }
    }

    @Override
    public void onStateReset(StreamStatus status) {
    }

    /** The video's reaction count: its thumbnail is asked for, whose answer posts the live with that count. */
    public void handleTotalCount(int totalCount, String videoId) {
        new GraphRequest(accessToken, "/" + videoId + "/thumbnails", null, HttpMethod.GET,
                new FacebookPictureCallback(this, totalCount, 1)).executeAsync();
    }

    /** The menu's STOP: the poll ends, the stream stops, the live video ends and its video's reactions are counted. */
    @Override
    public void hideControls() {
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }
        new Thread(new DispatchRunnable(this, 19)).start();
        if (liveVideoId == null) {
            return;
        }
        new GraphRequest(accessToken, "/" + liveVideoId + "/?end_live_video=true", null, HttpMethod.POST, ended -> {
            Bundle fields = new Bundle();
            fields.putString("fields", "video");
            new GraphRequest(accessToken, "/" + liveVideoId, fields, HttpMethod.GET, response -> {
                try {
                    String videoId = response.getJSONObject().getJSONObject("video").getString("id");
                    new GraphRequest(accessToken, "/" + videoId + "/likes?summary=total_count", null, HttpMethod.GET,
                            new FacebookScreenGraphCallback(1, this, videoId)).executeAsync();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(response.toString()));
                }
            }).executeAsync();
        }).executeAsync();
    }

    @Override
    public boolean isStreaming() {
        return streamer != null && streamer.isStreaming();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    @Override
    public void setStreamState(YouTubeBroadcastInfo info) {
    }

    @Override
    public void clearChat() {
        commentItems.clear();
    }

    @Override
    public void showControls() {
    }

    @Override
    public void startStream() {
    }

    @Override
    public void setStreamInfo(String value1, String value2, String value3, String value4) {
    }

    @Override
    public void updateStatus(String value1, String value2, String value3) {
    }

    @Override
    public void stopStream() {
    }

    @Override
    public void toggleMute() {
    }
}
