// Stand-in for the Vallania ad SDK's MRAID release step (an SDK class that can't be had): closes the controller.
package com.vallania.sdk.base.common.mraid;

public final class ReleaseTask implements Runnable {
    public final MraidController controller;

    public ReleaseTask(MraidController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.close();
    }
}
