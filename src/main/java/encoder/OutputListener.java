/*
 * Callback that receives each encoded output buffer together with its MediaCodec buffer info.
 */
package encoder;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface OutputListener {

    void onOutputBuffer(ByteBuffer encodedBytes, MediaCodec.BufferInfo info);
}
