// Stand-in for the ExoPlayer copy's media period id (an SDK internal no registry serves) that
// app.dispatch3.PairDispatchRunnable hands on; type only: nothing calls a member of it.
package source;

public class MediaPeriodId {
}
