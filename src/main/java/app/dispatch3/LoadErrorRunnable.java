/*
 * Defers the report of a failed media load. It stores an owner, three arguments, the IOException
 * and a boolean, and run() forwards all six to the load-error handler that the kind tag selects.
 * Kind 0 and the default branch unpack a pair key and call onLoadError on a metrics listener held
 * by the owner's holder. The other kinds pass the values straight to a dispatcher or handler
 * method. The exception and the flag reach the handler unchanged in every branch.
 */
package app.dispatch3;

import android.util.Pair;

import analytics.MetricsSink;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.vallania.sdk.video.exo.m1_2;
import com.vallania.sdk.video.exo.source.j_2;
import com.vallania.sdk.video.exo.source.o_2;
import com.vallania.sdk.video.exo.source.v_2;
import com.vallania.sdk.video.exo.source.w_2;
import dispatch.MetricsListener;
import exosource.LoadMetadata;
import exosource.MediaTimeInfo;
import exosource.SelectionInfo;
import mediasource.MediaPeriodId;
import mediasource.MediaRequest;
import player.ExoSessionHost;
import yads.co1;
import yads.do1;
import yads.in1;
import yads.wg1;

import java.io.IOException;

/**
 * Holds no state beyond its final fields, so running it more than once repeats the same error
 * report.
 */
public final class LoadErrorRunnable implements Runnable {
    // FIELDS

    public final IOException error;
    /**
     * Picks the branch in run(). Values outside 0 to 4 reach the default branch.
     */
    public final int kind;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    /**
     * Forwarded as the last argument of every handler call and never read here.
     */
    public final boolean flag;

    // CONSTRUCTORS

    public LoadErrorRunnable(Object owner, Object arg1, Object arg2, Object arg3, IOException error, boolean flag, int kind) {
        // There is one constructor, so every kind gets its owner, three arguments, error and flag
        // in this order.
        this.kind = kind;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.error = error;
        this.flag = flag;
    }

    // OVERRIDDEN METHODS

    @Override
    public final void run() {
        // Each branch casts owner and the three arguments to that kind's types. A mismatch throws
        // ClassCastException when the runnable executes, not when it is built.
        switch (kind) {
            case 0: {
                final BubbleLayer layer = (BubbleLayer) owner;
                // The pair's first element is passed as the handler's first argument and its
                // second element as the period id. A null pair throws NullPointerException before
                // the listener is reached.
                final Pair<Integer, MediaPeriodId> key = (Pair<Integer, MediaPeriodId>) arg1;
                final MediaRequest request = (MediaRequest) arg2;
                final LoadMetadata info = (LoadMetadata) arg3;

                ((MetricsListener) layer.holder.metricsListener).onLoadError(key.first, key.second, request, info, error, flag);
                break;
            }
            case 1: {
                // Calls a static method on the event dispatcher, with the listener and the load
                // data as separate arguments.
                MediaSourceEventListener.EventDispatcher.b((MediaSourceEventListener.EventDispatcher) owner, (MediaSourceEventListener) arg1, (LoadEventInfo) arg2, (MediaLoadData) arg3, error, flag);
                break;
            }
            case 2: {
                ((m1_2) owner).a((Pair) arg1, (j_2) arg2, (o_2) arg3, error, flag);
                break;
            }
            case 3: {
                ((co1) owner).a((do1) arg1, (wg1) arg2, (in1) arg3, error, flag);
                break;
            }
            case 4: {
                ((v_2) owner).a((w_2) arg1, (j_2) arg2, (o_2) arg3, error, flag);
                break;
            }
            // Mirrors kind 0 on the session host's metrics sink, keyed by a pair that carries time
            // info instead of a period id.
            default: {
                final ExoSessionHost host = (ExoSessionHost) owner;
                final Pair<Integer, MediaTimeInfo> key = (Pair<Integer, MediaTimeInfo>) arg1;
                final SelectionInfo info2 = (SelectionInfo) arg2;
                final LoadMetadata info3 = (LoadMetadata) arg3;

                ((MetricsSink) host.holder.metricsSink).onLoadError(key.first, key.second, info2, info3, error, flag);
                break;
            }
        }
    }
}
