// Stand-in for the Vallania ad SDK's controller-bound step under the name the browser's link handler uses (an SDK
// class that can't be had): the same step as ControllerTask.
package com.vallania.sdk.base.common.mraid;

public final class ControllerRunnable extends ControllerTask {
    public ControllerRunnable(MraidController controller, Runnable task) {
        super(controller, task);
    }
}
