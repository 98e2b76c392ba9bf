// Stand-in for the ExoPlayer copy's analytics listener type (an SDK internal no registry serves) that
// app.dispatch3.TabsCallback's last kind is handed; type only.
package analytics;

public interface MetricsEventSink {
}
