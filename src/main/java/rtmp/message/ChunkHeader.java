package rtmp.message;

/**
 * The header of an RTMP message's chunks: its format, the chunk stream it goes on and its message type, and, as a
 * reader fills it, the message's timestamps, length and message stream.
 */
public class ChunkHeader {
    public final ChunkType chunkType;
    public int chunkStreamId;
    public MessageType messageType;
    public int absoluteTimestamp;
    public int timestampDelta;
    public int extendedTimestamp;
    public int packetLength;
    public int messageStreamId;

    /** An empty header for a reader to fill. */
    public ChunkHeader() {
        this(null, 0, null);
    }

    public ChunkHeader(ChunkType chunkType, int chunkStreamId, MessageType messageType) {
        this.chunkType = chunkType;
        this.chunkStreamId = chunkStreamId;
        this.messageType = messageType;
    }
}
