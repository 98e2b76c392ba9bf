// Stand-in for an RTMP library's message header (the library can't be had): the chunk header of a message the RTMP
// track sends (app.stream.OverlayTrack sets its chunk stream and message stream); the reader's rtmp.message.ChunkHeader
// under the name the track gives it.
package header;

import rtmp.message.ChunkHeader;
import rtmp.message.ChunkType;
import rtmp.message.MessageType;

public final class RtmpHeader extends ChunkHeader {
    public RtmpHeader(ChunkType chunkType, int chunkStreamId, MessageType messageType) {
        super(chunkType, chunkStreamId, messageType);
    }
}
