package rtmp.chunk;

import rtmp.message.ChunkHeader;

/**
 * One RTMP chunk stream: the header of the message last sent on it, which decides whether the next
 * message's header can be sent relative to it.
 */
public final class ChunkStream {
    public ChunkHeader previousHeader;
}
