package com.dalnetix.lily.live.activities.camera;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.model.BroadcastData;
import com.dalnetix.lily.live.model.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.accounts.ui.ChatActionCallback;
import app.callbacks2.ActionDispatcher;
import app.graphics.blend.ToastHelper;
import app.live.callbacks.MultiStreamDataHandler;
import app.live.callbacks.MultiStreamViewTask;
import app.streaming.BroadcastListener;
import app.ui.adapters.ChatAdapter;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.functions.Function1;
import stream.StreamStatus;

/**
 * The multistream camera live screen, on the older camera screen (CameraActivity): it streams to
 * the destinations the intent turns on ("youtube_enabled", "facebook_enabled", "twitch_enabled",
 * "custom_rtmp_enabled"), the extras the image picker hands back. Its Create makes the broadcasts of all of them
 * (BroadcastRepository.startBroadcast) and streams to each at once; while live, the platforms' chats and audiences
 * reach the screen through MultiStreamDataHandler's roles, as do a chat row's ban and delete answers.
 */
public class MultiStreamActivity extends CameraActivity implements BroadcastListener, ChatActionCallback {

    /** The combined chat's rows (dispatch4.DispatchTask kind 2 adds the Facebook comments). */
    public ChatAdapter chatAdapter;
    /** The messenger of the service bound through app.connection.ScreenServiceConnection, and whether it is bound. */
    public Messenger messenger;
    public boolean bound;
    /**
     * The live layout's chat, stats and ad panels and whether each is shown (MultiStreamViewTask); no
     * file in the build builds the panels, so they stay null.
     */
    public View chatPanel;
    public View statsPanel;
    public View adPanel;
    public boolean chatVisible;
    public boolean statsVisible;
    public boolean adsVisible;
    /** The broadcasts made for this live, one per destination. */
    public BroadcastData multiStreamData;
    /** The combined chat and audience polls while live. */
    public Disposable chatSubscription;
    public Disposable audienceSubscription;
    /** Each platform's viewers beside the total (viewerCountText). */
    public TextView youtubeAudienceText;
    public TextView facebookAudienceText;
    public TextView twitchAudienceText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        youtubeAudienceText = findViewById(R.id.txt_youtube_audience);
        facebookAudienceText = findViewById(R.id.txt_facebook_audience);
        twitchAudienceText = findViewById(R.id.txt_twitch_audience);
        chatAdapter = new ChatAdapter("MULTI_SERVER");
        chatAdapter.banOnServer = true;
        chatAdapter.listener = this;
        chatRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
        chatRecycler.setAdapter(chatAdapter);
    }

    /** Create (or Start): the broadcasts of the destinations turned on are made, then streamed to. */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if ((v.getId() != R.id.btnCreate && v.getId() != R.id.btnStart) || !ToastHelper.isNetworkAvailable(this)) {
            return;
        }
        infoLayout.setVisibility(View.INVISIBLE);
        createButton.setVisibility(View.GONE);
        transCircleButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        effectHelper.startBroadcast(this, nameInput.getText().toString(), descriptionInput.getText().toString(),
                isYoutubeEnabled(), isFacebookEnabled(), isTwitchEnabled(), isCustomRtmpEnabled(), coverFile);
    }

    /** The broadcasts were made: one live goes to all their ingest addresses. */
    @Override
    public void onBroadcastCreated(Object result) {
        multiStreamData = (BroadcastData) result;
        List<String> urls = new ArrayList<>();
        if (multiStreamData.getYoutubeEventData() != null) {
            urls.add(multiStreamData.getYoutubeEventData().getIngestionAddress());
        }
        if (multiStreamData.getFacebookStream() != null) {
            urls.add(multiStreamData.getFacebookStream().getStreamUrl());
        }
        if (multiStreamData.getRtmpUrl() != null) {
            urls.add(multiStreamData.getRtmpUrl());
        }
        if (multiStreamData.getCustomRtmpStream() != null) {
            urls.add(multiStreamData.getCustomRtmpStream().getHostUrl().replaceAll("/+$", "") + "/"
                    + multiStreamData.getCustomRtmpStream().getStreamKey());
        }
        streamSession = new session.StreamSession(this);
        streamSession.start(urls, new player.state.PlaybackListener() {
            @Override
            public void onStateChanged(player.state.StreamStatus status) {
                onStreamStatus(new StreamStatus(status.getState(), status.peekSnapshot()));
            }

            @Override
            public void onStateReset(player.state.StreamStatus status) {
            }
        });
    }

    @Override
    public void onBroadcastFailed(Throwable error) {
        new MultiStreamDataHandler(this, MultiStreamDataHandler.ACTION_ERROR).invoke(error);
        new MultiStreamViewTask(this, 0).run();
    }

    /**
     * Live (code 3): the live layout, and the combined chat and audience polls; stopped (0): the polls end and the
     * idle layout (MultiStreamViewTask modes 2 and 0).
     */
    @Override
    public void onStreamStatus(StreamStatus streamStatus) {
        super.onStreamStatus(streamStatus);
        int code = streamStatus.getCode();
        if (code == 3 && multiStreamData != null) {
            String youtubeChat = multiStreamData.getYoutubeEventData() != null ? multiStreamData.getYoutubeEventData().getLiveChatId() : null;
            String youtubeVideo = multiStreamData.getYoutubeEventData() != null ? multiStreamData.getYoutubeEventData().broadcast.getId() : null;
            String facebookLive = multiStreamData.getFacebookStream() != null ? multiStreamData.getFacebookStream().getLiveVideoId() : null;
            if (youtubeChat != null || facebookLive != null) {
                chatSubscription = effectHelper.pollLiveChatMessages(youtubeChat, facebookLive, (Function1) new MultiStreamDataHandler(this, 6));
            }
            audienceSubscription = effectHelper.fetchLiveChatUpdates(youtubeVideo, facebookLive,
                    (Function1) new MultiStreamDataHandler(this, MultiStreamDataHandler.ACTION_AUDIENCE), isTwitchEnabled());
        } else if (code == 0) {
            if (chatSubscription != null) {
                chatSubscription.dispose();
            }
            if (audienceSubscription != null) {
                audienceSubscription.dispose();
            }
        }
        if (code == 3 || code == 0) {
            new Handler(Looper.getMainLooper()).post(new MultiStreamViewTask(this, code == 3 ? 2 : 0));
        }
    }

    /** A chat row's delete (a YouTube message): the row goes once YouTube deleted it (ActionDispatcher kind 14). */
    @Override
    public void onDeleteMessage(String messageId) {
        effectHelper.deleteMessage(messageId, new ActionDispatcher(14, this, messageId),
                new MultiStreamDataHandler(this, MultiStreamDataHandler.ACTION_ERROR_MESSAGE));
    }

    /** A chat row's ban: a YouTube viewer is banned from the broadcast's live chat. */
    @Override
    public void onBanUserOnServer(String userId, String userName, String server) {
        if ("YOUTUBE_SERVER".equals(server)) {
            onBanUser(userId, userName);
        }
    }

    @Override
    public void onBanUser(String userId, String userName) {
        String liveChatId = multiStreamData != null && multiStreamData.getYoutubeEventData() != null
                ? multiStreamData.getYoutubeEventData().getLiveChatId() : null;
        if (liveChatId != null) {
            effectHelper.banUser(liveChatId, userId, new MultiStreamDataHandler(this, MultiStreamDataHandler.ACTION_BANNED_USER),
                    new MultiStreamDataHandler(this, MultiStreamDataHandler.ACTION_ERROR_MESSAGE));
        }
    }

    @Override
    public Boolean isCustomRtmpEnabled() {
        return getIntent().getBooleanExtra("custom_rtmp_enabled", false);
    }

    @Override
    public Boolean isFacebookEnabled() {
        return getIntent().getBooleanExtra("facebook_enabled", false);
    }

    @Override
    public Boolean isTwitchEnabled() {
        return getIntent().getBooleanExtra("twitch_enabled", false);
    }

    @Override
    public Boolean isYoutubeEnabled() {
        return getIntent().getBooleanExtra("youtube_enabled", false);
    }

    /** Back to the set-up state: start shown, stop hidden, settings shown. */
    @Override
    public void refreshUi() {
        startButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        settingLayout.setVisibility(View.VISIBLE);
    }
}
