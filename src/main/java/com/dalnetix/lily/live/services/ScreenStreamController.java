package com.dalnetix.lily.live.services;

import app.di.YouTubeBroadcastInfo;
import listeners.ActivityListener;

/**
 * The bound screen's stream as the screen live's menu and dialogs drive it (app.accounts.ui.ScreenMenuClickListener,
 * DialogActionListener): each step is the screen's own callback, under the name the screens give it
 * (ServiceCallback2, and the YouTube screen's listeners.ActivityListener).
 */
public final class ScreenStreamController {
    private final ScreenStreamService service;

    public ScreenStreamController(ScreenStreamService service) {
        this.service = service;
    }

    private ActivityListener screen() {
        return (ActivityListener) service.serviceCallback;
    }

    /** The mute: the screens' setFullscreen ("despite its name, this sets the mute state"). */
    public void setMicMuted(boolean muted) {
        service.serviceCallback.setFullscreen(muted);
    }

    /** Builds the screen's stream at the resolution and starts it (the screens' showMessage). */
    public void startStream(String resolution) {
        service.serviceCallback.showMessage(resolution);
    }

    /** Shares the live's watch link (the YouTube screen's shareBroadcast). */
    public void shareStream() {
        screen().shareBroadcast();
    }

    /** Goes live into a YouTube event prepared by the screen. */
    public void startYoutubeStream(YouTubeBroadcastInfo info) {
        screen().onBroadcastCreated(info);
    }

    /** Continues the live event still on the air (the live-event dialog's continue). */
    public void onBroadcastCreated(YouTubeBroadcastInfo info) {
        startYoutubeStream(info);
    }

    /** The live event still on the air is ended: the screen polls its status (onBroadcastIdReceived). */
    public void onEventIdReceived(String eventId) {
        screen().onBroadcastIdReceived(eventId);
    }

    public void onStreamStarting() {
        screen().startStreaming();
    }

    public void onStreamResumed() {
        screen().onReconnect();
    }

    /** The protection mode's OK: the screen's capture is cancelled (cancelStreaming). */
    public void onStreamCancelled() {
        screen().cancelStreaming();
    }
}
