// Stand-in for the ExoPlayer copy's analytics event time (an SDK internal no registry serves) that app.effects.EventDispatcher's
// discontinuity constructor takes; type only.
package app.metrics;

public class EventContext {
}
