/*
 * Wraps a frame writer and forwards every call to it unchanged, but first raises the owning
 * AsyncSink's pendingBytes for reset-stream frames, ping acknowledgements and settings
 * acknowledgements. AsyncSink.write later folds that count into bytesWritten and closes the socket
 * once it passes the limit, so these three kinds of frame are what that limit counts.
 */
package net.renvanix;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;

import app.bridge.Settings;

import framing.DefaultFrameWriter;
import framing.ErrorCode;
import framing.FrameWriter;

import bytestream.Buffer2;

public final class CountingFrameWriter implements FrameWriter {
    public final AsyncSink owner;
    public final FrameWriter delegate;

    public CountingFrameWriter(AsyncSink asyncSink, DefaultFrameWriter writer) {
        this.owner = asyncSink;
        // The delegate must be non-null; the counting methods work through owner.
        this.delegate = Preconditions.checkNotNull(writer, "delegate");
    }

    @Override // framing.FrameWriter
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override // framing.FrameWriter
    public final void synReply(int streamId, List headers, boolean outFinished) throws IOException {
        this.delegate.synReply(streamId, headers, outFinished);
    }

    @Override // framing.FrameWriter
    public final void flush() throws IOException {
        this.delegate.flush();
    }

    @Override // framing.FrameWriter
    public final void goAway(ErrorCode errorCode, byte[] debugData) throws IOException {
        this.delegate.goAway(errorCode, debugData);
    }

    @Override // framing.FrameWriter
    public final void rstStream(int streamId, ErrorCode errorCode) throws IOException {
        // The count rises before the delegate call, so a call that throws is still counted.
        this.owner.pendingBytes++;
        this.delegate.rstStream(streamId, errorCode);
    }

    @Override // framing.FrameWriter
    public final void windowUpdate(int streamId, long windowSizeIncrement) throws IOException {
        this.delegate.windowUpdate(streamId, windowSizeIncrement);
    }

    @Override // framing.FrameWriter
    public final void connectionPreface() throws IOException {
        this.delegate.connectionPreface();
    }

    @Override // framing.FrameWriter
    public final void ping(boolean ack, int payload1, int payload2) throws IOException {
        // Only acknowledging pings count; with ack false the call is forwarded without touching
        // the count.
        if (ack) {
            this.owner.pendingBytes++;
        }
        this.delegate.ping(ack, payload1, payload2);
    }

    @Override // framing.FrameWriter
    public final int maxDataLength() {
        return this.delegate.maxDataLength();
    }

    @Override // framing.FrameWriter
    public final void data(boolean outFinished, int streamId, Buffer2 source, int byteCount) throws IOException {
        // Data frames pass through uncounted, so payload volume does not affect the limit.
        this.delegate.data(outFinished, streamId, source, byteCount);
    }

    @Override // framing.FrameWriter
    public final void ackSettings(Settings settings) throws IOException {
        // Counted like rstStream, once per call whatever the settings contain.
        this.owner.pendingBytes++;
        this.delegate.ackSettings(settings);
    }

    @Override // framing.FrameWriter
    public final void settings(Settings settings) throws IOException {
        this.delegate.settings(settings);
    }
}
