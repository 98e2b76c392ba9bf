// Stand-in for the Vallania ad SDK's MRAID state change step (an SDK class that can't be had): sets the controller's
// state through its bridge and tells the page.
package com.vallania.sdk.base.common.mraid;

public final class StateChangeTask implements Runnable {
    public final MraidController controller;
    public final int state;

    public StateChangeTask(MraidController controller, int state) {
        this.controller = controller;
        this.state = state;
    }

    @Override
    public void run() {
        controller.setState(controller.bridge, state, true);
    }
}
