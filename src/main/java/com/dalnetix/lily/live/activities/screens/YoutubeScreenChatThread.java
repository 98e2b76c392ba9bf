package com.dalnetix.lily.live.activities.screens;

import ads.DispatchRunnable;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import app.connection.ActivityRef;

/**
 * The YouTube screen-live's viewer-count poll thread (R8 had merged it into the video-file screen's
 * mp4.YoutubeChatThread): its task, ads.DispatchRunnable kind 27, first runs 30 s after
 * construction. start() must run before getLooper(), or there is no looper yet.
 */
public final class YoutubeScreenChatThread extends HandlerThread {
    public final Activity activity;
    public final Handler handler;
    public final Runnable task;

    public YoutubeScreenChatThread(YoutubeScreenActivity youtubeScreenActivity) {
        super(ActivityRef.class.getName());
        this.activity = youtubeScreenActivity;
        start();
        this.handler = new Handler(getLooper());
        this.task = new DispatchRunnable(this, 27);
        this.handler.postDelayed(this.task, 30000);
    }
}
