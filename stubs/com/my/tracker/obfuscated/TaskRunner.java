// Stand-in for the myTracker SDK's task runner under an obfuscated role name (the SDK can't be had): DispatchRunnable's default step; it runs nothing.
package com.my.tracker.obfuscated;

public class TaskRunner {
    public static void runTask(TaskRunner runner, Runnable task) {
    }
}
