// Stand-in for the ExoPlayer copy's state holder (an SDK internal no registry serves): the state id
// app.dispatch3.MultiCaseCallback reads and the default state dispatch2.DispatchRunnable kind 17 reads (unused there).
package engine;

public final class ExoPlayerState {
    public static int stateId;
    public static Object defaultState;

    private ExoPlayerState() {
    }
}
