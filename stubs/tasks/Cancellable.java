// Stand-in for the video ad player SDK's cancellable task (the SDK can't be had): what a player's release cancels.
package tasks;

public interface Cancellable {
    boolean cancel(boolean mayInterrupt);
}
