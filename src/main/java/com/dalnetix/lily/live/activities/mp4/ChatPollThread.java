package com.dalnetix.lily.live.activities.mp4;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import ads.DispatchRunnable;
import com.dalnetix.lily.live.activities.screens.YoutubeScreenTokenActivity;
import screenchat.ScreenChatPoller;

/**
 * Background looper for chat polling; the constructor starts the thread and schedules the first
 * poll.
 */
public final class ChatPollThread extends HandlerThread {
    public final Activity activity;
    public final Handler handler;
    public final Runnable pollTask;

    public ChatPollThread(YoutubeScreenTokenActivity youtubeScreenTokenActivity) {
        super(ScreenChatPoller.class.getName());
        this.activity = youtubeScreenTokenActivity;
        // start() must come before getLooper(), which blocks until the looper exists.
        start();
        this.handler = new Handler(getLooper());
        this.pollTask = new DispatchRunnable(this, 28);
        // The first poll runs 30 s after construction; later delays are chosen by the task itself.
        this.handler.postDelayed(pollTask, 30000L);
    }

    public ChatPollThread(YoutubeMp4TokenActivity youtubeMp4TokenActivity) {
        super(ChatPollThread.class.getName());
        this.activity = youtubeMp4TokenActivity;
        start();
        this.handler = new Handler(getLooper());
        this.pollTask = new ChatPollTask(this);
        this.handler.postDelayed(pollTask, 30000L);
    }
}
