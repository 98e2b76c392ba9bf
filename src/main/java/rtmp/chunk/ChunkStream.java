package rtmp.chunk;

import java.io.ByteArrayOutputStream;

import rtmp.message.ChunkHeader;

/**
 * One RTMP chunk stream: the header of the message last sent on it, which decides whether the next
 * message's header can be sent relative to it (or, reading, the next header inherits from), and the part of a
 * message read so far when it spans several chunks.
 */
public final class ChunkStream {
    public ChunkHeader previousHeader;
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
}
