package com.dalnetix.lily.live.activities.screens;

import android.app.Activity;
import android.os.PowerManager;

import com.dalnetix.lily.live.services.ScreenStreamService;
import com.google.api.services.youtube.YouTube;

import java.math.BigInteger;

import app.di.YouTubeBroadcastInfo;
import broadcast.StreamConfig;
import session.StreamSession;

/**
 * The older YouTube screen live signed in with a token (opened by nothing: no file starts it), with only the
 * members that its service connection (app.connection.ScreenServiceConnection mode 8) and its viewer-count poll
 * (ScreenChatPollThread, ads.DispatchRunnable kind 28) use: the bound service, the session, the broadcast, the
 * power manager (no poll while the screen is off), the YouTube client, the last viewer count and the start time;
 * and the stream's settings, whose bitrate app.ads.bridge.AdBridge reads.
 */
public class YoutubeScreenTokenActivity extends Activity {
    public ScreenStreamService screenStreamService;
    public StreamSession streamController;
    public StreamConfig streamConfig;
    public YouTubeBroadcastInfo broadcast;
    public PowerManager powerManager;
    public YouTube youTubeClient;
    public BigInteger counter;
    public long startTime;
}
