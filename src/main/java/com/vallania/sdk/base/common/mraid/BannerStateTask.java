/*
 * Runnable that passes a stored state value to the controller's banner listener, which is read
 * when the task runs, not when it is built.
 */
package com.vallania.sdk.base.common.mraid;

import com.vallania.sdk.base.common.banner.BannerStateListener;

public final class BannerStateTask implements Runnable {
    public final MraidController controller;
    public final int state;

    public BannerStateTask(MraidController controller, int state) {
        this.controller = controller;
        this.state = state;
    }

    @Override
    public void run() {
        // instanceof is false for null, so a missing listener, or one without state support, gets
        // nothing.
        if (controller.bannerListener instanceof BannerStateListener) {
            ((BannerStateListener) controller.bannerListener).onStateChanged(state);
        }
    }
}
