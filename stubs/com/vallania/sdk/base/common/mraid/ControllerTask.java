// Stand-in for the Vallania ad SDK's controller-bound step (an SDK class that can't be had): runs its step for the
// controller it was made for (ControllerRunnable is the same step under the name the browser's link handler uses).
package com.vallania.sdk.base.common.mraid;

public class ControllerTask implements Runnable {
    public final MraidController controller;
    public final Runnable task;

    public ControllerTask(MraidController controller, Runnable task) {
        this.controller = controller;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
