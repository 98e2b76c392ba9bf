// Stand-in for an RTMP library's chunk stream state (the library can't be had): the header of the message last sent
// or read on one chunk stream (a next header may be relative to it) and the part of a message read so far when it
// spans several chunks; sessionStartTime is when the connection's connect went out (ms, monotonic), the base of the
// commands' timestamps. rtmp.chunk.ChunkStream is the same state under the chunk reader's name.
package rtmp;

import java.io.ByteArrayOutputStream;

import rtmp.message.ChunkHeader;

public class ChunkStreamInfo {
    public static long sessionStartTime;
    public ChunkHeader previousHeader;
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
}
