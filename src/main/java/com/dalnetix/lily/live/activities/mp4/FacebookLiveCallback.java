/*
 * Handles two Graph responses, and mode decides both how the response is read and what owner is.
 * In mode 0 the owner is a FacebookGraphCallback and the response describes the new live video:
 * buttons are revealed, a public video link is built and shown, and a chosen thumbnail is
 * uploaded. In other modes the owner is a CommentLoadRunnable and the response carries the video's
 * status. Once the status reads LIVE, or after the retries run out, comments start through either
 * a server-sent event stream or delayed polling.
 */
package com.dalnetix.lily.live.activities.mp4;

import com.facebook.GraphRequest;

import android.os.Handler;
import android.view.View;

import com.facebook.GraphResponse;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tylerjroach.eventsource.EventSource;

import app.util.MiscUtils;

public final class FacebookLiveCallback implements GraphRequest.Callback {
    public final int mode;
    /**
     * A mode paired with the wrong owner type throws ClassCastException in the cast below.
     */
    public final Object owner;

    public FacebookLiveCallback(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        int mode = this.mode;
        Object owner = this.owner;

        switch (mode) {
            case 0: {
                FacebookGraphCallback callback = (FacebookGraphCallback) owner;
                Mp4FacebookActivity activity = callback.activity;

                try {
                    activity.transCircleButton.setVisibility(View.VISIBLE);
                    activity.startButton.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);

                    String videoId = response.getJSONObject().getJSONObject("video").getString("id");
                    activity.pendingVideoId = "https://www.facebook.com/" + activity.targetAccountId + "/videos/" + videoId;

                    activity.liveLinkEdit.setText(activity.pendingVideoId);
                    activity.shareLayout.setVisibility(View.VISIBLE);

                    // The thumbnail upload happens only when a file was chosen.
                    if (activity.videoFile != null) {
                        activity.uploadThumbnail(activity.videoFile, videoId);
                    }
                } catch (Exception exception) {
                    // A parse failure is logged and reported before returning; the buttons were
                    // already made visible above.
                    exception.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(exception);
                    return;
                }
                break;
            }
            default: {
                CommentLoadRunnable loader = (CommentLoadRunnable) owner;
                String postLabel = loader.postId;
                Mp4FacebookActivity activity = loader.activity;

                try {
                    // Recheck until the video reports LIVE, giving up waiting after 7 retries
                    String status = response.getJSONObject().getString("status");
                    // selectedIndex serves as the retry counter. A non-LIVE status at 6 bumps it
                    // to 7 and rechecks, and a non-LIVE status at 7 falls through as if live.
                    if (!status.contains("LIVE") && activity.selectedIndex < 7) {
                        activity.selectedIndex++;
                        activity.scheduleLiveCheck(postLabel);
                        return;
                    }

                    // Resets the counter so the next status check starts from zero.
                    activity.selectedIndex = 0;
                    Mp4FacebookActivity.showLiveState(activity);

                    if (activity.liveMode) {
                        // The stream URL carries the access token as a query parameter.
                        String streamUrl = MiscUtils.INSTANCE.concatFour("https://streaming-graph.facebook.com/", activity.liveVideoId, "/live_comments?access_token=", activity.accessToken.getToken());
                        // Each comment event goes to activity.itemSelectListener.
                        activity.eventSource = new EventSource.Builder(streamUrl)
                                .eventHandler(activity.itemSelectListener)
                                .build();
                        activity.eventSource.connect();
                    } else {
                        // Clears the pending items before the polling loader is scheduled, 30 s
                        // later.
                        activity.pendingItems.clear();
                        Handler pollHandler = activity.pollHandler;
                        pollHandler.postDelayed(new CommentLoadRunnable(activity, postLabel, 1), 30000L);
                    }
                } catch (Exception exception) {
                    // A response with no readable status counts as a retry and schedules another
                    // check.
                    activity.selectedIndex++;
                    activity.scheduleLiveCheck(postLabel);
                    exception.printStackTrace();

                    FirebaseCrashlytics analytics = FirebaseCrashlytics.getInstance();
                    analytics.recordException(new Exception(response.toString()));
                    return;
                }
                break;
            }
        }
    }
}
