/*
 * Starts its own looper thread at construction, makes a handler on it and schedules a
 * YoutubeChatPoller to run after 30 seconds; the poller then reposts itself or quits this thread.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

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
}
