/*
 * Passes a Glide resource through untouched when mode is 0. Any other mode pulls a ByteBuffer out
 * of the wrapped value and returns a new resource that holds those bytes as a byte array. The
 * shared IDENTITY instance covers the pass-through case.
 */
package app.codec;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import adresponse.AdResponseErrorListener;

import focus.FocusListener;

public final class IdentityOrDecode implements Transform {

    public static final IdentityOrDecode IDENTITY = new IdentityOrDecode(0);

    public final int mode;

    public IdentityOrDecode(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transform(Resource entity, Options flag) {
        switch (mode) {
            case 0:
                return entity;
            default:
                // Every non-zero mode lands here. The casts throw ClassCastException unless the
                // resource holds exactly this chain of wrappers. The read-only view has its own
                // position, so the steps below never move the source buffer's position.
                ByteBuffer buffer = ((FocusListener) ((focus.AdResponseLogSupplier) entity.get()).entry.value)
                        .payload.buffer.asReadOnlyBuffer();
                AtomicReference reference = buffers.BufferSupport.reference;
                frames.YuvFrame yuvFrame;
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    yuvFrame = new frames.YuvFrame(buffer.arrayOffset(), buffer.limit(), 2, buffer.array());
                } else {
                    yuvFrame = null;
                }
                byte[] backingArray;
                if (yuvFrame != null
                        && yuvFrame.offset == 0
                        && yuvFrame.limit == yuvFrame.Params.length) {
                    // Efficient situation in which all data came from a single, accessible backing array.
                    backingArray = buffer.array();
                } else {
                    // Build a buffer as a copy of our buffer in case it was directly provided and may be modified.
                    ByteBuffer bufferClone = buffer.asReadOnlyBuffer();
                    backingArray = new byte[bufferClone.limit()];
                    // Reading starts at index 0 wherever the source position was, so a buffer with
                    // limit 1024 always yields all 1024 bytes.
                    bufferClone.position(0);
                    bufferClone.get(backingArray);
                }
                return new AdResponseErrorListener(backingArray);
        }
    }
}
