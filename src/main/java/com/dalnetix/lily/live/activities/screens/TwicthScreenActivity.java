package com.dalnetix.lily.live.activities.screens;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dalnetix.lily.live.model.TwitchAccount;
import com.dalnetix.lily.live.services.ScreenStreamService;

import broadcast.StreamConfig;
import session.StreamSession;

/**
 * The older Twitch screen live (opened by nothing: no file starts it), with only the members that its service
 * connection (app.connection.ScreenServiceConnection mode 4) and its stop and viewer-count steps
 * (ads.DispatchRunnable kinds 21 and 22) use: the bound service, the session, the settings holding the Twitch
 * token and the signed-in account; and the stream's settings, whose bitrate app.ads.bridge.AdBridge (kind 28) reads.
 */
public class TwicthScreenActivity extends Activity {
    public ScreenStreamService streamService;
    public StreamSession streamer;
    public StreamConfig streamConfig;
    public SharedPreferences prefs;
    public TwitchAccount account;
}
