// Stand-in for the ExoPlayer copy's event dispatcher (an SDK internal no registry serves) that
// app.buffer.CallbackDispatcher holds and app.dispatch3.PairDispatchRunnable tells of completed and canceled loads.
package dispatch;

import loading.LoadMetadata;
import source.MediaPeriodId;

public interface MetricsListener {
    void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadMetadata loadMetadata);

    void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, LoadMetadata loadMetadata);
}
