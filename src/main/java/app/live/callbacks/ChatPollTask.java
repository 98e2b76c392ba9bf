/*
 * Polls the YouTube live chat of the activity's current broadcast and reschedules itself on the
 * handler of the StreamTimeoutThread it was given. Each run checks that the stream is still live.
 * It then fetches the first page of up to 2000 messages and any further pages, turns them into
 * LiveChatModel objects, and hands them to the UI thread through ChatUpdateTask. The delay before
 * the next run depends on pendingTicket, on the time elapsed since the chronometer base, and on
 * errors. When streaming stops, the thread is told to quit.
 */
package app.live.callbacks;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import app.di.YoutubeApi;
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity;
import com.dalnetix.lily.live.model.LiveChatModel;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.LiveChatMessage;
import com.google.api.services.youtube.model.LiveChatMessageListResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import session.StreamSession;

public final class ChatPollTask implements Runnable {

    /**
     * Shared owner: it supplies the handler that runs are posted on, the stream activity, and
     * timeoutTask, which is removed when polling stops.
     */
    public final StreamTimeoutThread state;

    public ChatPollTask(StreamTimeoutThread state) {
        this.state = state;
    }

    @Override
    public final void run() {
        StreamTimeoutThread activity = state;
        Handler handler = activity.handler;
        YoutubeStreamActivity activityTmp = activity.activity;
        StreamSession streamSession = activityTmp.streamSession;
        // Every run rechecks this. A session that is null or no longer streaming ends the loop in
        // the else branch instead of posting another run.
        if (streamSession != null && streamSession.getClient().isStreaming()) {
            try {
                // With no broadcast or no channelId, nothing is requested and this branch posts no
                // further run.
                if (activityTmp.broadcast != null
                        && activityTmp.broadcast.channelId != null) {

                    // The random number, from 11 to 15, only tags the log line.
                    Log.d("LiveChatTest", "request chat message :"
                            + (new Random().nextInt(5) + 11));

                    // pendingTicket is fetched only while it is null. A failure is recorded and
                    // leaves it null, so the next run tries again and the scheduling below treats
                    // it as absent.
                    if (activityTmp.pendingTicket == null) {
                        try {
                            activityTmp.pendingTicket =
                                    YoutubeApi.getSubscriberCount2(
                                            activityTmp.youTubeClient);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                    YouTube.LiveChatMessages.List list;
                    // broadcast.channelId is passed as the live chat id;
                    // YoutubeDialogClickListener fills it from the saved broadcast's mLiveChatId.
                    list = activityTmp.youTubeClient
                            .liveChatMessages()
                            .list(
                                    activityTmp.broadcast.channelId,
                                    Arrays.asList("id", "snippet", "authorDetails")
                            );
                    // 2000 is also the page size that the paging arithmetic below assumes.
                    list.setMaxResults(2000L);

                    LiveChatMessageListResponse response = list.execute();

                    Log.d("LiveChatTest", response.toString());

                    List<LiveChatMessage> items = response.getItems();
                    ArrayList models = new ArrayList<>();
                    if (items != null && items.size() > 0) {
                        for (LiveChatMessage item : items) {

                            LiveChatModel model = new LiveChatModel();
                            model.setMessageId(item.getId());
                            model.setUserName(item.getAuthorDetails().getDisplayName());
                            model.setDateTime(item.getSnippet().getPublishedAt().toString());
                            model.setMessage(item.getSnippet().getDisplayMessage());
                            model.setUserId(item.getAuthorDetails().getChannelId());
                            model.setAvatarLink(item.getAuthorDetails().getProfileImageUrl());
                            model.setServer("YOUTUBE_SERVER");
                            model.setChatOwner(item.getAuthorDetails().getIsChatOwner());
                            models.add(model);
                        }
                    }

                    // A total of more than 2000 means more messages follow on further pages: one
                    // request for each remaining page of 2000, stopping when there is no next token.
                    if (response.getPageInfo().getTotalResults().intValue() > 2000) {
                        String nextPageToken = response.getNextPageToken();
                        // The number of extra pages is (total - 1) / 2000. For 4500 results that
                        // is 4499 / 2000 = 2 more requests, so three pages in all cover up to 6000
                        // messages.
                        for (int counter = 0;
                             counter < (response.getPageInfo().getTotalResults().intValue() - 1) / 2000
                                     && nextPageToken != null;
                             counter++) {

                            // The same request object is reused; only its page token changes
                            // between calls.
                            list.setPageToken(nextPageToken);
                            LiveChatMessageListResponse pageResponse = list.execute();

                            nextPageToken = pageResponse.getNextPageToken();
                            List<LiveChatMessage> pageItems = pageResponse.getItems();

                            if (pageItems != null && pageItems.size() > 0) {
                                for (LiveChatMessage item : pageItems) {

                                    LiveChatModel model = new LiveChatModel();
                                    model.setMessageId(item.getId());
                                    model.setUserName(item.getAuthorDetails().getDisplayName());
                                    model.setDateTime(item.getSnippet().getPublishedAt().toString());
                                    model.setMessage(item.getSnippet().getDisplayMessage());
                                    model.setUserId(item.getAuthorDetails().getChannelId());
                                    model.setChatOwner(item.getAuthorDetails().getIsChatOwner());
                                    model.setAvatarLink(item.getAuthorDetails().getProfileImageUrl());
                                    model.setServer("YOUTUBE_SERVER");
                                    models.add(model);
                                }
                            }
                        }
                    }

                    // Only a non-empty list is handed to the UI thread, where ChatUpdateTask gets
                    // this task, the models and kind 1.
                    if (models.size() > 0) {
                        activityTmp.runOnUiThread(new ChatUpdateTask(this, models, 1));
                    }

                    // With pendingTicket above 50: while under 18,000,000 ms (5 h) since the
                    // chronometer base, wait 10 s if the response's polling interval is below 30 s
                    // and 30 s otherwise; after that, wait 5 min. In any other case (null, or up
                    // to 50): wait 30 s while under 14,400,000 ms (4 h), then 5 min. Example:
                    // pendingTicket 80, 2 h in, interval 5000 ms gives a 10 s delay.
                    if (activityTmp.pendingTicket != null
                            && activityTmp.pendingTicket.intValue() > 50) {

                        if (SystemClock.elapsedRealtime() - activityTmp.timerChronometer.getBase() < 18000000L) {
                            if (response.getPollingIntervalMillis() < 30000L) {
                                handler.postDelayed(this, 10000L);
                            } else {
                                handler.postDelayed(this, 30000L);
                            }
                        } else {
                            handler.postDelayed(this, 5 * 60000L);
                        }

                    } else if (SystemClock.elapsedRealtime() - activityTmp.timerChronometer.getBase() < 14400000L) {
                        handler.postDelayed(this, 30000L);
                    } else {
                        handler.postDelayed(this, 5 * 60000L);
                    }
                }

            } catch (Exception e) {
                // Any exception from the requests or from reading a response lands here, and the
                // poll is still rescheduled. The delay is 60 s when pendingTicket is known and
                // below 50, and 30 s otherwise, including when it is null or exactly 50.
                FirebaseCrashlytics.getInstance().recordException(e);

                if (activityTmp.pendingTicket != null
                        && activityTmp.pendingTicket.intValue() < 50) {
                    handler.postDelayed(this, 60000L);
                } else {
                    handler.postDelayed(this, 30000L);
                }
            }
        } else {
            Log.d(
                    "com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity",
                    "kill thread chat message"
            );
            // The timeout callback is removed before quitting, so a pending timeoutTask does not
            // run once polling has ended.
            handler.removeCallbacks(state.timeoutTask);
            state.quitSafely();
        }
    }
}
