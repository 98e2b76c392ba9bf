/*
 * Polls YouTube live chat for the streaming screen on the handler thread that ChatPollThread owns,
 * and reschedules itself after each pass. While the activity's stream controller reports
 * streaming, it reads the subscriber count once and caches it. While the screen is interactive, it
 * also lists the chat messages for the broadcast, converts them to LiveChatModel objects and posts
 * them to the UI thread. The cached count and the time since the chronometer base choose the next
 * delay. Once streaming stops, it removes its own pending posts and quits the looper.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;


import app.di.YouTubeBroadcastInfo;
import app.di.YoutubeApi;
import com.dalnetix.lily.live.model.LiveChatModel;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.LiveChatMessage;
import com.google.api.services.youtube.model.LiveChatMessageListResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import playback.PlaybackState;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class ChatPollTask implements Runnable {
    /**
     * Supplies the handler that this task posts itself to and the activity whose state it reads
     * and writes.
     */
    public final ChatPollThread chatThread;

    public ChatPollTask(ChatPollThread chatPollThread) {
        this.chatThread = chatPollThread;
    }

    @Override
    public final void run() {
        Handler handler = this.chatThread.handler;
        // The cast holds because ChatPollThread's constructor only accepts a
        // YoutubeMp4TokenActivity.
        YoutubeMp4TokenActivity mp4TokenActivity = (YoutubeMp4TokenActivity) this.chatThread.activity;
        PlaybackState playbackState = mp4TokenActivity.streamController;
        // A null or idle controller skips both the fetch and the rescheduling, so the teardown at
        // the bottom ends the loop.
        if (playbackState != null && playbackState.isStreaming()) {
            try {
                YouTubeBroadcastInfo broadcastInfo = mp4TokenActivity.broadcast;
                if (broadcastInfo != null && broadcastInfo.channelId != null) {
                    // With the screen off, no request is made, but the task still reschedules
                    // below, so polling resumes once the screen is on.
                    if (mp4TokenActivity.powerManager.isInteractive()) {
                        Log.d(YoutubeMp4TokenActivity.STREAM_ACTIVITY_NAME, "request chat message");
                        new Random().nextInt(5);
                        // The count is fetched only while it is null. A failed fetch leaves it
                        // null, so the next pass retries and the slower null branch sets the delay
                        // meanwhile.
                        if (mp4TokenActivity.bigNumber == null) {
                            try {
                                mp4TokenActivity.bigNumber = YoutubeApi.getSubscriberCount2(mp4TokenActivity.youTube);
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                        // The broadcast's channelId is passed as the live chat id for the list
                        // call.
                        YouTube.LiveChatMessages.List chatList = mp4TokenActivity.youTube.liveChatMessages().list(mp4TokenActivity.broadcast.channelId, Arrays.asList("id", "snippet", "authorDetails"));
                        chatList.setMaxResults(2000L);
                        LiveChatMessageListResponse chatRes = chatList.execute();
                        Log.d("ChatMessage", chatRes.toString());
                        List<LiveChatMessage> messages = chatRes.getItems();
                        List<LiveChatModel> chatModels = new ArrayList<>();
                        if (messages != null && messages.size() > 0) {
                            for (LiveChatMessage message : messages) {
                                LiveChatModel model = new LiveChatModel();
                                // A message with no author details or snippet throws here, and the
                                // catch at the bottom drops the whole batch.
                                model.setChatOwner(message.getAuthorDetails().getIsChatOwner());
                                model.setUserId(message.getAuthorDetails().getChannelId());
                                model.setMessageId(message.getId());
                                model.setUserName(message.getAuthorDetails().getDisplayName());
                                model.setDateTime(message.getSnippet().getPublishedAt().toString());
                                model.setMessage(message.getSnippet().getDisplayMessage());
                                model.setAvatarLink(message.getAuthorDetails().getProfileImageUrl());
                                chatModels.add(model);
                            }
                        }
                        // An empty result posts nothing, so the UI keeps its current chat list.
                        if (chatModels.size() > 0) {
                            mp4TokenActivity.runOnUiThread(new Mp4ChatTask(18, this, chatModels));
                        }
                    }
                }
                mp4TokenActivity.preferences.getBoolean("ADS_KEY", false);

            } catch (Exception e2) {
                FirebaseCrashlytics.getInstance().recordException(e2);
            }
            // Poll every 30 s (count above 50) or 60 s during the first four hours, then every 5 minutes
            BigInteger bigNumber = mp4TokenActivity.bigNumber;
            if (bigNumber == null || bigNumber.intValue() <= 50) {
                // For example, with a null count and 5 hours elapsed (18000000 ms, not below
                // 14400000), the next poll comes in 300000 ms.
                if (SystemClock.elapsedRealtime() - mp4TokenActivity.timeChronometer.getBase() < 14400000) {
                    handler.postDelayed(this, 60000);
                } else {
                    handler.postDelayed(this, 300000);
                }
            } else if (SystemClock.elapsedRealtime() - mp4TokenActivity.timeChronometer.getBase() < 14400000) {
                handler.postDelayed(this, 30000);
            } else {
                handler.postDelayed(this, 300000);
            }
            // Returning here skips the teardown that runs only when the stream is no longer
            // active.
            return;
        }
        // quitSafely still delivers messages that are already due before the looper exits.
        handler.removeCallbacks((ChatPollTask) this.chatThread.pollTask);
        this.chatThread.quitSafely();
    }
}
