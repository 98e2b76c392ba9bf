/*
 * Polls the YouTube live chat on the owner LiveChatThread's handler and turns each returned
 * message into a LiveChatModel. Any models it collects go to the UI thread, and then the poller
 * reposts itself with a delay. It reads and writes the owner's activity state: stream session,
 * broadcast, YouTube service, numericId and chronometer. The loop ends when the session is missing
 * or not streaming, or when a run finds no broadcast with a channel id.
 */
package app.live.callbacks;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import app.di.YoutubeApi;

import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;
import com.dalnetix.lily.live.model.LiveChatModel;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.LiveChatMessage;
import com.google.api.services.youtube.model.LiveChatMessageListResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import session.StreamSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import runnables.RunnableTask;

public final class LiveChatPoller implements Runnable {
    public final LiveChatThread owner;

    public LiveChatPoller(LiveChatThread liveChatThread) {
        this.owner = liveChatThread;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LiveChatThread liveChatThread = this.owner;
        Handler handler = liveChatThread.handler;
        YoutubeCameraTokenActivity youtubeCameraTokenActivity = liveChatThread.activity;
        StreamSession streamSession = youtubeCameraTokenActivity.streamSession;
        // With no session or a stopped streamer, pending posts of this poller are removed and the
        // looper quits, so no later run happens.
        if (streamSession == null || !streamSession.getStreamer().isStreaming()) {
            Log.d(YoutubeCameraTokenActivity.logTag, "kill thread chat message");
            handler.removeCallbacks(liveChatThread.pollTask);
            liveChatThread.quitSafely();
            return;
        }
        try {
            // Without a broadcast or channel id, nothing is fetched and nothing is reposted, so
            // the loop stops here.
            if (youtubeCameraTokenActivity.broadcast != null && youtubeCameraTokenActivity.broadcast.channelId != null) {
                // The logged number is random, 11 to 15, and affects nothing.
                Log.d("LiveChatTest", "request chat message :" + (new Random().nextInt(5) + 11));
                // A failed fetch is recorded and leaves numericId null, so the next run tries
                // again; until then, scheduling treats null like a value of 50 or less.
                if (youtubeCameraTokenActivity.numericId == null) {
                    try {
                        youtubeCameraTokenActivity.numericId = YoutubeApi.getSubscriberCount2(youtubeCameraTokenActivity.youTubeService);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                // channelId is passed as the live chat id of the request, which asks for id,
                // snippet and author details, up to 2000 messages per page.
                YouTube.LiveChatMessages.List list = youtubeCameraTokenActivity.youTubeService.liveChatMessages().list(youtubeCameraTokenActivity.broadcast.channelId, Arrays.asList("id", "snippet", "authorDetails"));
                list.setMaxResults(2000L);
                LiveChatMessageListResponse execute = list.execute();
                Log.d("LiveChatTest", execute.toString());
                List<LiveChatMessage> items = execute.getItems();
                ArrayList arrayList = new ArrayList();
                // A message with a null author or snippet throws, and the whole run goes to the
                // catch below.
                if (items != null && items.size() > 0) {
                    Iterator<LiveChatMessage> it = items.iterator();
                    while (it.hasNext()) {
                        LiveChatMessage next = it.next();
                        LiveChatModel liveChatModel = new LiveChatModel();
                        liveChatModel.setMessageId(next.getId());
                        liveChatModel.setUserName(next.getAuthorDetails().getDisplayName());
                        liveChatModel.setDateTime(next.getSnippet().getPublishedAt().toString());
                        liveChatModel.setMessage(next.getSnippet().getDisplayMessage());
                        liveChatModel.setUserId(next.getAuthorDetails().getChannelId());
                        liveChatModel.setAvatarLink(next.getAuthorDetails().getProfileImageUrl());
                        liveChatModel.setChatOwner(next.getAuthorDetails().getIsChatOwner());
                        liveChatModel.setServer("YOUTUBE_SERVER");
                        arrayList.add(liveChatModel);
                    }
                }
                // Extra pages are fetched when the total is more than 2000: one request for each
                // remaining page of 2000, stopping early when there is no next page token.
                if (execute.getPageInfo().getTotalResults().intValue() > 2000) {
                    String nextPageToken = execute.getNextPageToken();
                    // For example, a total of 4500 gives (4500 - 1) / 2000 = 2 extra requests, and
                    // exactly 4000 gives 1; the same request object is reused with only its page
                    // token changed.
                    for (int i = 0; i < (execute.getPageInfo().getTotalResults().intValue() - 1) / 2000 && nextPageToken != null; i++) {
                        list.setPageToken(nextPageToken);
                        LiveChatMessageListResponse execute2 = list.execute();
                        nextPageToken = execute2.getNextPageToken();
                        List<LiveChatMessage> items2 = execute2.getItems();
                        if (items2 != null && items2.size() > 0) {
                            for (LiveChatMessage liveChatMessage : items2) {
                                LiveChatModel liveChatModel2 = new LiveChatModel();
                                liveChatModel2.setMessageId(liveChatMessage.getId());
                                liveChatModel2.setUserName(liveChatMessage.getAuthorDetails().getDisplayName());
                                liveChatModel2.setDateTime(liveChatMessage.getSnippet().getPublishedAt().toString());
                                liveChatModel2.setMessage(liveChatMessage.getSnippet().getDisplayMessage());
                                liveChatModel2.setUserId(liveChatMessage.getAuthorDetails().getChannelId());
                                liveChatModel2.setAvatarLink(liveChatMessage.getAuthorDetails().getProfileImageUrl());
                                liveChatModel2.setChatOwner(liveChatMessage.getAuthorDetails().getIsChatOwner());
                                liveChatModel2.setServer("YOUTUBE_SERVER");
                                arrayList.add(liveChatModel2);
                            }
                        }
                    }
                }
                if (arrayList.size() > 0) {
                    youtubeCameraTokenActivity.runOnUiThread(new RunnableTask(27, this, arrayList));
                }
                // With numericId null or at most 50, the delay is 30 s while the chronometer shows
                // under 4 hours (14400000 ms), then 5 minutes. Above 50, it is 10 s or 30 s
                // depending on the API polling interval until 5 hours (18000000 ms), then 5
                // minutes.
                if (youtubeCameraTokenActivity.numericId == null || youtubeCameraTokenActivity.numericId.intValue() <= 50) {
                    if (SystemClock.elapsedRealtime() - youtubeCameraTokenActivity.timerChronometer.getBase() < 14400000) {
                        handler.postDelayed(this, 30000L);
                    } else {
                        handler.postDelayed(this, TimeUnit.MINUTES.toMillis(5L));
                    }
                } else if (SystemClock.elapsedRealtime() - youtubeCameraTokenActivity.timerChronometer.getBase() < 18000000) {
                    // For example, an API interval of 5000 ms gives a 10 s delay, and 30000 ms or
                    // more gives 30 s.
                    if (execute.getPollingIntervalMillis() < 30000) {
                        handler.postDelayed(this, 10000L);
                    } else {
                        handler.postDelayed(this, 30000L);
                    }
                } else {
                    handler.postDelayed(this, TimeUnit.MINUTES.toMillis(5L));
                }
            }
        } catch (Exception e2) {
            // Any failure in fetching or converting is recorded and the poll retried: after 60 s
            // when numericId is below 50, otherwise after 30 s, including when it is null.
            FirebaseCrashlytics.getInstance().recordException(e2);
            long j = 30000;
            if (youtubeCameraTokenActivity.numericId != null && youtubeCameraTokenActivity.numericId.intValue() < 50) {
                j = 60000;
            }
            handler.postDelayed(this, j);
        }
    }
}
