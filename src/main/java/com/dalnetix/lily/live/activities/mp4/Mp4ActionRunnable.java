/*
 * Applies one UI step to a YoutubeMp4Activity's broadcast screen, chosen by the mode passed in at
 * construction. Mode 0 switches to the live layout and starts the elapsed-time chronometer. Mode 1
 * does the same only while the broadcast has no bound stream id; otherwise it asks the repository
 * for the channel list. Mode 2 switches to the stopped layout, and any other value only reads the
 * ad consent status. Every branch reads and writes the activity's public fields directly, so the
 * activity must have built its views, spinner and broadcast info first, and because views change,
 * run() must execute on the UI thread.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.ui6.StringHelpers;

import com.dalnetix.lily.live.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.List;

public final class Mp4ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0, 1 and 2 each have their own step, and any other value
     * reaches the consent check.
     */
    public final int mode;
    public final YoutubeMp4Activity activity;

    public Mp4ActionRunnable(YoutubeMp4Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                showLiveControls();
                break;
            case 1:
                handleBoundStream();
                break;
            case 2:
                showStoppedControls();
                break;
            default:
                checkConsentStatus();
                break;
        }
    }

    /**
     * Only looks up the consent status, a second time when it is not PERSONALIZED; neither result
     * is stored or acted on.
     */
    private void checkConsentStatus() {
        if (ConsentInformation.getInstance(activity).getConsentStatus() != ConsentStatus.PERSONALIZED) {
            ConsentInformation.getInstance(activity).getConsentStatus();
        }
    }

    private void showStoppedControls() {
        // these views are the ones declared in Mp4Activity2
        Mp4Activity2 stoppedActivity = activity;
        stoppedActivity.transCircleButton.setVisibility(View.GONE);
        stoppedActivity.progressBar.setVisibility(View.VISIBLE);
        stoppedActivity.stopButton.setVisibility(View.GONE);
        // stop() freezes the displayed time; the base is only reset when a live branch starts the
        // chronometer again.
        stoppedActivity.timeChronometer.stop();
    }

    /**
     * The short-circuit null check guarantees that the query at the end only runs with non-null
     * content details and a bound stream id.
     */
    private void handleBoundStream() {
        if (activity.broadcastInfo.broadcast.getContentDetails() == null || activity.broadcastInfo.broadcast.getContentDetails().getBoundStreamId() == null) {
            activity.transCircleButton.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.stopButton.setVisibility(View.VISIBLE);
            activity.indicatorLayout.setVisibility(View.VISIBLE);
            // Setting the base to the current elapsedRealtime makes the chronometer count up from
            // zero.
            activity.timeChronometer.setBase(SystemClock.elapsedRealtime());
            activity.timeChronometer.start();

            if (ConsentInformation.getInstance(activity).getConsentStatus() != ConsentStatus.PERSONALIZED) {
                ConsentInformation.getInstance(activity).getConsentStatus();
            }

            List liste2 = activity.statusSpinner.getItems();
            // Chat is started only when the current spinner selection matches "public" or
            // "unlisted"; any other status leaves chat hidden.
            if ((StringHelpers.spinnerSelectionContains(activity.statusSpinner, liste2, "public") || StringHelpers.spinnerSelectedEquals(activity.statusSpinner, activity.statusSpinner.getItems(), "unlisted"))) {
                // Replaces any earlier backgroundThread reference with a new chat thread.
                activity.backgroundThread = new YoutubeChatThread(activity);
                activity.chatLayout.setVisibility(View.VISIBLE);
            }
            // Returning here keeps the waiting toast and the channel-list query for the case where
            // a stream is already bound.
            return;
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.wait_broadcast_notify), Toast.LENGTH_LONG).show();
        // The activity is passed as the callback that receives the query result.
        activity.prefsRepository.queryChannelList(activity.youTubeService, activity.broadcastInfo.broadcast.getContentDetails().getBoundStreamId(), activity);
    }

    private void showLiveControls() {
        // indicatorLayout is made visible twice in this method; the second call has no further
        // effect.
        activity.indicatorLayout.setVisibility(View.VISIBLE);
        activity.transCircleButton.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.stopButton.setVisibility(View.VISIBLE);
        activity.indicatorLayout.setVisibility(View.VISIBLE);
        activity.timeChronometer.setBase(SystemClock.elapsedRealtime());
        activity.timeChronometer.start();
        // Unlike mode 1, this branch also hides the info panel and shows the chat toggle.
        activity.infoLayout.setVisibility(View.GONE);
        activity.showChatLayout.setVisibility(View.VISIBLE);

        if (ConsentInformation.getInstance(activity).getConsentStatus() != ConsentStatus.PERSONALIZED) {
            ConsentInformation.getInstance(activity).getConsentStatus();
        }
        List liste = activity.statusSpinner.getItems();
        if ((StringHelpers.spinnerSelectionContains(activity.statusSpinner, liste, "public") || StringHelpers.spinnerSelectedEquals(activity.statusSpinner, activity.statusSpinner.getItems(), "unlisted"))) {
            activity.backgroundThread = new YoutubeChatThread(activity);
            activity.chatLayout.setVisibility(View.VISIBLE);
        }
    }
}
