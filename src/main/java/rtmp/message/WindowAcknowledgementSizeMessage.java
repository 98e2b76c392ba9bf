/*
 * RTMP Window Acknowledgement Size message whose body is one window-size int. It can be built for
 * sending from a size and a chunk stream, or built from a header and then filled by read.
 */
package rtmp.message;

import app.melvibex.AdViewListener;

import rtmp.chunk.ChunkStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import savedstate.EventMapper;

public final class WindowAcknowledgementSizeMessage extends AdViewListener {
    public int windowSize;

    // A relative-timestamp chunk is used when the stream's previous header was also a window acknowledgement.
    public WindowAcknowledgementSizeMessage(int windowSize, ChunkStream chunkStream) {
        // A stream with no previous header always gets the full type 0 header, and so does one
        // whose previous message was of another type.
        super(new ChunkHeader(
                chunkStream.previousHeader != null
                        && (MessageType) chunkStream.previousHeader.messageType == MessageType.WINDOW_ACKNOWLEDGEMENT_SIZE
                        ? ChunkType.TYPE_2_RELATIVE_TIMESTAMP_ONLY
                        : ChunkType.TYPE_0_FULL,
                2, MessageType.WINDOW_ACKNOWLEDGEMENT_SIZE));
        this.windowSize = windowSize;
    }

    /**
     * Used on the receiving side. windowSize stays 0 until read fills it.
     */
    public WindowAcknowledgementSizeMessage(Object header) {
        super(header);
    }

    @Override
    public final String toString() {
        return "RTMP Window Acknowledgment Size";
    }

    @Override
    public final void read(InputStream inputStream) throws IOException {
        this.windowSize = EventMapper.readInt(inputStream);
    }

    @Override
    public final void write(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        EventMapper.writeInt(byteArrayOutputStream, this.windowSize);
    }
}
