package com.dalnetix.lily.live.activities.screens;

import android.app.Activity;

import broadcast.StreamConfig;
import session.StreamSession;

/**
 * The older Facebook screen live (opened by nothing: no file starts it), with only the members that its stop step
 * (ads.DispatchRunnable kind 19) uses: the session; and the stream's settings, whose bitrate P2's
 * app.ads.callbacks.AdEventAdapter (kind 24) reads. Its service connection (app.connection.ScreenServiceConnection
 * mode 1) only sets it as the service's screen.
 */
public class FacebookScreenActivity extends Activity {
    public StreamSession streamer;
    public StreamConfig streamSettings;
    /** The live's title, privacy and description, which its stream address answer (FacebookPictureCallback mode 1) posts. */
    public String streamTitle;
    public int privacyMode;
    public String streamDescription;
}
