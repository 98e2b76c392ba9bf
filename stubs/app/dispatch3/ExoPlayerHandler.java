// Stand-in for the ExoPlayer copy's playback-thread holder (an SDK internal no registry serves): the handler that
// app.dispatch3.TimelineChangeListener messages.
package app.dispatch3;

import util.HandlerWrapper;

public class ExoPlayerHandler {
    public HandlerWrapper handler;
}
