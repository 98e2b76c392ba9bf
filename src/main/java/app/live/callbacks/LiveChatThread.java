/*
 * Background looper thread for chat polling. The constructor starts it, binds a handler to its
 * looper and schedules the first LiveChatPoller run 30 s later.
 */
package app.live.callbacks;

import android.os.Handler;
import android.os.HandlerThread;

import com.dalnetix.lily.live.activities.camera.YoutubeCameraTokenActivity;

public final class LiveChatThread extends HandlerThread {
    public final YoutubeCameraTokenActivity activity;
    public final Handler handler;
    public final LiveChatPoller pollTask;

    public LiveChatThread(YoutubeCameraTokenActivity youtubeCameraTokenActivity) {
        super(LiveChatThread.class.getName());
        this.activity = youtubeCameraTokenActivity;
        // start() must come before getLooper(), which only yields a looper for a started thread.
        start();
        this.handler = new Handler(getLooper());
        this.pollTask = new LiveChatPoller(this);
        this.handler.postDelayed(this.pollTask, 30000L);
    }
}
