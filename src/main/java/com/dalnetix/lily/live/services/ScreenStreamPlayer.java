package com.dalnetix.lily.live.services;

import listeners.ActivityListener;

/**
 * The screen live overlay's pause switch, the player that ScreenStreamClickListener kind 0 toggles: it pauses or
 * resumes the bound screen's capture, through the step each screen gives it (CustomScreenActivity's toggleMute,
 * YoutubeScreenActivity's togglePause; the other does nothing on each screen).
 */
public final class ScreenStreamPlayer {
    private final ScreenStreamService service;

    public ScreenStreamPlayer(ScreenStreamService service) {
        this.service = service;
    }

    public void toggle() {
        ServiceCallback2 screen = service.serviceCallback;
        screen.toggleMute();
        if (screen instanceof ActivityListener) {
            ((ActivityListener) screen).togglePause();
        }
    }
}
