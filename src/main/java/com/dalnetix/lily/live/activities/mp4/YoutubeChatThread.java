package com.dalnetix.lily.live.activities.mp4;

import ads.DispatchRunnable;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import app.connection.ActivityRef;

import com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity;

/**
 * A background looper thread that posts its chat task for the first time 30 s after construction.
 * start() must run before getLooper(), or there is no looper yet.
 */
public final class YoutubeChatThread extends HandlerThread {
    public final Activity activity;
    public final Handler handler;
    public final Runnable task;

    public YoutubeChatThread(YoutubeMp4Activity youtubeMp4Activity) {
        super(YoutubeChatThread.class.getName());
        this.activity = youtubeMp4Activity;
        start();
        this.handler = new Handler(getLooper());
        this.task = new YoutubeChatPoller(this);
        this.handler.postDelayed(this.task, 30000);
    }

    public YoutubeChatThread(YoutubeScreenActivity youtubeScreenActivity) {
        super(ActivityRef.class.getName());
        this.activity = youtubeScreenActivity;
        start();
        this.handler = new Handler(getLooper());
        // The screen variant runs a different task, so YoutubeChatPoller's cast of task would fail
        // for it.
        this.task = new DispatchRunnable(this, 27);
        this.handler.postDelayed(this.task, 30000);
    }
}
