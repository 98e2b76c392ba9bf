// Stand-in for the ExoPlayer copy's listener-set event (an SDK internal no registry serves) that app.effects.EventDispatcher
// implements: one call per listener.
package app.callbacks;

public interface LogCallback {
    void invoke(Object listener);
}
