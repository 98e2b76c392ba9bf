package com.dalnetix.lily.live.services;

import android.view.View;

/**
 * Takes a window of the screen live's overlay away (services.ClickActionListener kind 0, which stays out; here the
 * Twitch server picker's cancel, ScreenStreamClickHandler mode 1).
 */
public final class WindowViewRemover implements View.OnClickListener {
    private final ScreenStreamService service;
    private final View window;

    public WindowViewRemover(ScreenStreamService service, View window) {
        this.service = service;
        this.window = window;
    }

    @Override
    public void onClick(View clicked) {
        service.windowManager.removeView(window);
    }
}
