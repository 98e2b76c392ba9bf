// Stand-in for the ExoPlayer copy's load event data (an SDK internal no registry serves) that
// app.dispatch3.PairDispatchRunnable hands on; type only: nothing calls a member of it.
package loading;

public class LoadMetadata {
}
