/*
 * Runnable that closes the given MRAID controller when it runs, so the close can be handed to an
 * executor.
 */
package com.vallania.sdk.base.common.mraid;

public final class CloseTask implements Runnable {
    public final MraidController controller;

    public CloseTask(MraidController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.close();
    }
}
