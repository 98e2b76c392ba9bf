/*
 * Defers controller.refreshLayout() to whichever thread or queue runs this Runnable.
 */
package com.vallania.sdk.base.common.mraid;

public final class RefreshRunnable implements Runnable {
    public final AdViewHolder container;

    public RefreshRunnable(AdViewHolder adViewHolder) {
        this.container = adViewHolder;
    }

    @Override
    public void run() {
        container.controller.refreshLayout();
    }
}
