/*
 * Reports a load outcome to the MetricsListener stored in bubble.owner.listener. Type 0 reports
 * completion and every other type reports cancellation. The pair holds an Integer in first,
 * unboxed so a null throws, and a MediaPeriodId in second; both go to the listener with the
 * metadata.
 */
package app.dispatch3;

import android.util.Pair;

import dispatch.MetricsListener;
import loading.LoadMetadata;
import source.MediaPeriodId;

public final class PairDispatchRunnable implements Runnable {
    public final int type;
    public final BubbleLayer bubble;
    public final Pair pair;
    public final LoadMetadata metadata;

    public PairDispatchRunnable(BubbleLayer bubble, Pair pair, LoadMetadata metadata, int type) {
        this.type = type;

        this.bubble = bubble;
        this.pair = pair;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        int type = this.type;

        switch (type) {
            case 0: {
                final BubbleLayer bMLayer = this.bubble;
                final Pair pair = this.pair;

                MediaPeriodId mediaPeriodId = (MediaPeriodId) pair.second;
                // In the completed case a null id throws here, before the listener is called.
                mediaPeriodId.getClass();
                MetricsListener eventDispatcher = (MetricsListener) bMLayer.owner.listener;
                final LoadMetadata loadMetadata = this.metadata;
                Integer period = (Integer) pair.first;
                eventDispatcher.onLoadCompleted(period.intValue(), mediaPeriodId, loadMetadata);
                break;
            }
            default: {
                final BubbleLayer bMLayer = this.bubble;
                final Pair pair = this.pair;
                final MetricsListener metricsListener = (MetricsListener) bMLayer.owner.listener;
                final LoadMetadata loadMetadata = this.metadata;
                int period = (Integer) pair.first;
                metricsListener.onLoadCanceled(period, (MediaPeriodId) pair.second, loadMetadata);
            }
        }
    }

}
