// Stand-in for an ad SDK's player event dispatcher (an ExoPlayer copy's internal no registry serves): hands a message
// to the player's output when that output takes messages (dispatch2.DispatchRunnable kind 3).
package player;

public final class PlayerEventDispatcher {
    private PlayerEventDispatcher() {
    }

    /** The player's output side that takes messages. */
    public interface Output {
        void onMessage(PlayerMessage message);
    }

    public static void dispatch(Object output, PlayerMessage message) {
        if (output instanceof Output) {
            ((Output) output).onMessage(message);
        }
    }
}
