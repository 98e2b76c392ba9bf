/*
 * Pairs a MediaCodec output buffer index with its BufferInfo for handler messages.
 */
package app.camera;

import android.media.MediaCodec;

public final class OutputBufferInfo {
    public int bufferIndex;
    public MediaCodec.BufferInfo bufferInfo;
}
