// Stand-in for the ExoPlayer copy's timeline (an SDK internal no registry serves) that
// app.dispatch3.TimelineChangeListener is told of; type only: nothing calls a member of it.
package player;

public class Timeline {
}
