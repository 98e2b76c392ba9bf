package com.dalnetix.lily.live.activities.camera;

import android.os.Messenger;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.live.callbacks.TwitchStreamThread;
import app.live.callbacks.TwitchUiTask;
import stream.StreamStatus;

/**
 * The Twitch camera live screen, on the older camera screen (CameraActivity).
 */
public class TwitchStreamActivity extends ServerCameraActivity {
    /** The picked Twitch ingest server's name and URL (the server picker, mp4 ServerSelectListener, sets them). */
    public TextView serverNameView;
    public String serverUrl;
    /** The viewer-count poll while live; it ends itself once the stream stopped. */
    public TwitchStreamThread viewerPoll;
    /** The messenger of the service bound through app.connection.ScreenServiceConnection, and whether it is bound. */
    public Messenger messenger;
    public boolean bound;
    /**
     * The Twitch web page's views: a failed page load shows the error, the retry button and the
     * page's URL (ad.view.CallbackAdapter's load failure and kind 27); no layout of this screen
     * holds them yet.
     */
    public View errorLayout;
    public View retryButton;
    public View urlLayout;
    public TextView urlText;
    public WebView webView;

    public TwitchStreamActivity() {
        super("twitch");
    }

    @Override
    public void onStreamStatus(StreamStatus streamStatus) {
        super.onStreamStatus(streamStatus);
        if (streamStatus.getCode() == 3 && (viewerPoll == null || !viewerPoll.isAlive())) {
            viewerPoll = new TwitchStreamThread(this);
        }
    }

    /** Its live layout (with the viewer count) once the stream runs, its set-up layout once it stopped. */
    @Override
    protected Runnable statusStep(int code) {
        switch (code) {
            case 3:
                return new TwitchUiTask(this, 0);
            case 0:
                return new TwitchUiTask(this, 2);
            default:
                return null;
        }
    }
}
