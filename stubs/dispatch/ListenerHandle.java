// Stand-in for the ExoPlayer copy's listener handle (an SDK internal no registry serves) that
// app.dispatch3.TabsCallback's kind 1 is handed; type only.
package dispatch;

public interface ListenerHandle {
}
