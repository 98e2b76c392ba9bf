/*
 * Click handler for the transparent close area built by CloseButtonLayoutRunnable, which forwards
 * the tap to the controller listener's onClose with that runnable's bridge.
 */
package com.vallania.sdk.base.common.mraid;

import android.view.View;

public final class CloseButtonClickListener implements View.OnClickListener {
    public final CloseButtonLayoutRunnable owner;

    public CloseButtonClickListener(CloseButtonLayoutRunnable closeButtonLayoutRunnable) {
        this.owner = closeButtonLayoutRunnable;
    }

    @Override
    public void onClick(View view) {
        MraidController controller = this.owner.container.controller;
        // Clicks from any view other than the controller's current close button are ignored.
        if (view != controller.closeButton) {
            return;
        }
        controller.listener.onClose(this.owner.bridge);
    }
}
