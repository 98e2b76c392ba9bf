// Stand-in for the BidMachine SDK's expiration handler (the SDK can't be had): the listener type that
// ads.omsdk.LoadTimeoutListener implements and the scheduler type of io.bidmachine.ColorMath; nothing here times
// out, so nothing calls them.
package io.bidmachine;

public class ExpirationHandler {
    public interface Listener {
        void onExpired();
    }

    public interface TaskScheduler {
        void scheduleTask(s20.ExpirationTask task, long delayMs);

        void cancelTask(s20.ExpirationTask task);
    }
}
