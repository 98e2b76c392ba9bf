/*
 * Defers one of several unrelated calls. Each takes a target, up to three object arguments and an
 * int code, and run() selects the call with the kind tag. Kind 0 and the default branch report a
 * load start to metrics listeners. Kinds 1 to 3 forward to static helpers, and kind 4 opens a
 * camera and hands the result back through shared references and a latch. The two last
 * constructors fix the kind themselves (1 and 2), while the first two take it as a parameter.
 */
package app.dispatch3;

import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.util.Pair;

import analytics.MetricsSink;
import app.adapters2.DispatchAdapter;
import com.applovin.impl.h0_2;
import com.applovin.impl.sdk.p_2;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.common.util.concurrent.SettableFuture;
import com.my.target.g3_2;
import com.my.target.l2_2;
import com.my.target.o3_2;
import com.my.target.w0_2;
import dispatch.MetricsListener;
import exosource.LoadMetadata;
import exosource.MediaTimeInfo;
import exosource.SelectionInfo;
import mediasource.MediaPeriodId;
import mediasource.MediaRequest;
import player.ExoSessionHost;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The int code means something different in each branch: the load-start value in kinds 0 and
 * default, a helper argument in kinds 1 to 3, and the camera index in kind 4.
 */
public final class MultiTaskRunnable implements Runnable {
    // FIELDS

    public final int kind;

    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int code;

    // CONSTRUCTORS

    public MultiTaskRunnable(int code, int kind, Object owner, Object arg1, Object arg2, Object arg3) {
        this.kind = kind;
        this.target = owner;
        this.arg1 = arg1;
        this.code = code;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Declares arg1 as a Pair, which fits kind 0 and the default branch, but it stores any kind it
     * is given.
     */
    public MultiTaskRunnable(Object owner, Pair arg1, Object arg2, Object arg3, int code, int kind) {
        this.kind = kind;
        this.target = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.code = code;
    }

    // OVERRIDDEN METHODS

    @Override
    public final void run() {
        // Any kind other than 0 to 4 falls to the default, which expects a session host as target.
        switch (kind) {
            case 0: {
                final BubbleLayer layer = (BubbleLayer) target;
                final Pair<Integer, MediaPeriodId> key = (Pair<Integer, MediaPeriodId>) arg1;
                final MediaRequest request = (MediaRequest) arg2;
                final LoadMetadata info = (LoadMetadata) arg3;

                ((MetricsListener) layer.holder.metricsListener).onLoadStarted(key.first, key.second, request, info, code);
                break;
            }
            case 1: {
                final h0_2 handler = (h0_2) target;
                final SensorEventListener listener = (SensorEventListener) arg1;
                final Sensor sensor = (Sensor) arg2;
                final p_2 context = (p_2) arg3;

                // The code goes between the sensor and the context in the helper's parameter list.
                h0_2.a(handler, listener, sensor, code, context);
                break;
            }
            case 2: {
                final OfflineLicenseHelper helper = (OfflineLicenseHelper) target;
                final byte[] initData = (byte[]) arg1;
                final SettableFuture future = (SettableFuture) arg2;
                final Format format = (Format) arg3;

                // The code goes right after the helper, before the init data, the future and the
                // format.
                OfflineLicenseHelper.e(helper, code, initData, future, format);
                break;
            }
            case 3: {
                final o3_2 spec = (o3_2) target;
                final String url = (String) arg1;
                final w0_2 holder = (w0_2) arg2;
                final g3_2 config = (g3_2) arg3;

                // Passes the target, the url, the code, the holder and the config, in that order.
                l2_2.b(spec, url, code, holder, config);
                break;
            }
            case 4: {
                // The caller shares result, error and the latch, and reads result or error only
                // after the latch opens.
                final AtomicReference<Camera> result = (AtomicReference<Camera>) target;
                final DispatchAdapter adapter = (DispatchAdapter) arg1;
                final int index = code;

                final AtomicReference<RuntimeException> error = (AtomicReference<RuntimeException>) arg2;
                final CountDownLatch done = (CountDownLatch) arg3;

                // If adapter is null, getClass throws NullPointerException. That is a
                // RuntimeException, so it is caught and stored in error like a failed open.
                try {
                    //noinspection deprecation
                    adapter.getClass();
                    result.set(Camera.open(index));
                } catch (final RuntimeException e) {
                    // Only RuntimeException is stored. Other throwables are not stored, but the
                    // finally block still counts down.
                    error.set(e);
                } finally {
                    // Counting down in finally releases the waiting thread on success and on
                    // failure, so it never waits forever on this task.
                    done.countDown();
                }

                break;
            }
            default: {
                final ExoSessionHost host = (ExoSessionHost) target;
                final Pair<Integer, MediaTimeInfo> key = (Pair<Integer, MediaTimeInfo>) arg1;
                final SelectionInfo info2 = (SelectionInfo) arg2;
                final LoadMetadata info3 = (LoadMetadata) arg3;

                ((MetricsSink) host.holder.metricsSink).onLoadStarted(key.first, key.second, info2, info3, code);
                break;
            }
        }
    }

    /**
     * Fixes kind to 1, so the values always take the sensor helper branch.
     */
    public MultiTaskRunnable(h0_2 handler, SensorEventListener listener, Sensor sensor, int code, p_2 context) {
        this.kind = 1;
        this.target = handler;
        this.arg1 = listener;
        this.arg2 = sensor;
        this.code = code;
        this.arg3 = context;
    }

    /**
     * Fixes kind to 2, so the values always take the license helper branch with the code as the
     * first helper argument.
     */
    public MultiTaskRunnable(OfflineLicenseHelper helper, int code, byte[] initData, SettableFuture future, Format format) {
        this.kind = 2;
        this.target = helper;
        this.code = code;
        this.arg1 = initData;
        this.arg2 = future;
        this.arg3 = format;
    }
}
