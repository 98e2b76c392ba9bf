/*
 * Task scheduler backed by Dispatcher.handler: scheduling clears the task's cancelled flag and
 * posts the task with a delay, while cancelling sets the flag and removes any pending posts of the
 * task.
 */
package io.bidmachine;

import bx.Dispatcher;
import s20.ExpirationTask;

public final class ColorMath implements ExpirationHandler.TaskScheduler {
    @Override
    public final void cancelTask(ExpirationTask task) {
        task.cancelled.set(true);
        Dispatcher.handler.removeCallbacks(task);
    }

    @Override
    public final void scheduleTask(ExpirationTask task, long j) {
        task.cancelled.set(false);
        Dispatcher.handler.postDelayed(task, j);
    }
}
