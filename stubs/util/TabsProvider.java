// Stand-in for the ExoPlayer copy's listener-set event (an SDK internal no registry serves) that
// app.dispatch3.PlaybackParametersNotifier implements: one call per listener.
package util;

public interface TabsProvider {
    void invoke(Object listener);
}
