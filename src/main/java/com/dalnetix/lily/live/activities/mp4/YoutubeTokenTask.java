/*
 * Runs one step of the token-based YouTube broadcast screen on YoutubeMp4TokenActivity, chosen by
 * type. Type 0 switches the screen to live and starts chat polling, 1 refreshes the OAuth access
 * token and reposts itself, 2 either goes live at once or waits on the broadcast's bound stream, 3
 * shows the busy state with the chronometer halted, and any other type only reads ad consent. Type
 * 1 is the only repeating step, and YoutubeTokenCallback receives its result.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import app.network2.HttpClient2;
import app.network2.HttpRequestBuilder2;
import app.streaming.AccountManager2;
import app.ui6.StringHelpers;

import com.dalnetix.lily.live.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.List;

public final class YoutubeTokenTask implements Runnable {
    public final int type;
    public final YoutubeMp4TokenActivity activity;

    public YoutubeTokenTask(YoutubeMp4TokenActivity youtubeMp4TokenActivity, int type) {
        this.type = type;
        this.activity = youtubeMp4TokenActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                YoutubeMp4TokenActivity youtubeMp4TokenActivity = this.activity;
                youtubeMp4TokenActivity.replayButton.setVisibility(View.VISIBLE);
                youtubeMp4TokenActivity.transCircleButton.setVisibility(View.VISIBLE);
                youtubeMp4TokenActivity.progressBar.setVisibility(View.INVISIBLE);
                youtubeMp4TokenActivity.stopButton.setVisibility(View.VISIBLE);
                youtubeMp4TokenActivity.indicatorLayout.setVisibility(View.VISIBLE);
                // The chronometer base is set to now so it counts the live time from zero.
                youtubeMp4TokenActivity.timeChronometer.setBase(SystemClock.elapsedRealtime());
                youtubeMp4TokenActivity.timeChronometer.start();
                youtubeMp4TokenActivity.selectFileLayout.setVisibility(View.GONE);
                youtubeMp4TokenActivity.autoReplayLayout.setVisibility(View.VISIBLE);
                youtubeMp4TokenActivity.getClass();
                if (ConsentInformation.getInstance(youtubeMp4TokenActivity).getConsentStatus() != ConsentStatus.PERSONALIZED) {
                    ConsentInformation.getInstance(youtubeMp4TokenActivity).getConsentStatus();
                }
                List items = youtubeMp4TokenActivity.statusSpinner.getItems();
                // Chat starts only for a public or unlisted broadcast; any other selection, such
                // as private, returns here without showing the chat container.
                if (!StringHelpers.spinnerSelectionContains(youtubeMp4TokenActivity.statusSpinner, items, "public")) {
                    List items2 = youtubeMp4TokenActivity.statusSpinner.getItems();
                    if (!StringHelpers.spinnerSelectedEquals(youtubeMp4TokenActivity.statusSpinner, items2, "unlisted")) {
                        return;
                    }
                }
                // The new ChatPollThread replaces whatever workerThread held before.
                youtubeMp4TokenActivity.workerThread = new ChatPollThread(youtubeMp4TokenActivity);
                youtubeMp4TokenActivity.chatContainer.setVisibility(View.VISIBLE);
                return;
            case 1:
                // The form carries the stored refresh token, apiKey1 as client id, apiKey2 as
                // client secret and grant_type refresh_token; the exchange is asynchronous and is
                // answered through YoutubeTokenCallback.
                HttpRequestBuilder2 tokenBuilder = new HttpRequestBuilder2(app.live.stream.GoogleEndpoints.signIn("https://oauth2.googleapis.com/token"));
                tokenBuilder.addHeader("Content-Type", "application/x-www-form-urlencoded");
                tokenBuilder.formData.put("refresh_token", this.activity.refreshToken);
                tokenBuilder.formData.put("client_id", this.activity.apiKey1);
                tokenBuilder.formData.put("client_secret", this.activity.apiKey2);
                tokenBuilder.formData.put("grant_type", "refresh_token");
                new HttpClient2(tokenBuilder).enqueue(new YoutubeTokenCallback(this.activity));
                // The repost does not wait for the answer, so a refresh is sent every
                // pollIntervalMs whether or not the last one succeeded.
                this.activity.handler2.postDelayed(this, this.activity.pollIntervalMs);
                return;
            case 2:
                YoutubeMp4TokenActivity youtubeMp4TokenActivity2 = this.activity;
                // Without content details or a bound stream id, the screen goes live at once, as
                // in type 0 but leaving the replay button and the file and auto-replay layouts
                // unchanged.
                if (youtubeMp4TokenActivity2.broadcast.broadcast.getContentDetails() == null || youtubeMp4TokenActivity2.broadcast.broadcast.getContentDetails().getBoundStreamId() == null) {
                    youtubeMp4TokenActivity2.transCircleButton.setVisibility(View.VISIBLE);
                    youtubeMp4TokenActivity2.progressBar.setVisibility(View.INVISIBLE);
                    youtubeMp4TokenActivity2.stopButton.setVisibility(View.VISIBLE);
                    youtubeMp4TokenActivity2.indicatorLayout.setVisibility(View.VISIBLE);
                    youtubeMp4TokenActivity2.timeChronometer.setBase(SystemClock.elapsedRealtime());
                    youtubeMp4TokenActivity2.timeChronometer.start();
                    if (ConsentInformation.getInstance(youtubeMp4TokenActivity2).getConsentStatus() != ConsentStatus.PERSONALIZED) {
                        ConsentInformation.getInstance(youtubeMp4TokenActivity2).getConsentStatus();
                    }
                    List items4 = youtubeMp4TokenActivity2.statusSpinner.getItems();
                    if (!StringHelpers.spinnerSelectionContains(youtubeMp4TokenActivity2.statusSpinner, items4, "public")) {
                        List items5 = youtubeMp4TokenActivity2.statusSpinner.getItems();
                        if (!StringHelpers.spinnerSelectedEquals(youtubeMp4TokenActivity2.statusSpinner, items5, "unlisted")) {
                            return;
                        }
                    }
                    youtubeMp4TokenActivity2.workerThread = new ChatPollThread(youtubeMp4TokenActivity2);
                    youtubeMp4TokenActivity2.chatContainer.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // With a bound stream, the user is told to wait, and the stream id and the
                    // activity go to AccountManager2.queryChannelList.
                    Toast.makeText(youtubeMp4TokenActivity2, youtubeMp4TokenActivity2.getResources().getString(R.string.wait_broadcast_notify), Toast.LENGTH_LONG).show();
                    // getClass dereferences prefsRepository, so a null one throws before the
                    // query.
                    youtubeMp4TokenActivity2.prefsRepository.getClass();
                    AccountManager2.queryChannelList(youtubeMp4TokenActivity2.youTube, youtubeMp4TokenActivity2.broadcast.broadcast.getContentDetails().getBoundStreamId(), youtubeMp4TokenActivity2);
                    return;
                }
            case 3:
                // YoutubeMp4TokenActivity is a subtype of Mp4Activity2; stop freezes the displayed
                // time without changing the base.
                Mp4Activity2 mp4Activity2 = this.activity;
                mp4Activity2.transCircleButton.setVisibility(View.GONE);
                mp4Activity2.progressBar.setVisibility(View.VISIBLE);
                mp4Activity2.stopButton.setVisibility(View.GONE);
                mp4Activity2.timeChronometer.stop();
                return;
            default:
                YoutubeMp4TokenActivity youtubeMp4TokenActivity3 = this.activity;
                // Only the consent status is read; this type changes no view.
                if (ConsentInformation.getInstance(youtubeMp4TokenActivity3).getConsentStatus() != ConsentStatus.PERSONALIZED) {
                    ConsentInformation.getInstance(youtubeMp4TokenActivity3).getConsentStatus();
                    return;
                }
                return;
        }
    }
}
