/*
 * Collects bytes written by a framing layer in a shared buffer and moves them to a delegate socket
 * sink through SinkTask runs on an executor, so the socket is written by executor tasks rather
 * than by the caller. write and flush only append and schedule under lock; writeScheduled and
 * flushScheduled keep at most one pending task of each kind, and SinkTask clears them when it
 * takes the data. becomeConnected must run once before any task runs, since tasks write to
 * delegateSink. A frame counter fed by CountingFrameWriter closes the socket once it passes
 * bufferLimit.
 */
package net.renvanix;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.net.Socket;

import app.adapter2.Tracer;
import app.bubble.overlay.ContextHolder;

import bytestream.Buffer2;
import bytestream.Sink;
import bytestream.SocketSink;
import bytestream.Timeout;

import rpc.TaskExecutor;

public final class AsyncSink implements Sink {
    public final Object lock = new Object();
    public final Buffer2 buffer = new Buffer2();
    /**
     * Threshold for bytesWritten; the socket is closed on the first call that finds the total
     * above it.
     */
    public final int bufferLimit = 10000;
    public final TaskExecutor executor;
    public final ExceptionHandler exceptionHandler;
    public Sink delegateSink;
    public Socket socket;
    public boolean writeScheduled = false;
    public boolean flushScheduled = false;
    /**
     * Despite its name it accumulates pendingBytes, which CountingFrameWriter raises once per
     * counted frame; SinkTask subtracts what it saw before each write.
     */
    public int bytesWritten;
    public int pendingBytes;
    public boolean closed = false;
    /**
     * Latches after the first crossing so the socket is closed only once.
     */
    public boolean limitExceeded;

    public AsyncSink(TaskExecutor taskExecutor, Callback2 callback2) {
        this.executor = Preconditions.checkNotNull(taskExecutor, "executor");
        this.exceptionHandler = Preconditions.checkNotNull(callback2, "exceptionHandler");
    }

    public final void becomeConnected(SocketSink sink, Socket socket) {
        // A second call fails with IllegalStateException because delegateSink is already set.
        Preconditions.checkState(this.delegateSink == null, "AsyncSink's becomeConnected should only be called once.");
        this.delegateSink = Preconditions.checkNotNull(sink, "sink");
        this.socket = Preconditions.checkNotNull(socket, "socket");
    }

    @Override // bytestream.Sink
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override // bytestream.Sink
    public final void close() {
        if (this.closed) {
            return;
        }
        // Marking closed first makes later write and flush calls throw; repeated close calls
        // return without scheduling another task.
        this.closed = true;
        this.executor.execute(new ContextHolder(this, 25));
    }

    @Override // bytestream.Sink
    public final void flush() {
        try {
            if (this.closed) {
                throw new IOException("closed");
            }
            Tracer.startTask();
            try {
                int i;
                synchronized (this.lock) {
                    // A pending flush task will drain the whole buffer, so no second one is
                    // queued.
                    if (this.flushScheduled) {
                        i = 0;
                    } else {
                        this.flushScheduled = true;
                        i = 1;
                    }
                }
                if (i != 0) {
                    this.executor.execute(new SinkTask(this, 1));
                }
            } catch (Throwable th4) {
                try {
                    Tracer.Params.getClass();
                } catch (Throwable th5) {
                    th4.addSuppressed(th5);
                }
                throw th4;
            }
            Tracer.Params.getClass();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override // bytestream.Sink
    public final void write(Buffer2 source, long byteCount) {
        try {
            Preconditions.checkNotNull(source, "source");
            if (this.closed) {
                throw new IOException("closed");
            }
            Tracer.startTask();
            try {
                boolean closeSocket = false;
                boolean scheduleWrite = false;
                synchronized (this.lock) {
                    this.buffer.write(source, byteCount);
                    // Folds the frames counted since the last write into the total. Example: three
                    // ackSettings calls leave pendingBytes at 3, which is added here and reset to
                    // 0.
                    this.bytesWritten += this.pendingBytes;
                    this.pendingBytes = 0;
                    if (!this.limitExceeded && this.bytesWritten > this.bufferLimit) {
                        this.limitExceeded = true;
                        closeSocket = true;
                    } else if (!this.writeScheduled && !this.flushScheduled && this.buffer.completeSegmentByteCount() > 0) {
                        this.writeScheduled = true;
                        scheduleWrite = true;
                    }
                }
                if (closeSocket) {
                    try {
                        // Closing happens outside the lock; socket comes from becomeConnected, and
                        // a close failure goes to the exception handler instead of the caller.
                        this.socket.close();
                    } catch (IOException e) {
                        ((Callback2) this.exceptionHandler).onException(e);
                    }
                } else if (scheduleWrite) {
                    this.executor.execute(new SinkTask(this, 0));
                }
            } catch (Throwable th4) {
                try {
                    Tracer.Params.getClass();
                } catch (Throwable th5) {
                    th4.addSuppressed(th5);
                }
                throw th4;
            }
            Tracer.Params.getClass();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
