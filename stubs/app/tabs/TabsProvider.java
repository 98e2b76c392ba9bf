// Stand-in for the ExoPlayer copy's listener-set event (an SDK internal no registry serves), the second one that
// app.effects.EventDispatcher implements: one call per listener.
package app.tabs;

public interface TabsProvider {
    void invoke(Object listener);
}
