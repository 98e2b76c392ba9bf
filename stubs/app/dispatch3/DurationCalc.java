// Stand-in for the ExoPlayer copy's playlist owner (an SDK internal no registry serves): the playback-thread holder
// (an app.dispatch3.ExoPlayerHandler) that app.dispatch3.TimelineChangeListener reaches through it.
package app.dispatch3;

public class DurationCalc {
    public Object holder;
}
