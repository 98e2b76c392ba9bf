// Stand-in for the ExoPlayer copy's listener-set event under another compiled package (an SDK internal no registry
// serves) that app.dispatch3.TabsCallback implements: one call per listener.
package base;

public interface TabsProvider {
    void invoke(Object listener);
}
