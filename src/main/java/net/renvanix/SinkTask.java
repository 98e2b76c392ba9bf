/*
 * Runs one transfer from an AsyncSink's buffer to its delegate sink on the executor; mode 0 writes
 * complete segments only, any other mode moves all buffered bytes and then flushes. Each run takes
 * the data and clears its scheduling flag while holding the owner's lock, then writes outside it
 * so new writes can append meanwhile.
 */
package net.renvanix;

import app.adapter2.TraceScope;
import app.adapter2.Tracer;

import bytestream.Buffer2;

import runnables.BaseRunnable;

public final class SinkTask extends BaseRunnable {
    public final int mode;
    public final AsyncSink owner;

    public SinkTask(AsyncSink asyncSink, int mode) {
        super(asyncSink, 2);
        this.mode = mode;
        this.owner = asyncSink;
        Tracer.link();
    }

    @Override // runnables.BaseRunnable
    public final void doRun() {
        int i = this.mode;
        TraceScope scope = Tracer.Params;
        switch (i) {
            case 0:
                Buffer2 writeBuffer = new Buffer2();
                Tracer.startTask();
                try {
                    int written = 0;
                    scope.getClass();
                    // Only complete segments leave, so a partial tail stays buffered for later
                    // writes or a flush; clearing writeScheduled lets the next write queue a new
                    // task.
                    synchronized (this.owner.lock) {
                        Buffer2 pending = this.owner.buffer;
                        writeBuffer.write(pending, pending.completeSegmentByteCount());
                        AsyncSink asyncSink = this.owner;
                        asyncSink.writeScheduled = false;
                        // This snapshot is subtracted after the write, so frames counted during
                        // the write stay in bytesWritten.
                        written = asyncSink.bytesWritten;
                    }
                    this.owner.delegateSink.write(writeBuffer, writeBuffer.size);
                    synchronized (this.owner.lock) {
                        this.owner.bytesWritten -= written;
                    }
                } catch (Throwable th) {
                    // A throwable from the scope call is attached as suppressed, so the original
                    // failure is what propagates.
                    try {
                        scope.getClass();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                scope.getClass();
                return;
            default:
                Buffer2 flushBuffer = new Buffer2();
                Tracer.startTask();
                try {
                    scope.getClass();
                    synchronized (this.owner.lock) {
                        Buffer2 pendingFlush = this.owner.buffer;
                        flushBuffer.write(pendingFlush, pendingFlush.size);
                        // Clearing flushScheduled under the lock allows a later flush to queue
                        // another task.
                        this.owner.flushScheduled = false;
                    }
                    this.owner.delegateSink.write(flushBuffer, flushBuffer.size);
                    this.owner.delegateSink.flush();
                } catch (Throwable th3) {
                    try {
                        scope.getClass();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                    throw th3;
                }
                scope.getClass();
                return;
        }
    }
}
