/*
 * Click listener for the screen-stream overlay: kind 0 toggles the service's player, and any other
 * kind removes the overlay view from the window manager.
 */
package com.dalnetix.lily.live.services;

import android.view.View;

public final class ScreenStreamClickListener implements View.OnClickListener {
    public final int kind;
    public final ScreenStreamService service;

    public ScreenStreamClickListener(ScreenStreamService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: service.player.toggle(); break;
            // removeViewImmediate detaches the view before it returns.
            default: service.windowManager.removeViewImmediate(service.overlayView); break;
        }
    }
}
