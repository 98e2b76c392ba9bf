package com.dalnetix.lily.live.activities.screens;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import ads.DispatchRunnable;
import screenchat.ScreenChatPoller;

/**
 * The YouTube token screen-live's viewer-count poll thread (R8 had merged it into the video-file
 * screen's mp4.ChatPollThread): the constructor starts the thread and schedules the first poll,
 * ads.DispatchRunnable kind 28.
 */
public final class ScreenChatPollThread extends HandlerThread {
    public final Activity activity;
    public final Handler handler;
    public final Runnable pollTask;

    public ScreenChatPollThread(YoutubeScreenTokenActivity youtubeScreenTokenActivity) {
        super(ScreenChatPoller.class.getName());
        this.activity = youtubeScreenTokenActivity;
        // start() must come before getLooper(), which blocks until the looper exists.
        start();
        this.handler = new Handler(getLooper());
        this.pollTask = new DispatchRunnable(this, 28);
        // The first poll runs 30 s after construction; later delays are chosen by the task itself.
        this.handler.postDelayed(pollTask, 30000L);
    }
}
