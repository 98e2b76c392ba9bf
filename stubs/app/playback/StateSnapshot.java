// Stand-in for the ExoPlayer copy's playback position snapshot (an SDK internal no registry serves) that
// app.effects.EventDispatcher's discontinuity constructor takes (before and after); type only.
package app.playback;

public class StateSnapshot {
}
