package com.dalnetix.lily.live.activities.mp4;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;


/**
 * Background looper for the token video-file screen's chat polling (the screen-live's is
 * screens.ScreenChatPollThread); the constructor starts the thread and schedules the first
 * poll.
 */
public final class ChatPollThread extends HandlerThread {
    public final Activity activity;
    public final Handler handler;
    public final Runnable pollTask;

    public ChatPollThread(YoutubeMp4TokenActivity youtubeMp4TokenActivity) {
        super(ChatPollThread.class.getName());
        this.activity = youtubeMp4TokenActivity;
        start();
        this.handler = new Handler(getLooper());
        this.pollTask = new ChatPollTask(this);
        this.handler.postDelayed(pollTask, 30000L);
    }
}
