package rtmp.message;

/**
 * The header of an RTMP message's chunks: its format, the chunk stream it goes on and its message type.
 */
public final class ChunkHeader {
    public final ChunkType chunkType;
    public int chunkStreamId;
    public MessageType messageType;

    public ChunkHeader(ChunkType chunkType, int chunkStreamId, MessageType messageType) {
        this.chunkType = chunkType;
        this.chunkStreamId = chunkStreamId;
        this.messageType = messageType;
    }
}
