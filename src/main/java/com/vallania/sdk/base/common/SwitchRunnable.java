/*
 * Runnable that calls start on a ChatService when mode is 0 and stop for any other mode, so either
 * action can be posted to an executor or thread.
 */
package com.vallania.sdk.base.common;

public final class SwitchRunnable implements Runnable {
    public final int mode;
    public final ChatService target;
    public SwitchRunnable(ChatService target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void run() {

        switch (this.mode) {
            case 0:
                this.target.start();
                break;
            default:
                this.target.stop();
        }

    }
}
