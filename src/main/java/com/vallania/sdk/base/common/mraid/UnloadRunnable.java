/*
 * Handles an unload request. It always reports error 40004 first. If the controller is ready and
 * the campaign type is 1 with a bridge present, the bridge is set to state 5, a StateChangeTask
 * for state 5 is dispatched through ControllerTask, and the listener's onClose runs. Orientation
 * is then restored. A controller that is not ready is handed to a ReleaseTask on the dispatcher
 * instead.
 */
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;

import com.vallania.sdk.base.common.campaign.CampaignUtils;
import com.vallania.sdk.base.common.executor.DispatcherHolder;
import com.vallania.sdk.flow.model.ComponentError;

public final class UnloadRunnable implements Runnable {
    public final AdViewHolder container;

    public UnloadRunnable(AdViewHolder adViewHolder) {
        this.container = adViewHolder;
    }

    @Override
    public void run() {
        container.controller.notifyError(new ComponentError(40004,"ad call unload"));
        // Readiness picks the branch: a close flow for a ready ad, a release for one that is not.
        if (container.controller.isReady()){
            MraidController controller = container.controller;
            // Both conditions are required: a null bridge or any other campaign type skips the
            // state change and onClose.
            if (controller.bridge != null && CampaignUtils.getType(controller.campaign) == 1) {
                controller.bridge.setState(5);
                // The bridge state is set here, and the state change is also dispatched as a task
                // on the shared dispatcher.
                StateChangeTask stateChangeTask = new StateChangeTask(controller, 5);
                ControllerTask controllerTask = new ControllerTask(controller, stateChangeTask);
                DispatcherHolder.dispatcher.execute(controllerTask);
                controller.listener.onClose(controller.bridge);
                if (controller.getContext() != null) {
                    controller.getContext().getApplicationContext();
                }
            }
            // -32768 marks an unset original orientation
            Activity controller_currentActivity = MraidController.getActivity(controller);
            if (controller_currentActivity != null && controller.originalOrientation != -32768) {
                controller_currentActivity.setRequestedOrientation(controller.originalOrientation);
            }
            Activity currentActivity = MraidController.getActivity(container.controller);
            if (currentActivity != null && container.controller.originalOrientation != -32768) {
                currentActivity.setRequestedOrientation(container.controller.originalOrientation);
            }
        }else{
            // Release runs asynchronously on the dispatcher, after the error above has been
            // reported.
            DispatcherHolder.dispatcher.execute(new ReleaseTask(container.controller));
        }

    }




}
