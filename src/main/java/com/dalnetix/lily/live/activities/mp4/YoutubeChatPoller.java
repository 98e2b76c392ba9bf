/*
 * Polls the live chat of the current YouTube broadcast on the handler thread of a
 * YoutubeChatThread. Each run first checks that the stream is still up, then fetches up to 2000
 * messages, maps them to LiveChatModel and hands non-empty batches to the UI thread through
 * Mp4ChatTask type 15. It then posts itself again on the same handler, with a delay chosen from
 * numericValue, the time since the chronometer base and autoReplay. The loop ends only when the
 * controller is missing or no longer streaming.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.dalnetix.lily.live.model.LiveChatModel;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.LiveChatMessage;
import com.google.api.services.youtube.model.LiveChatMessageListResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import playback.PlaybackState;
import app.di.YouTubeBroadcastInfo;
import app.di.YoutubeApi;

public final class YoutubeChatPoller implements Runnable {
    public final YoutubeChatThread owner;

    public YoutubeChatPoller(YoutubeChatThread youtubeChatThread) {
        this.owner = youtubeChatThread;
    }

    @Override
    public final void run() {
        YoutubeChatThread youtubeChatThread = this.owner;
        Handler handler = youtubeChatThread.handler;
        YoutubeMp4Activity youtubeMp4Activity = (YoutubeMp4Activity) youtubeChatThread.activity;
        PlaybackState playbackState = youtubeMp4Activity.streamController;
        if (playbackState == null || !playbackState.isStreaming()) {
            // Drops any pending copy of this poller; quitSafely then lets messages already due run
            // before the looper stops.
            handler.removeCallbacks((YoutubeChatPoller) youtubeChatThread.task);
            youtubeChatThread.quitSafely();
        } else {
            try {
                YouTubeBroadcastInfo youTubeBroadcastInfo = youtubeMp4Activity.broadcastInfo;
                // With no broadcast info, no channel id or a non-interactive screen, the request
                // is skipped, but the run still reschedules below.
                if (!(youTubeBroadcastInfo == null || youTubeBroadcastInfo.channelId == null || !youtubeMp4Activity.powerManager.isInteractive())) {
                    Log.d(YoutubeMp4Activity.class.getName(), "request chat message");
                    new Random().nextInt(5);
                    // numericValue is fetched once; a failed fetch leaves it null, so the next run
                    // tries again.
                    if (youtubeMp4Activity.numericValue == null) {
                        try {
                            youtubeMp4Activity.numericValue = YoutubeApi.getSubscriberCount2(youtubeMp4Activity.youTubeService);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                    YouTube.LiveChatMessages.List list = youtubeMp4Activity.youTubeService.liveChatMessages().list(youtubeMp4Activity.broadcastInfo.channelId, Arrays.asList("id", "snippet", "authorDetails"));
                    list.setMaxResults(2000L);
                    LiveChatMessageListResponse execute = list.execute();
                    Log.d("ChatMessage", execute.toString());
                    List<LiveChatMessage> items = execute.getItems();
                    ArrayList arrayList = new ArrayList();
                    // A message whose author details or snippet is null throws inside this loop,
                    // and the outer catch then drops the whole batch for this run.
                    if (items != null && items.size() > 0) {
                        for (LiveChatMessage liveChatMessage : items) {
                            LiveChatModel liveChatModel = new LiveChatModel();
                            liveChatModel.setChatOwner(liveChatMessage.getAuthorDetails().getIsChatOwner());
                            liveChatModel.setUserId(liveChatMessage.getAuthorDetails().getChannelId());
                            liveChatModel.setMessageId(liveChatMessage.getId());
                            liveChatModel.setUserName(liveChatMessage.getAuthorDetails().getDisplayName());
                            liveChatModel.setDateTime(liveChatMessage.getSnippet().getPublishedAt().toString());
                            liveChatModel.setMessage(liveChatMessage.getSnippet().getDisplayMessage());
                            liveChatModel.setAvatarLink(liveChatMessage.getAuthorDetails().getProfileImageUrl());
                            arrayList.add(liveChatModel);
                        }
                    }
                    if (arrayList.size() > 0) {
                        youtubeMp4Activity.runOnUiThread(new Mp4ChatTask(15, this, arrayList));
                    }
                }
            } catch (Exception e2) {
                // Failures are recorded and never stop the polling, because the rescheduling sits
                // outside this try.
                FirebaseCrashlytics.getInstance().recordException(e2);
            }
            BigInteger bigInteger = youtubeMp4Activity.numericValue;
            // Delays: numericValue null or at most 50 gives 60 s, or 120 s with autoReplay; above
            // 50 gives 30 s, or 60 s with autoReplay. Once 14,400,000 ms (4 h) have passed since
            // the chronometer base, every case waits 300 s. For example, a value of 120 with 1 h
            // elapsed and autoReplay off waits 30000 ms.
            if (bigInteger == null || bigInteger.intValue() <= 50) {
                if (SystemClock.elapsedRealtime() - youtubeMp4Activity.timeChronometer.getBase() < 14400000) {
                    if (!youtubeMp4Activity.autoReplay) {
                        handler.postDelayed(this, 60000L);
                    } else {
                        handler.postDelayed(this, 120000L);
                    }
                } else {
                    handler.postDelayed(this, 300000L);
                }
            } else if (SystemClock.elapsedRealtime() - youtubeMp4Activity.timeChronometer.getBase() < 14400000) {
                if (!youtubeMp4Activity.autoReplay) {
                    handler.postDelayed(this, 30000L);
                } else {
                    handler.postDelayed(this, 60000L);
                }
            } else {
                handler.postDelayed(this, 300000L);
            }
        }
    }
}
