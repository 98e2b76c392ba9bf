/*
 * Runs one of two deadline-related jobs. Kind 0 works on an EffectLayer: if its gate is open, it
 * attaches the layer's surface with the EGL context and video size, applies the converted deadline
 * as a delay and records the timings. Any other kind cancels a FlowCollectorWrapper's stream and
 * then closes it with a message giving the overrun in seconds and the name resolution delay.
 */
package broadcast;

import egl.EglContextHolder;
import metrics.Analytics;
import rpc.BroadcastStore;
import rpc.LayerItem;
import render.SurfaceCallback;
import tracking.ImpressionTrackerRegistry;
import transport.FlowCollectorWrapper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DeadlineTask implements Runnable {
    public final int kind;
    /**
     * Kind 0 passes it to Analytics.convertDeadline; the other kind formats it as nanoseconds,
     * possibly negative.
     */
    public final long deadline;
    public final Object target;

    public DeadlineTask(Object target, long deadline, int kind) {
        this.kind = kind;
        this.target = target;
        this.deadline = deadline;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        long j = this.deadline;
        Object obj = this.target;
        switch (i) {
            case 0:
                try {
                    // With the gate closed nothing is attached or recorded, but the running flag
                    // is still released below.
                    if (((EffectLayer) obj).gate.isOpen()) {
                        long nanoTime = System.nanoTime();
                        Object obj2 = obj;
                        SurfaceCallback surfaceCallback = ((EffectLayer) obj2).surface;
                        EglContextHolder eglContextHolder = null;
                        // Only the context read happens under stateLock; attachSurface runs
                        // outside that lock.
                        synchronized (((EffectLayer) obj2).stateLock) {
                            eglContextHolder = ((EffectLayer) obj2).context;
                        }
                        surfaceCallback.attachSurface(eglContextHolder, ((EffectLayer) obj).videoConfig.width, ((EffectLayer) obj).videoConfig.height);
                        // Splits the timing: recordTiming gets the attach duration first, then the
                        // time spent converting, recording and applying the delay.
                        long nanoTime2 = System.nanoTime();
                        long convertDeadline = Analytics.convertDeadline(j);
                        Analytics.recordDelay(convertDeadline);
                        ((EffectLayer) obj).applyDelay(convertDeadline);
                        Analytics.recordTiming(nanoTime2 - nanoTime, System.nanoTime() - nanoTime2);
                    }
                } catch (Exception e) {
                    synchronized (((EffectLayer) obj).lock) {
                        ((EffectLayer) obj).running = false;
                        ((EffectLayer) obj).lock.notifyAll();
                    }
                    if (e instanceof RuntimeException) {
                        throw (RuntimeException) e;
                    }
                    throw new RuntimeException(e);
                } catch (Throwable th) {
                    synchronized (((EffectLayer) obj).lock) {
                        ((EffectLayer) obj).running = false;
                        ((EffectLayer) obj).lock.notifyAll();
                        throw th;
                    }
                }
                // Always clear the running flag and wake waiters.
                synchronized (((EffectLayer) obj).lock) {
                    ((EffectLayer) obj).running = false;
                    ((EffectLayer) obj).lock.notifyAll();
                    return;
                }
            default:
                // Report how far past the deadline the call ran, then fail the stream.
                ImpressionTrackerRegistry impressionTrackerRegistry = new ImpressionTrackerRegistry((byte) 0, 5);
                FlowCollectorWrapper flowCollectorWrapper = (FlowCollectorWrapper) obj;
                flowCollectorWrapper.stream.cancel(impressionTrackerRegistry);
                long j2 = j;
                long abs = Math.abs(j2);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Example: j = -1500000000 gives abs 1500000000, 1 whole second and remainder
                // 500000000, so the text reads "deadline exceeded after -1.500000000s."
                long abs2 = Math.abs(j2) % timeUnit.toNanos(1L);
                StringBuilder sb = new StringBuilder("deadline exceeded after ");
                if (j2 < 0) {
                    sb.append('-');
                }
                sb.append(abs / timeUnit.toNanos(1L));
                sb.append(String.format(Locale.US, ".%09d", Long.valueOf(abs2)));
                sb.append("s. ");
                // A missing attribute is reported as 0.0 seconds; a present one is divided by
                // NANOS_PER_SECOND and printed with nine decimals.
                Long l = (Long) flowCollectorWrapper.attributes.get(BroadcastStore.nameResolutionDelay);
                sb.append(String.format(Locale.US, "Name resolution delay %.9f seconds. ", Double.valueOf(l == null ? 0.0d : l.longValue() / FlowCollectorWrapper.NANOS_PER_SECOND)));
                sb.append(impressionTrackerRegistry);
                String sb2 = sb.toString();
                // Close follows cancel and receives an error built from the finished message.
                flowCollectorWrapper.stream.close(LayerItem.errorFactory.withMessage(sb2));
                return;
        }
    }
}
